/*
 * Completes RestApiTask.fetchMessages, one page of the user's messages chosen by offset, limit,
 * place and content. The stored result is the Throwable's message after a transport failure, the
 * GenericResponseDTO decoded from the error body on an error return from applyResponse, or the
 * MensagemResponseDTO body otherwise.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.MensagemResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The result is a MensagemResponseDTO on success and a GenericResponseDTO on error, so callers
 * must check which type they got.
 */
class MessagesCallback(
		val task: RestApiTask) : Callback<MensagemResponseDTO> {
	override fun onFailure(call: Call<MensagemResponseDTO>?, t: Throwable) {
		// Nothing is printed for a transport failure; only the message is kept as the result.
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<MensagemResponseDTO>, response: Response<MensagemResponseDTO>) {
		// A value of 300 or more from applyResponse, redirects included, is treated as an error.
		var applyResponse = FormUtils2.applyResponse(task, response.code(), response)
		if (applyResponse >= 300) {
			// Requested as Any, so the value from convert is cast to GenericResponseDTO? below.
			val converter = task.retrofit.responseBodyConverter<Any>(GenericResponseDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: GenericResponseDTO? = null
			try {
				// An IOException while reading the error body is logged only; the delivered result
				// is then null.
				errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		} else
			task.result = response.body()
		// Runs after either branch, so there is exactly one delivery per response.
		task.deliverResult()
	}
}
