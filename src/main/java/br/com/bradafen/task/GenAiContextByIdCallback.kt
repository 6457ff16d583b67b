/*
 * Stores the outcome of a request for one GenAiContextDTO on the RestApiTask and delivers it once
 * per callback. Each reply is first passed to FormUtils2.applyResponse. The code it returns picks
 * between the typed body and a GenericResponseDTO decoded from errorBody, while a transport
 * failure bypasses that and stores the throwable's message.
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
 * Callback that sets task.result to the GenAiContextDTO body, a GenericResponseDTO error, or a
 * failure message, then delivers.
 */
internal class GenAiContextByIdCallback(private val task: RestApiTask) : Callback<GenAiContextDTO> {
    override fun onResponse(call: Call<GenAiContextDTO>, response: Response<GenAiContextDTO>) {
        val responseCode = response.code()
        // Uses the code returned by applyResponse; values of 300 and up go down the error-body
        // path.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws NullPointerException when task.retrofit is null, which skips both
            // storing and delivering the result.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                // A read failure is only printed; the result stays null.
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        } else {
            // Retrofit's body() is null for a 204 or 205 reply, so success can deliver null too.
            task.result = response.body()
        }
        task.deliverResult()
    }

    override fun onFailure(call: Call<GenAiContextDTO>, t: Throwable) {
        // Network or conversion failure: the result is the throwable's message, which may be null.
        task.result = t.message
        task.deliverResult()
    }
}
