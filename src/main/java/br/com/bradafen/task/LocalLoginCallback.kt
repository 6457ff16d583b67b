/*
 * Completes RestApiTask.registerLocalLogin, the login to a place's integration. A transport
 * failure stores the Throwable's message. An error return from applyResponse stores the
 * GenericResponseDTO decoded from the error body, and any other reply stores the
 * RegistrarLoginLocalResponseDTO body. deliverResult runs once after each.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Result is either a RegistrarLoginLocalResponseDTO or a GenericResponseDTO, so callers must check
 * its type before casting.
 */
class LocalLoginCallback(
		val task: RestApiTask) : Callback<RegistrarLoginLocalResponseDTO> {
	override fun onFailure(call: Call<RegistrarLoginLocalResponseDTO>?, t: Throwable) {
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<RegistrarLoginLocalResponseDTO>, response: Response<RegistrarLoginLocalResponseDTO>) {
		// Whether this counts as an error is decided by the value applyResponse returns.
		var applyResponse = FormUtils2.applyResponse(task, response.code(), response)
		if (applyResponse >= 300) {
			// The converter is requested as Any, hence the cast below; the cast holds because the
			// converter was built for GenericResponseDTO.
			val converter = task.retrofit.responseBodyConverter<Any>(GenericResponseDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: GenericResponseDTO? = null
			try {
				// Parsing is done with the task's own retrofit converter, so it uses the same JSON
				// setup as success bodies.
				errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		} else
			task.result = response.body()
		// Called on both branches so the waiting caller is always released.
		task.deliverResult()
	}
}
