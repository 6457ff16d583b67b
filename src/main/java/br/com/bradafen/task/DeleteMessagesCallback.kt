/*
 * Converts the reply to a message-deletion request into one result on the RestApiTask and then
 * calls deliverResult. A transport failure stores the throwable's message, possibly null, and
 * leaves the status code untouched here. For a reply, FormUtils2.applyResponse is always called
 * first. Its returned code chooses between the MensagemDeleteResponseDTO body and a
 * GenericResponseDTO decoded from errorBody.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.MensagemDeleteResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success gives a MensagemDeleteResponseDTO; errors give a GenericResponseDTO or null.
 */
class DeleteMessagesCallback(val task: RestApiTask) : Callback<MensagemDeleteResponseDTO> {
    override fun onFailure(call: Call<MensagemDeleteResponseDTO>?, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<MensagemDeleteResponseDTO>, response: Response<MensagemDeleteResponseDTO>) {
        // Branching uses applyResponse's return value; 300 and above counts as an error.
        val applyResponse = FormUtils2.applyResponse(task, response.code(), response)
        if (applyResponse >= 300) {
            // Converter lookup uses the type only, since the annotation array is empty.
            val converter = task.retrofit.responseBodyConverter<Any>(
                    GenericResponseDTO::class.java,
                    arrayOfNulls<Annotation>(0))

            var errorResponse: GenericResponseDTO? = null
            try {
                // If reading the error body throws IOException, the delivered result is null.
                errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
            } catch (e: IOException) {
                // Printing is the only handling; control falls through to store null and deliver.
                e.printStackTrace()
            }

            task.result = errorResponse
        } else
            task.result = response.body()
        // Exactly one delivery per response, on both branches.
        task.deliverResult()
    }
}
