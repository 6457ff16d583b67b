/*
 * Completes RestApiTask.registerLocalToUser, which posts a RegisterLocalRequestDTO holding only
 * the chosen appCompanyId. One of three values becomes task.result: the single
 * ListagemLocaisUsuarioResponseDTO body, the GenericResponseDTO decoded from an error reply, or
 * the Throwable's message after a transport failure. deliverResult then runs once.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes a single ListagemLocaisUsuarioResponseDTO, unlike LocalsToAddCallback, which takes a list of
 * them.
 */
class RegisterLocalToUserCallback(val task: RestApiTask) : Callback<ListagemLocaisUsuarioResponseDTO> {

    override fun onFailure(call: Call<ListagemLocaisUsuarioResponseDTO>?, t: Throwable) {
        // The message is stored without a stack trace being printed.
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<ListagemLocaisUsuarioResponseDTO>, response: Response<ListagemLocaisUsuarioResponseDTO>) {
        // This return value, not response.code(), sets the branch taken.
        val applyResponse = FormUtils2.applyResponse(task, response.code(), response)
        if (applyResponse >= 300) {
            // An empty annotation array means the converter is chosen by the target type alone.
            val converter = task.retrofit.responseBodyConverter<Any>(
                    GenericResponseDTO::class.java,
                    arrayOfNulls<Annotation>(0))

            // The converter was requested as Any, so its output is cast below; the cast holds
            // because that converter was built for GenericResponseDTO.
            var errorResponse: GenericResponseDTO? = null
            try {
                // If parsing throws IOException, errorResponse stays null and that null is
                // delivered.
                errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
            } catch (e: IOException) {
                e.printStackTrace()
            }

            task.result = errorResponse
        } else
            task.result = response.body()
        // Always reached, so the caller is notified whether parsing worked or not.
        task.deliverResult()
    }
}
