/*
 * Completes RestApiTask.registerUser, which posts a CadastroFinalResponseDTO, the same type the
 * success body decodes into. RestApiTask.deliverResult marks an error when no positive status was
 * recorded, then hands the stored result on.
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
 * Final registration callback delivering CadastroFinalResponseDTO on success or GenericResponseDTO
 * on error via setResult.
 */
internal class RegisterUserCallback(private val task: RestApiTask) : Callback<CadastroFinalResponseDTO> {
    override fun onFailure(call: Call<CadastroFinalResponseDTO>, t: Throwable) {
        // No status is set on a transport failure, so the error flag from deliverResult depends on
        // the status the task already held.
        task.setResult(t.message)
        task.deliverResult()
    }
    override fun onResponse(call: Call<CadastroFinalResponseDTO>, response: Response<CadastroFinalResponseDTO>) {
        // Branch on the code FormUtils2.applyResponse returns; 300 and above counts as error.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            // Retrofit finds this converter through the Gson factory, the only one added in
            // startRequest.
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.setResult(error)
        } else task.setResult(response.body())
        task.deliverResult()
    }

}
