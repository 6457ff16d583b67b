/*
 * Stores the reply to a GenAiDocumentDTO request on the RestApiTask and then delivers it. Replies
 * pass through FormUtils2.applyResponse first, and the code it returns chooses the typed body or a
 * GenericResponseDTO decoded from errorBody. A transport failure skips applyResponse and stores
 * the message, leaving any status untouched here.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.GenAiDocumentDTO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Callback for a GenAiDocumentDTO result. deliverResult is called exactly once on each path, after
 * setResult. The receiver may get a String, a GenericResponseDTO or the DTO.
 */
internal class GenAiFileCallback(val task: RestApiTask) :
    Callback<GenAiDocumentDTO?> {
    @Override
    override fun onFailure(call: Call<GenAiDocumentDTO?>, t: Throwable) {
        // Throwable.message can be null, so a failure may deliver null.
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(
        call: Call<GenAiDocumentDTO?>,
        response: Response<GenAiDocumentDTO?>
    ) {


        val result = FormUtils2.applyResponse(task, response.code(), response)
        // Values of 300 and up from applyResponse take the error path.
        if (result >= 300) {
            // The converter comes from the task's Retrofit instance with no annotations, so it is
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
            // Retrofit's body() is null for a 204 or 205 reply, so a success can deliver null too.
            task.setResult(response.body())
        }
        task.deliverResult()
    }
}
