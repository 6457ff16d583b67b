/*
 * Reports the outcome of a Retrofit call for a GalleryUpdateResponseDTO to the shared RestApiTask.
 * On a reply, FormUtils2.applyResponse is consulted first, and only an error value makes this
 * class write a result. On failure it stores the message and the fixed status -150. On both paths
 * deliverResult runs last.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.GalleryUpdateResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only error responses set task.result here; a successful GalleryUpdateResponseDTO body is not
 * read in this callback.
 */
internal class UpdateGalleryFileCallback(private val task: RestApiTask) : Callback<GalleryUpdateResponseDTO?> {
    override fun onResponse(call: Call<GalleryUpdateResponseDTO?>, response: Response<GalleryUpdateResponseDTO?>) {
        val responseCode = response.code()
        // From 300 up by applyResponse's value, the error body is decoded; if decoding throws
        // IOException, the result stays null.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws if the task has no Retrofit instance, before any result is set or
            // delivered.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        }
        // Reached on both branches; below 300 the task's result keeps whatever value it held
        // before this call.
        task.deliverResult()
    }

    override fun onFailure(call: Call<GalleryUpdateResponseDTO?>, t: Throwable) {
        task.setResult(t.message)
        // Sets -150 so consumers can tell a failed call, meaning no HTTP reply, from an error
        // status.
        task.setStatusCode(-150)
        // The stack trace is printed before the task is notified.
        t.printStackTrace()
        task.deliverResult()
    }
}
