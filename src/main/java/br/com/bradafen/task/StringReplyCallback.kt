/*
 * Turns the outcome of a Retrofit call with a String body into one result on the shared
 * RestApiTask, then notifies the task. A transport failure stores the throwable's message. A reply
 * goes first to FormUtils2.applyResponse, and its returned value decides between decoding the
 * error body and storing the String body.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A String body on success and a GenericResponseDTO on error, matching RemoveLocalFromUserCallback.
 */
class StringReplyCallback(val task: RestApiTask) : Callback<String> {
    override fun onFailure(call: Call<String>?, t: Throwable) {
        // Throwable.message may be null, so null can be delivered here; no status code is written
        // on this path.
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // Values of 300 or more from applyResponse take the error path, redirects included.
        val applyResponse = FormUtils2.applyResponse(task, response.code(), response)
        if (applyResponse >= 300) {
            // The converter comes from the task's own Retrofit instance and is typed Any, hence
            // the cast to GenericResponseDTO? below.
            val converter = task.retrofit.responseBodyConverter<Any>(
                    GenericResponseDTO::class.java,
                    arrayOfNulls<Annotation>(0))

            var errorResponse: GenericResponseDTO? = null
            try {
                // A parse failure here is logged only; null is then delivered as the result.
                errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
            } catch (e: IOException) {
                e.printStackTrace()
            }

            task.result = errorResponse
        } else
            task.result = response.body()
        // Always notifies the caller once.
        task.deliverResult()
    }
}
