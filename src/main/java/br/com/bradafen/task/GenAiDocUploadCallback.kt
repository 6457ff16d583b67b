/*
 * Stores the reply to a call answered with a FormMessageReturn on the RestApiTask, then delivers
 * it once per callback. Each reply passes through FormUtils2.applyResponse before anything is
 * stored. The code it returns chooses between the typed body and a decoded GenericResponseDTO; a
 * transport failure only stores the message.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.FormMessageReturn
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback that puts either the FormMessageReturn body or a GenericResponseDTO decoded from the
 * error body into task.result, then delivers.
 */
internal class GenAiDocUploadCallback(private val task: RestApiTask) : Callback<FormMessageReturn?> {
    override fun onResponse(call: Call<FormMessageReturn?>, response: Response<FormMessageReturn?>) {
        val responseCode = response.code()
        // Uses applyResponse's returned code as the threshold; anything from 300 up is treated as
        // an error response.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws NullPointerException if task.retrofit is null. The empty annotation
            // array leaves the choice of converter to the type alone.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                // IOException while decoding leaves dto null, so callers can see a null result
                // after an error status.
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        } else {
            // A reply with no content, such as a 204, stores null here as well.
            task.result = response.body()
        }
        task.deliverResult()
    }

    override fun onFailure(call: Call<FormMessageReturn?>, t: Throwable) {
        // Failure stores only t.message, a String or null, with no status code set here.
        task.result = t.message
        task.deliverResult()
    }
}
