/*
 * Passes the outcome of a Retrofit call returning a list of ListaResponseDTO to the shared
 * RestApiTask. Retrofit calls either onFailure or onResponse. onResponse hands the status code and
 * response to FormUtils2.applyResponse first, and its returned value selects between storing the
 * list and decoding the error body. The task is the only shared state, and setResult comes before
 * deliverResult so the receiver reads the new value.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListaResponseDTO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Callback for a list of ListaResponseDTO. deliverResult is called exactly once on each path,
 * after setResult. The delivered value may be a String, a GenericResponseDTO or the list, so the
 * receiver must check its type.
 */
internal class SyncOfflineComboCallback(val task: RestApiTask) :
    Callback<ArrayList<ListaResponseDTO?>?> {
    @Override
    override fun onFailure(call: Call<ArrayList<ListaResponseDTO?>?>, t: Throwable) {
        // Throwable.message can be null, so a failure may deliver null.
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(
        call: Call<ArrayList<ListaResponseDTO?>?>,
        response: Response<ArrayList<ListaResponseDTO?>?>
    ) {


        // applyResponse runs before setResult and deliverResult, so anything it records on the
        // task is already in place when the result is delivered.
        val result = FormUtils2.applyResponse(task, response.code(), response)
        // Error branch for values of 300 and up returned by applyResponse; the error body is
        // parsed as GenericResponseDTO.
        if (result >= 300) {
            // The empty annotation array means the task's Retrofit instance picks the converter by
            // the GenericResponseDTO type alone.
            val converter: Converter<ResponseBody?, GenericResponseDTO> =
                task.retrofit
                    .responseBodyConverter(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                // If this throws IOException, error stays null and null is delivered.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.setResult(error)
        } else {
            // Below 300 the parsed list is stored as is; it can be null, as for a 204 reply.
            task.setResult(response.body())
        }
        task.deliverResult()
    }
}
