/*
 * Records the outcome of editing a gallery file on the RestApiTask and delivers it once per
 * callback. If FormUtils2.applyResponse returns an error code, a GenericResponseDTO decoded from
 * errorBody is stored, or null if decoding throws. A transport failure stores the message, sets
 * status -150 and prints the trace.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.GalleryResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success leaves task.result untouched here; only error and failure paths assign it before
 * delivery.
 */
internal class EditGalleryFileCallback(private val task: RestApiTask) : Callback<GalleryResponseDTO?> {
    override fun onResponse(call: Call<GalleryResponseDTO?>, response: Response<GalleryResponseDTO?>) {
        val responseCode = response.code()
        // An applyResponse value of 300 or more triggers decoding the error body as
        // GenericResponseDTO.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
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

    override fun onFailure(call: Call<GalleryResponseDTO?>, t: Throwable) {
        task.setResult(t.message)
        // -150 separates call failures from any real HTTP status, which is never negative.
        task.setStatusCode(-150)
        // The status is set before the trace is printed and before delivery, so the receiver sees
        // -150 together with the message.
        t.printStackTrace()
        task.deliverResult()
    }
}
