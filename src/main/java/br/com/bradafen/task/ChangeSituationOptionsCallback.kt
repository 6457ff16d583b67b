/*
 * Routes the result of a situation-change request into the shared RestApiTask, then calls
 * deliverResult once per outcome. A failed call stores the throwable's message, which may be null.
 * A reply goes through FormUtils2.applyResponse, and the code it returns picks between the typed
 * body and a GenericResponseDTO decoded from errorBody.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.forms.ws.FormChangeSituationResultResponseDTO
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for situation-change responses; result holds either
 * FormChangeSituationResultResponseDTO or GenericResponseDTO, so receivers must check the type.
 */
internal class ChangeSituationOptionsCallback(private val task: RestApiTask) : Callback<FormChangeSituationResultResponseDTO> {
    override fun onFailure(call: Call<FormChangeSituationResultResponseDTO>, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }
    override fun onResponse(call: Call<FormChangeSituationResultResponseDTO>, response: Response<FormChangeSituationResultResponseDTO>) {
        // The code returned by FormUtils2.applyResponse decides the branch; 300 and above parses
        // errorBody.
        if (FormUtils2.applyResponse(task, response.code(), response) >= 300) {
            // The converter comes from the task's Retrofit instance, so the error body is parsed
            // by the same registered converter factories as normal bodies. The empty annotation
            // array makes the lookup depend on the type alone.
            val converter = task.retrofit.responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                // An unreadable error body is only printed and leaves error null, so receivers
                // must handle a null result after an error code.
                e.printStackTrace()
            }
            task.result = error
        } else task.result = response.body()
        task.deliverResult()
    }
}
