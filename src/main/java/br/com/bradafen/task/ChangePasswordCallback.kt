/*
 * Turns the outcome of a password-change call that has no body into a single result on the shared
 * RestApiTask, then hands it on through deliverResult. A transport failure stores the throwable's
 * message. A reply stores its HTTP status first. It then stores either the whole Response for
 * codes below 300, or a TrocarSenhaResponseDTO decoded from the error body.
 */
package br.com.bradafen.task

import br.com.bradafen.model.ws.TrocarSenhaResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Password-change callback with no body; success delivers the whole Retrofit Response instead of a
 * DTO.
 */
internal class ChangePasswordCallback(private val task: RestApiTask) : Callback<Void> {

    override fun onFailure(call: Call<Void>, t: Throwable) {
        // The status code is not set on this path, so it keeps whatever value the task held
        // before.
        task.setResult(t.message)
        task.deliverResult()
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        // Status stored before branching; 300 and above parses errorBody as
        // TrocarSenhaResponseDTO.
        task.setStatusCode(response.code())
        if (response.code() >= 300) {
            val converter = task.retrofit.responseBodyConverter<TrocarSenhaResponseDTO>(TrocarSenhaResponseDTO::class.java, arrayOfNulls(0))
            var error: TrocarSenhaResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }

            task.setResult(error)
        } else task.setResult(response)
        task.deliverResult()
    }

}
