/*
 * Records the outcome of a Retrofit call with no response body on the shared RestApiTask. A reply
 * stores its HTTP status and a null result, and a failure stores the throwable's message. Each
 * path is followed by one deliverResult call.
 */
package br.com.bradafen.task

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnregisterPushCallback(
		val task: RestApiTask) : Callback<Void> {

	/**
	 * The result on failure is only the message text; the exception itself is dropped.
	 */
	override fun onFailure(call: Call<Void>?, t: Throwable) {
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<Void>?, response: Response<Void>) {
		task.statusCode = response.code()
		// With a Void body this is null on every status; only statusCode carries the outcome.
		task.result = response.body()
		task.deliverResult()
	}
}
