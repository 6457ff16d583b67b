/*
 * Turns the reply to a forgot-password request into one result on the RestApiTask and delivers it
 * once. It branches on the raw HTTP status, not on FormUtils2.applyResponse. A failure stores only
 * the message and leaves the status code unchanged.
 */
package br.com.bradafen.task

import br.com.bradafen.model.ws.EsqueciSenhaResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Password-reset callback; error bodies use the same EsqueciSenhaResponseDTO type, so status code
 * distinguishes outcomes.
 */
internal class ForgotPasswordCallback(private val task: RestApiTask) : Callback<EsqueciSenhaResponseDTO> {

    override fun onFailure(call: Call<EsqueciSenhaResponseDTO>, t: Throwable) {
        task.setResult(t.message)
        task.deliverResult()
    }

    override fun onResponse(call: Call<EsqueciSenhaResponseDTO>, response: Response<EsqueciSenhaResponseDTO>) {
        // Status is stored first so receivers can tell success from error.
        task.setStatusCode(response.code())
        if (response.code() >= 300) {
            val converter = task.retrofit.responseBodyConverter<EsqueciSenhaResponseDTO>(EsqueciSenhaResponseDTO::class.java, arrayOfNulls(0))
            var error: EsqueciSenhaResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                // A decoding failure is only printed, so the stored result is null.
                e.printStackTrace()
            }
            task.setResult(error)
        } else task.setResult(response.body())
        task.deliverResult()
    }

}
