/*
 * Completes RestApiTask.registerPushNotification without FormUtils2.applyResponse: it records the
 * raw status, then delivers the body or an ErrorMessageDTO carrying the
 * msg_erro_register_notification resource text.
 */
package br.com.bradafen.task

import br.com.bradafen.model.RegisterUserPushResponseDTO
import br.com.bradafen.model.ws.contents.ErrorMessageDTO
import br.com.bradafen.santacasaba.pacientes.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success is judged by body presence alone, not by status code.
 */
class RegisterPushCallback(
		val task: RestApiTask) : Callback<RegisterUserPushResponseDTO> {
	override fun onFailure(call: Call<RegisterUserPushResponseDTO>?, t: Throwable) {
		// No status is written on a transport failure.
		task.result = t.message
		task.deliverResult()
	}

	override fun onResponse(call: Call<RegisterUserPushResponseDTO>, response: Response<RegisterUserPushResponseDTO>) {
		task.statusCode = response.code()

		// A null body, whether from an error status or an empty reply, becomes a localized error
		// message for the caller.
		if(response.body() == null ) {
			// errorBody is never read here, so any message the server sent is replaced by the
			// fixed resource text.
			task.result = ErrorMessageDTO(task.app.applicationContext.resources.getString(R.string.msg_erro_register_notification))
		}else{
			task.result = response.body()
		}
		// Status code is already stored, so the caller can still tell error statuses apart.
		task.deliverResult()

	}
}
