/*
 * Stores the reply to a ListagemResponseGenericDTO request in task.result and delivers it once per
 * callback. Each reply passes through FormUtils2.applyResponse first. The code it returns decides
 * between the typed body and a GenericResponseDTO decoded from errorBody, which is null when
 * decoding throws.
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
 * Stores body or parsed error in task.result and then always calls deliverResult, also after a
 * failure.
 */
internal class ListByUrlCallback(private val task: RestApiTask) : Callback<ListagemResponseGenericDTO> {
    override fun onFailure(call: Call<ListagemResponseGenericDTO>, t: Throwable) {
        // Only the message is stored, and it may be null; the status code is not changed here.
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<ListagemResponseGenericDTO>, response: Response<ListagemResponseGenericDTO>) {
        // Branch on the code returned by FormUtils2.applyResponse; 300 and above reads errorBody
        // as GenericResponseDTO.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = error
        } else task.result = response.body()
        task.deliverResult()
    }
}
