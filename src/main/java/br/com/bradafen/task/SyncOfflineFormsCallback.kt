/*
 * Hands the outcome of a Retrofit call returning a list of FormDinamicoNewResponseDTO to the
 * shared RestApiTask. Retrofit invokes one of onFailure or onResponse per call. In onResponse,
 * FormUtils2.applyResponse sees the status code and response first, and its returned value chooses
 * between the parsed list and a GenericResponseDTO decoded from the error body. Both paths write
 * the task's result before calling deliverResult, so delivery always finds the new value.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Callback for a list of FormDinamicoNewResponseDTO. deliverResult is called exactly once on each
 * path, after setResult. The delivered value may be a String, a GenericResponseDTO or the list, so
 * the receiver must check its type before casting.
 */
internal class SyncOfflineFormsCallback(val task: RestApiTask) :
    Callback<ArrayList<FormDinamicoNewResponseDTO?>?> {
    @Override
    override fun onFailure(
        call: Call<ArrayList<FormDinamicoNewResponseDTO?>?>,
        t: Throwable
    ) {
        // Throwable.message can be null, so a failure may deliver null.
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(
        call: Call<ArrayList<FormDinamicoNewResponseDTO?>?>,
        response: Response<ArrayList<FormDinamicoNewResponseDTO?>?>
    ) {


        // Called before any result is set, so whatever applyResponse records on the task comes
        // before the result and the delivery.
        val result = FormUtils2.applyResponse(task, response.code(), response)
        // Error branch for values of 300 and up returned by applyResponse; the error body is
        // parsed as GenericResponseDTO.
        if (result >= 300) {
            // The converter is taken from the task's Retrofit instance; with no annotations it is
            // chosen by the GenericResponseDTO type alone.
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
            // A 204 reply, for instance, stores a null list here.
            task.setResult(response.body())
        }
        task.deliverResult()
    }
}
