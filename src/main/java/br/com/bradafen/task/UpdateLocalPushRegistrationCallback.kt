/*
 * Copies the outcome of a Retrofit call with a Boolean body onto the shared RestApiTask. A reply
 * stores the status code and body, a failure stores the message, and then the result is delivered
 * once.
 */
package br.com.bradafen.task

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Failure delivers the throwable message; the status code keeps its earlier value.
 */
class UpdateLocalPushRegistrationCallback(val task: RestApiTask) : Callback<Boolean> {

    override fun onFailure(call: Call<Boolean>?, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<Boolean>?, response: Response<Boolean>) {
        // Stored before the body so that both are set when deliverResult runs.
        task.statusCode = response.code()
        // Holds null when the status is not 2xx or the server sent no body.
        task.result = response.body()
        task.deliverResult()
    }
}
