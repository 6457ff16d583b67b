/*
 * Completes RestApiTask.fetchListFromPath, the one getList call that also sends appCompanyName.
 * Each of the three paths stores one result and then calls deliverResult, so the handler reads the
 * value set just before.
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
 * Callback for ListagemResponseGenericDTO calls that delivers either the body or a
 * GenericResponseDTO parsed from the error body.
 */
internal class ListFromPathCallback(private val task: RestApiTask) : Callback<ListagemResponseGenericDTO> {

    override fun onFailure(call: Call<ListagemResponseGenericDTO>, t: Throwable) {
        task.result = t.message
        // RestApiTask.deliverResult marks an error here only if no positive status was already
        // recorded, since nothing in this method sets one.
        task.deliverResult()
    }

    override fun onResponse(call: Call<ListagemResponseGenericDTO>, response: Response<ListagemResponseGenericDTO>) {
        // The branch follows the value FormUtils2.applyResponse returns; 300 and above is an
        // error.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = error
        } else {
            // Retrofit gives no body for a 204 or 205 reply, so such a reply, when applyResponse
            // keeps it below 300, delivers a null result.
            task.result = response.body()
        }
        task.deliverResult()
    }
}
