/*
 * Records the outcome of a gallery-file deletion on the RestApiTask and delivers it exactly once
 * per callback. Only error replies and transport failures write a result. Errors store a
 * GenericResponseDTO from errorBody, while failures store the message, set the status -150 and
 * print the stack trace.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Boolean body is never read here; success delivers with whatever result the task already
 * holds.
 */
internal class DeleteGalleryFileCallback(private val task: RestApiTask) : Callback<Boolean?> {
    override fun onResponse(call: Call<Boolean?>, response: Response<Boolean?>) {
        val responseCode = response.code()
        // At 300 or above, decode the error body, and store null if that fails.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws NullPointerException if task.retrofit is null, before any result is
            // stored or delivered.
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
        task.deliverResult()
    }

    override fun onFailure(call: Call<Boolean?>, t: Throwable) {
        task.setResult(t.message)
        // -150 flags a failure before any HTTP status existed; HTTP codes are never negative.
        task.setStatusCode(-150)
        t.printStackTrace()
        task.deliverResult()
    }
}
