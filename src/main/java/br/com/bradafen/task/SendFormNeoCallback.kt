/*
 * Handles the Retrofit result of a form send for a RestApiTask, which it keeps privately. Both
 * callbacks write task.result and then call deliverResult; on a response, FormUtils2.applyResponse
 * receives the task and code first, and only its return value is compared.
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
 * Same flow as the other callbacks: choose the body or the decoded error body, assign task.result,
 * and always deliver exactly once.
 */
internal class SendFormNeoCallback(private val task: RestApiTask) : Callback<FormMessageReturn?> {
    override fun onResponse(call: Call<FormMessageReturn?>, response: Response<FormMessageReturn?>) {
        val responseCode = response.code()
        // Codes of 300 and above, as returned by applyResponse, make the error body decode into a
        // GenericResponseDTO.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws if retrofit is null, before any result is set; the typed converter
            // needs no cast.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                // Decoding can fail with IOException; the result is then null, not an exception.
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        } else {
            // Below 300, e.g. 200, the FormMessageReturn body is stored, or null if the response
            // had none.
            task.result = response.body()
        }
        task.deliverResult()
    }

    override fun onFailure(call: Call<FormMessageReturn?>, t: Throwable) {
        // No status code is set on failure; the result is the message text, possibly null.
        task.result = t.message
        task.deliverResult()
    }
}
