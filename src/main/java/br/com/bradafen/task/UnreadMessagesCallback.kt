/*
 * Delivers the reply of a Retrofit call for a MensagemUnReadResponseDTO to the shared RestApiTask.
 * A failure stores the throwable's message. A reply goes through FormUtils2.applyResponse first,
 * and its returned value decides whether the task's result is the decoded error body or the parsed
 * success body. Each path sets the result and then calls deliverResult.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.MensagemUnReadResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success gives a MensagemUnReadResponseDTO; errors give a GenericResponseDTO, or null if the
 * error body can't be parsed.
 */
class UnreadMessagesCallback(val task: RestApiTask) : Callback<MensagemUnReadResponseDTO> {
    override fun onFailure(call: Call<MensagemUnReadResponseDTO>?, t: Throwable) {
        // No status code is written on failure, and the message itself may be null.
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<MensagemUnReadResponseDTO>, response: Response<MensagemUnReadResponseDTO>) {
        // The branch depends on applyResponse's return value, not on response.code() alone.
        val applyResponse = FormUtils2.applyResponse(task, response.code(), response)
        if (applyResponse >= 300) {
            // Empty annotations mean converter lookup uses only the GenericResponseDTO type.
            val converter = task.retrofit.responseBodyConverter<Any>(
                    GenericResponseDTO::class.java,
                    arrayOfNulls<Annotation>(0))

            var errorResponse: GenericResponseDTO? = null
            try {
                // Parse errors are printed and swallowed, leaving errorResponse null.
                errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
            } catch (e: IOException) {
                e.printStackTrace()
            }

            task.result = errorResponse
        } else
            task.result = response.body()
        // Delivers once per response, after either branch.
        task.deliverResult()
    }
}
