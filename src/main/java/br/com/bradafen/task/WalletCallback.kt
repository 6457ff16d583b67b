/*
 * Reports a Retrofit call for a WalletResponse to the shared RestApiTask. A reply is checked with
 * FormUtils2.applyResponse, and only an error value makes this class set a result. A failure
 * stores the message and status -150 and prints the trace. Every path ends with deliverResult.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.framework.model.WalletResponse
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Below 300, no result is assigned here, so any WalletResponse body is left to applyResponse.
 */
internal class WalletCallback(private val task: RestApiTask) : Callback<WalletResponse?> {
    override fun onResponse(call: Call<WalletResponse?>, response: Response<WalletResponse?>) {
        val responseCode = response.code()
        // From 300 up, the result becomes the decoded GenericResponseDTO, or null if decoding
        // fails.
        if (FormUtils2.applyResponse(task, responseCode, response) >= 300) {
            // The !! throws if the task has no Retrofit instance, before anything is delivered.
            val converter = task.retrofit!!
                .responseBodyConverter<GenericResponseDTO>(GenericResponseDTO::class.java, arrayOf())
            var dto: GenericResponseDTO? = null
            try {
                dto = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.result = dto
        }
        // Runs on both branches; below 300 the task's result keeps whatever it already held.
        task.deliverResult()
    }

    override fun onFailure(call: Call<WalletResponse?>, t: Throwable) {
        task.setResult(t.message)
        // -150 marks a transport failure, unlike HTTP codes, which are never negative.
        task.setStatusCode(-150)
        t.printStackTrace()
        task.deliverResult()
    }
}
