/*
 * Passes the outcome of a Retrofit call for a CadastroFinalResponseDTO to the shared RestApiTask.
 * A reply is checked by FormUtils2.applyResponse's returned value, which selects the success body
 * or a GenericResponseDTO decoded from the error body. A failure stores the message. setResult
 * always comes before the single deliverResult.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.CadastroFinalResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Registration callback; the result type tells receivers whether the call succeeded.
 */
internal class VerifyAccountCallback(private val task: RestApiTask) : Callback<CadastroFinalResponseDTO> {

    override fun onFailure(call: Call<CadastroFinalResponseDTO>, t: Throwable) {
        task.setResult(t.message)
        task.deliverResult()
    }

    override fun onResponse(call: Call<CadastroFinalResponseDTO>, response: Response<CadastroFinalResponseDTO>) {
        // Codes of 300 and above from FormUtils2.applyResponse read errorBody as
        // GenericResponseDTO.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                // An IOException leaves error null, so null is delivered after the trace is
                // printed.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.setResult(error)
        } else task.setResult(response.body())
        task.deliverResult()
    }
}
