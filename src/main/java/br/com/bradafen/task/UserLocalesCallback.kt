/*
 * Hands the reply of a Retrofit call for a list of ListaLocaisResponseDTO to the shared
 * RestApiTask. A failure stores the throwable's message. A reply is judged by
 * FormUtils2.applyResponse's returned value and stores either the parsed list or a
 * GenericResponseDTO decoded from the error body. deliverResult follows on every path.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListaLocaisResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Handles a list reply; errors come back as a GenericResponseDTO instead of a list, so the type of
 * result differs by outcome.
 */
class UserLocalesCallback(
		val task: RestApiTask) : Callback<ArrayList<ListaLocaisResponseDTO>> {
	override fun onFailure(call: Call<ArrayList<ListaLocaisResponseDTO>>?, t: Throwable) {
		// The message may be null, and no status code is set on this path.
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<ArrayList<ListaLocaisResponseDTO>>, response: Response<ArrayList<ListaLocaisResponseDTO>>) {
		// The branch uses applyResponse's return value, not response.code() directly.
		var applyResponse = FormUtils2.applyResponse(task, response.code(), response)
		if (applyResponse >= 300) {
			// The converter is typed Any, so the decoded value is cast to GenericResponseDTO?
			// below.
			val converter = task.retrofit.responseBodyConverter<Any>(GenericResponseDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: GenericResponseDTO? = null
			try {
				// An IOException while reading the error body leaves errorResponse null, and null
				// is then delivered.
				errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		} else
			task.result = response.body()
		// Runs after either branch, so the result has always been written before delivery.
		task.deliverResult()
	}
}
