/*
 * Stores the outcome of a Retrofit call with a Boolean body on the shared RestApiTask. A reply
 * stores the status code and body, a failure stores the message, and then the result is delivered.
 */
package br.com.bradafen.task

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdatePushRegistrationCallback(
		val task: RestApiTask) : Callback<Boolean> {
	/**
	 * On failure the result is the throwable's message, which may be null.
	 */
	override fun onFailure(call: Call<Boolean>?, t: Throwable) {
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<Boolean>?, response: Response<Boolean>) {
		task.statusCode = response.code()
		// The body is null for non-2xx statuses, so callers must check statusCode.
		task.result = response.body()
		task.deliverResult()
	}
}
