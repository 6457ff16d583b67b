/*
 * Completes RestApiTask.resendCode, the sendPhoneCode request for the given user id. The Call is
 * typed with a nullable GenericResponseDTO, so an empty success body is stored as null without a
 * Kotlin null check failing.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The body and the decoded error share the GenericResponseDTO type, so the status decides which
 * one a result is.
 */
internal class ResendCodeCallback(private val task: RestApiTask) : Callback<GenericResponseDTO?> {
    override fun onResponse(call: Call<GenericResponseDTO?>, response: Response<GenericResponseDTO?>) {
        val responseCode = response.code()
        // Error threshold is 300, applied to the value returned by applyResponse.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // retrofit is a Java field set by startRequest, which online() runs before every
            // enqueue, so it is already set when this callback runs and the !! does not throw.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                // An IOException while decoding leaves null as the result.
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        } else {
            task.result = response.body()
        }
        task.deliverResult()
    }

    override fun onFailure(call: Call<GenericResponseDTO?>, t: Throwable) {
        // On failure the result is t.message, possibly null, and deliverResult still runs.
        task.result = t.message
        task.deliverResult()
    }
}
