/*
 * Stores the reply to a ListagemResponseGenericDTO request on the RestApiTask and delivers it once
 * per callback. FormUtils2.applyResponse handles each reply first, and the code it returns chooses
 * between the typed body and a GenericResponseDTO decoded from errorBody.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListagemResponseGenericDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Same flow as the other list callbacks, but results go through task.setResult instead of the
 * result property.
 */
internal class IntegrationFormCallback(private val task: RestApiTask) : Callback<ListagemResponseGenericDTO> {
    override fun onFailure(call: Call<ListagemResponseGenericDTO>, t: Throwable) {
        // A transport failure delivers only the message text, which may be null.
        task.setResult(t.message)
        task.deliverResult()
    }
    override fun onResponse(call: Call<ListagemResponseGenericDTO>, response: Response<ListagemResponseGenericDTO>) {
        // Codes of 300 and above from FormUtils2.applyResponse parse errorBody as
        // GenericResponseDTO.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            // With an empty annotation array, the converter is chosen by the GenericResponseDTO
            // type alone.
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                // The exception is only printed; error stays null and null is stored.
                e.printStackTrace()
            }
            task.setResult(error)
        } else task.setResult(response.body())
        task.deliverResult()
    }
}
