/*
 * Delivers the outcome of a dynamic-form request to the RestApiTask, passing the status through
 * FormUtils2.applyResponse instead of writing requestCode and statusCode directly. A transport
 * failure stores the throwable's message. A reply stores the body or an error DTO, depending on
 * the code applyResponse returns.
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
 * Callback for a single FormDinamicoNewResponseDTO. deliverResult is called exactly once on each
 * path, after setResult. The receiver may get a String, a GenericResponseDTO or the DTO, so it
 * must check the type before casting.
 */
internal class DynamicFormNeoCallback(val task: RestApiTask) :
    Callback<FormDinamicoNewResponseDTO?> {
    @Override
    override fun onFailure(call: Call<FormDinamicoNewResponseDTO?>, t: Throwable) {
        // Throwable.message can be null, so a failure may deliver null.
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(
        call: Call<FormDinamicoNewResponseDTO?>,
        response: Response<FormDinamicoNewResponseDTO?>
    ) {


        val result = FormUtils2.applyResponse(task, response.code(), response)
        // Values of 300 and up from applyResponse take the error path; the typed body is not used
        // there.
        if (result >= 300) {
            // The converter comes from the task's Retrofit instance, so the error body is decoded
            // by the same converter factories that produce the typed body. The empty annotation
            // array makes the lookup depend on the type alone.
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
            // Retrofit's body() is null for a 204 or 205 reply, so a successful reply can also
            // deliver null.
            task.setResult(response.body())
        }
        task.deliverResult()
    }
}
