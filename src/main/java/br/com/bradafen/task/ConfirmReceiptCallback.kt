/*
 * Handles the reply to a request whose body is a list, storing one result on the RestApiTask and
 * delivering it. A failed call stores the throwable's message. Otherwise the code returned by
 * FormUtils2.applyResponse decides whether the body list or a GenericResponseDTO read from
 * errorBody is stored.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The element type is a wildcard, so the items need casting; an error result is a
 * GenericResponseDTO instead of a list.
 */
class ConfirmReceiptCallback(val task: RestApiTask) : Callback<ArrayList<*>> {
    override fun onFailure(call: Call<ArrayList<*>>?, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<ArrayList<*>>, response: Response<ArrayList<*>>) {
        // Values of 300 or more from applyResponse select the error branch.
        val applyResponse = FormUtils2.applyResponse(task, response.code(), response)
        if (applyResponse >= 300) {
            // The converter is typed as Any, so the converted value is cast to GenericResponseDTO?
            // before it is stored. That nullable cast also accepts a null conversion.
            val converter = task.retrofit.responseBodyConverter<Any>(
                    GenericResponseDTO::class.java,
                    arrayOfNulls<Annotation>(0))

            var errorResponse: GenericResponseDTO? = null
            try {
                // If the error body is unreadable, null is delivered instead of an error object.
                errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
            } catch (e: IOException) {
                e.printStackTrace()
            }

            task.result = errorResponse
        } else
            task.result = response.body()
        // Always delivers once.
        task.deliverResult()
    }
}
