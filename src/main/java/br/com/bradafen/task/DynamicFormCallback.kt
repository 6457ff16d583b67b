/*
 * Stores the reply to a dynamic-form request on the RestApiTask and delivers it once per callback.
 * It does not go through FormUtils2.applyResponse; it writes requestCode, statusCode and result
 * itself and branches on the raw HTTP status. A failure only stores the throwable's message,
 * leaving requestCode and statusCode as they were.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for dynamic form responses that tags the task with requestCode 789 before storing
 * status and result.
 */
internal class DynamicFormCallback(private val task: RestApiTask) : Callback<FormDinamicoNewResponseDTO> {
    override fun onFailure(call: Call<FormDinamicoNewResponseDTO>, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<FormDinamicoNewResponseDTO>, response: Response<FormDinamicoNewResponseDTO>) {
        // requestCode and statusCode are set before deliverResult so the receiver can read them
        // with the result.
        task.requestCode = 789
        task.statusCode = response.code()
        task.result = response.body()
        // The raw HTTP code decides; 300 and above replaces result with the parsed
        // GenericResponseDTO.
        if (response.code() >= 300) {
            // For example, a 404 reply stores statusCode 404 and replaces the body stored above
            // with the decoded GenericResponseDTO, or with null if decoding throws.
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
