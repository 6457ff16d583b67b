/*
 * Completes RestApiTask.login, whose form-encoded doLogin request carries the user name, password,
 * grant type, mnemonico and refresh token. A transport failure stores the Throwable's message and
 * prints its stack trace. An error return from applyResponse stores the decoded
 * AutenticacaoResponseGenericDTO, and deliverResult closes the call either way.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Authentication callback; error bodies are parsed into the same AutenticacaoResponseGenericDTO
 * type as successes.
 */
internal class LoginCallback(private val task: RestApiTask) : Callback<AutenticacaoResponseGenericDTO> {

    override fun onFailure(call: Call<AutenticacaoResponseGenericDTO>, t: Throwable) {
        task.setResult(t.message)
        t.printStackTrace()
        task.deliverResult()
    }

    override fun onResponse(call: Call<AutenticacaoResponseGenericDTO>, response: Response<AutenticacaoResponseGenericDTO>) {
        // Only codes of 300 and above set a result here; deliverResult runs in every case.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            val converter = task.retrofit.responseBodyConverter<AutenticacaoResponseGenericDTO>(AutenticacaoResponseGenericDTO::class.java, arrayOfNulls(0))
            var error: AutenticacaoResponseGenericDTO? = null
            try {
                // The error JSON is read as the success type, and Gson skips names the class
                // lacks, so only fields that AutenticacaoResponseGenericDTO declares are kept.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // A 400 reply is passed on with code 401, so receivers handle both statuses the same
            // way.
            if(response.code() == 400)
                task.setResult(error, 401)
            else task.setResult(error)
        }
        task.deliverResult()
    }
}
