/*
 * Handles the reply to a request for a ListagemResponseGenericDTO, storing one result on the
 * RestApiTask and delivering it. Every reply first goes through FormUtils2.applyResponse, and the
 * code it returns selects the branch. A failed call skips applyResponse and stores only the
 * message.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListagemResponseGenericDTO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Callback for a ListagemResponseGenericDTO result. deliverResult is called exactly once on each
 * path, and always after setResult. The result is a String on failure, a GenericResponseDTO on an
 * error status, or the body otherwise.
 */
internal class ExternalPageCallback(val task: RestApiTask) :
    Callback<ListagemResponseGenericDTO?> {
    @Override
    override fun onFailure(call: Call<ListagemResponseGenericDTO?>, t: Throwable) {
        // Throwable.message can be null, so a failure may deliver null.
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(
        call: Call<ListagemResponseGenericDTO?>,
        response: Response<ListagemResponseGenericDTO?>
    ) {


        val result = FormUtils2.applyResponse(task, response.code(), response)
        // Codes from 300 up, as judged from the value applyResponse returns, go through the shared
        // error DTO rather than the typed body.
        if (result >= 300) {
            // The converter is looked up on the task's Retrofit instance with no annotations, so
            // it is chosen by the GenericResponseDTO type alone.
            val converter: Converter<ResponseBody?, GenericResponseDTO> =
                task.retrofit
                    .responseBodyConverter(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                // If this throws IOException, error stays null and null is delivered.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                // Printing is the only handling; delivery still happens below.
                e.printStackTrace()
            }
            task.setResult(error)
        } else {
            // Retrofit's body() is null for a 204 or 205 reply, so a successful reply can also
            // deliver null.
            task.setResult(response.body())
        }
        task.deliverResult()
    }
}
