/*
 * Turns the reply to a user-edit request, which carries no body, into one result on the
 * RestApiTask and delivers it. A failure stores the throwable's message. An error code from
 * FormUtils2.applyResponse stores a GenericResponseDTO decoded from errorBody, and any other code
 * stores a freshly built EditarResponseDTO.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.EditarResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for calls with no response body; success delivers a new empty EditarResponseDTO so the
 * receiver gets a non-null result.
 */
internal class EditUserCallback(private val task: RestApiTask) : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // The code returned by FormUtils2.applyResponse decides; 300 and above parses errorBody as
        // GenericResponseDTO.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                // The exception is only printed; error stays null and is stored as the result.
                e.printStackTrace()
            }
            task.result = error
        } else task.result = EditarResponseDTO()
        task.deliverResult()
    }

}
