/*
 * Passes the outcome of a Retrofit call for a ProfileUsuarioResponseDTO to the shared RestApiTask.
 * It records the raw status code itself and branches on response.code() directly, with no call to
 * FormUtils2.applyResponse. The result can be the body, a decoded AutenticacaoResponseGenericDTO,
 * an Exception or a failure message.
 */
package br.com.bradafen.task

import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO
import br.com.bradafen.model.ws.contents.ProfileUsuarioResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Profile callback whose errors are parsed as AutenticacaoResponseGenericDTO, not as
 * ProfileUsuarioResponseDTO.
 */
internal class UserDataCallback(private val task: RestApiTask) : Callback<ProfileUsuarioResponseDTO> {

    override fun onFailure(call: Call<ProfileUsuarioResponseDTO>, t: Throwable) {
        // The message may be null, and the status code is not touched on failure.
        task.setResult(t.message)
        task.deliverResult()
    }

    override fun onResponse(call: Call<ProfileUsuarioResponseDTO>, response: Response<ProfileUsuarioResponseDTO>) {
        // Status is recorded before branching so it is available with either result.
        task.setStatusCode(response.code())
        // Because the raw code is used, a 302 reply also takes the error path, while a 200 stores
        // the body.
        if (response.code() >= 300) {
            val converter = task.retrofit.responseBodyConverter<AutenticacaoResponseGenericDTO>(AutenticacaoResponseGenericDTO::class.java, arrayOfNulls(0))
            var error: AutenticacaoResponseGenericDTO? = null
            try {
                // An IOException leaves error null, so null becomes the result.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.setResult(error)
        } else
            try {
                task.setResult(response.body())
            } catch (e: Exception) {
                // The caught exception object itself becomes the result, and then its stack trace
                // is printed.
                task.setResult(e)
                e.printStackTrace()
            }

        task.deliverResult()
    }
}
