/*
 * Records the outcome of a bodiless Retrofit call on a shared RestApiTask, then calls
 * deliverResult. Every path writes task.result first, so delivery sees this call's value.
 */
package br.com.bradafen.task

import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Same flow as the other Void callbacks: the status code is saved first, and a success delivers
 * the Response itself.
 */
class SampleImageCallback(
		val task: RestApiTask) : Callback<Void> {

	/**
	 * A transport or setup failure writes no statusCode; result is the throwable's message,
	 * possibly null.
	 */
	override fun onFailure(call: Call<Void>?, t: Throwable) {
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<Void>, response: Response<Void>) {
		task.statusCode = response.code()

		// Any code of 300 or more, including redirects, is parsed as a GenericResponseDTO error.
		if (response.code() >= 300) {
			// Decoding uses the converter factories of the task's own Retrofit instance.
			val converter = task.retrofit.responseBodyConverter<Any>(GenericResponseDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: GenericResponseDTO? = null
			try {
				// A parse failure is only logged; result then stays null.
				errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		} else
			task.result = response
		// Delivery happens once per response, whichever branch ran.
		task.deliverResult()
	}
}
