/*
 * Completes RestApiTask.fetchRawList, the getExternalConnection request that fetchList also sends
 * on its isAgendamento branch. Storing the raw status before branching lets the handler read it
 * even when the error body fails to decode and null is delivered.
 */
package br.com.bradafen.task

import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListagemResponseGenericDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback that sets task.statusCode itself instead of going through FormUtils2.applyResponse, then delivers the
 * body or the parsed error.
 */
internal class RawListCallback(private val task: RestApiTask) : Callback<ListagemResponseGenericDTO> {
    override fun onFailure(call: Call<ListagemResponseGenericDTO>, t: Throwable) {
        // No status is written on a transport failure, unlike onResponse.
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<ListagemResponseGenericDTO>, response: Response<ListagemResponseGenericDTO>) {
        task.statusCode = response.code()
        // Codes of 300 and above, redirects included, are treated as errors and read from
        // errorBody.
        if (response.code() >= 300) {
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                // Every 2xx code reaches the body branch, since the raw code decides here rather
                // than the value applyResponse would return.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = error
        } else task.result = response.body()
        task.deliverResult()
    }

}
