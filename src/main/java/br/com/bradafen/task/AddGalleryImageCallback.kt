/*
 * Turns a Retrofit reply that has no body into a result on the shared RestApiTask, then tells the
 * task to deliver it. The delivered value may be a failure message, a parsed GenericResponseDTO,
 * null when an error body cannot be parsed, or the reply itself, so the receiver has to check its
 * type.
 */
package br.com.bradafen.task

import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback for a call with no response body; on success the whole Response object becomes the
 * result, not its body.
 */
class AddGalleryImageCallback(
		val task: RestApiTask) : Callback<Void> {

	/**
	 * Only the message is stored here; statusCode is not touched, so it keeps any earlier value.
	 */
	override fun onFailure(call: Call<Void>?, t: Throwable) {
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<Void>, response: Response<Void>) {
		task.statusCode = response.code()

		// Status 300 and above is read as an error, so redirects go down this path too.
		if (response.code() >= 300) {
			val converter = task.retrofit.responseBodyConverter<Any>(GenericResponseDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: GenericResponseDTO? = null
			try {
				// If the error body can't be parsed, result stays null rather than holding the raw
				// body.
				errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		} else
			task.result = response
		// Runs on every path, so the caller always gets exactly one delivery per response.
		task.deliverResult()
	}
}
