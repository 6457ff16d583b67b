/*
 * Handles the reply to a GenAiContextDTO request. FormUtils2.applyResponse receives the task, code
 * and response first, and the code it returns decides what goes into task.result before
 * deliverResult runs. Error codes store a GenericResponseDTO read from errorBody, and other codes
 * store the typed body.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.GenAiContextDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback that stores either the parsed body or a decoded error body on the task, then
 * always calls deliverResult exactly once per callback.
 */
internal class GenAiContextsCallback(private val task: RestApiTask) : Callback<GenAiContextDTO> {
    override fun onResponse(call: Call<GenAiContextDTO>, response: Response<GenAiContextDTO>) {
        val responseCode = response.code()
        // Branch on the value applyResponse returns, not on responseCode directly; 300 and above
        // take the error path.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The empty annotation array means the converter is chosen by the GenericResponseDTO
            // type alone; the !! throws if task.retrofit is null.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                // If the body cannot be read, dto stays null and the result becomes null.
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        } else {
            // Retrofit's body() is null for a 204 or 205 reply, so a success can store null here
            // as well.
            task.result = response.body()
        }
        task.deliverResult()
    }

    override fun onFailure(call: Call<GenAiContextDTO>, t: Throwable) {
        // On transport failure the result is the throwable's message string, which may be null.
        task.result = t.message
        task.deliverResult()
    }
}
