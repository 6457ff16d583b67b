/*
 * Completes RestApiTask.fetchLocalsToAdd, the search by name, city, state and country for places
 * the user can add. On success the ArrayList body is delivered as Gson built it, so an empty JSON
 * array arrives as an empty list, and a 204 or 205 reply, having no body, arrives as null.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The list type sits under a generic, so callers can't check the element type at runtime; an error
 * result is a GenericResponseDTO instead.
 */
class LocalsToAddCallback(
		val task: RestApiTask) : Callback<ArrayList<ListagemLocaisUsuarioResponseDTO>> {
	override fun onFailure(call: Call<ArrayList<ListagemLocaisUsuarioResponseDTO>>?, t: Throwable) {
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<ArrayList<ListagemLocaisUsuarioResponseDTO>>, response: Response<ArrayList<ListagemLocaisUsuarioResponseDTO>>) {
		// Values of 300 or more from applyResponse go to the error branch, whatever the raw HTTP
		// code was.
		var applyResponse = FormUtils2.applyResponse(task, response.code(), response)
		if (applyResponse >= 300) {
			// Only IOException is caught around the conversion; an unchecked exception from Gson
			// while decoding is not caught in this method.
			val converter = task.retrofit.responseBodyConverter<Any>(GenericResponseDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: GenericResponseDTO? = null
			try {
				// The error body is parsed once here; a parse failure is logged and null is
				// delivered.
				errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		} else
			task.result = response.body()
		// Exactly one delivery per onResponse call.
		task.deliverResult()
	}
}
