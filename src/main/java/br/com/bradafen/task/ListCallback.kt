/*
 * Completes RestApiTask.fetchList on either of its routes, getExternalConnection or getList, by
 * writing one result on the task and then calling deliverResult. After a transport failure the
 * result is the Throwable's message. When applyResponse returns 300 or more it is a
 * GenericResponseDTO decoded from the error body, and otherwise it is the
 * ListagemResponseGenericDTO body.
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
 * Retrofit callback that writes the outcome into task and calls deliverResult exactly once, on
 * failure or on any response.
 */
internal class ListCallback(private val task: RestApiTask) : Callback<ListagemResponseGenericDTO> {

    override fun onFailure(call: Call<ListagemResponseGenericDTO>, t: Throwable) {
        // On a transport failure the result is only the exception message and may be null.
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<ListagemResponseGenericDTO>, response: Response<ListagemResponseGenericDTO>) {
        // The code returned by FormUtils2.applyResponse picks the branch; 300 and above parses
        // errorBody as GenericResponseDTO.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            // Only IOException is caught around the conversion below; an unchecked exception
            // thrown by Gson while decoding is not caught in this method.
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = error
        } else {
            task.result = response.body()
        }
        task.deliverResult()
    }
}
