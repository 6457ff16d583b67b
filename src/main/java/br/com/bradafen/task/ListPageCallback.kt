/*
 * Completes RestApiTask.fetchListPage, whose URL already carries pageNumber. Every page request
 * gets a new instance bound to the same task, so each reply overwrites the task's one result field
 * with the latest page, decoded error or failure message.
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
 * Same flow as the other list callbacks: FormUtils2.applyResponse decides success, then the result
 * is delivered once.
 */
internal class ListPageCallback(private val task: RestApiTask) : Callback<ListagemResponseGenericDTO> {
    override fun onFailure(call: Call<ListagemResponseGenericDTO>, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<ListagemResponseGenericDTO>, response: Response<ListagemResponseGenericDTO>) {
        // The error branch is taken when the code returned by applyResponse is 300 or above, so
        // its return value matters, not the raw code.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            // Retrofit finds this converter among its factories, and the only factory added in
            // startRequest is Gson's, so Gson decodes the error body with the same lenient setup.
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
