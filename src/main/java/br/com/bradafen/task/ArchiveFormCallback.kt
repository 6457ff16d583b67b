/*
 * Feeds the outcome of a call that returns text into the shared RestApiTask and delivers it once
 * per path: the failure message, a parsed error object or null, or the response text.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for String responses that delivers the text on success or a parsed GenericResponseDTO
 * on error.
 */
internal class ArchiveFormCallback(private val task: RestApiTask) : Callback<String> {
    /**
     * The status code is not set on failure, so it keeps whatever value the task already had.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Codes of 300 and above, as returned by FormUtils2.applyResponse, go to the error branch.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = error
        } else task.result = response.body()
        // Runs after both branches; on success the result is the plain text body, which Retrofit
        // leaves null for an empty 204 or 205 reply.
        task.deliverResult()
    }
}
