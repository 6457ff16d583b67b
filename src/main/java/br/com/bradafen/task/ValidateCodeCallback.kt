/*
 * Passes the outcome of a Retrofit call for a GenericResponseDTO to the shared RestApiTask. On a
 * reply, FormUtils2.applyResponse is called first, and its returned value decides whether the
 * result comes from the success body or the decoded error body. A failure stores the message, and
 * every path ends with one deliverResult.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The success and error paths both produce a GenericResponseDTO here, so consumers cannot tell
 * them apart by result type alone.
 */
internal class ValidateCodeCallback(private val task: RestApiTask) : Callback<GenericResponseDTO?> {
    override fun onResponse(call: Call<GenericResponseDTO?>, response: Response<GenericResponseDTO?>) {
        val responseCode = response.code()
        // From 300 up, by applyResponse's result, the error body is decoded instead of the body.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws if the task has no Retrofit instance, before anything is stored or
            // delivered.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                // If decoding throws IOException, the result is null.
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        } else {
            // For a 204 reply this body is null.
            task.result = response.body()
        }
        task.deliverResult()
    }

    override fun onFailure(call: Call<GenericResponseDTO?>, t: Throwable) {
        // Failure stores the message string only; no status code is assigned.
        task.result = t.message
        task.deliverResult()
    }
}
