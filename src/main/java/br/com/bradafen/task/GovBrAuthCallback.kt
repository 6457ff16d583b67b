/*
 * Stores the reply to an authentication request on the RestApiTask and delivers it once per
 * callback. FormUtils2.applyResponse sees every reply. Only when it returns 300 or more does this
 * code decode errorBody, as AutenticacaoResponseGenericDTO, and store it. A transport failure
 * stores the message, sets status -150 and prints the trace.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Same flow as ApiAuthCallback: errors are parsed into AutenticacaoResponseGenericDTO, the success
 * type, not into GenericResponseDTO.
 */
class GovBrAuthCallback(
		val task: RestApiTask) : Callback<AutenticacaoResponseGenericDTO> {

	override fun onFailure(call: Call<AutenticacaoResponseGenericDTO>?, t: Throwable) {
		task.result = t.message
		// -150 marks a transport failure with no HTTP reply, so it can't clash with a real status
		// code.
		task.statusCode = -150
		t.printStackTrace()
		task.deliverResult()
	}

	override fun onResponse(call: Call<AutenticacaoResponseGenericDTO>, response: Response<AutenticacaoResponseGenericDTO>) {
		var statusCode = response.code()
		// The value applyResponse returns decides the branch.
		if (FormUtils2.applyResponse(task, statusCode, response) >= 300) {
			// The converter is typed as Any, so its output is cast to
			// AutenticacaoResponseGenericDTO?, which also accepts a null conversion.
			val converter = task.retrofit.responseBodyConverter<Any>(AutenticacaoResponseGenericDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: AutenticacaoResponseGenericDTO? = null
			try {
				// A parse failure is logged and leaves null as the result.
				errorResponse = converter.convert(response.errorBody()) as AutenticacaoResponseGenericDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			task.result = errorResponse
		}
		// Below 300 nothing is assigned here; whatever result applyResponse left is delivered.
		task.deliverResult()
	}
}
