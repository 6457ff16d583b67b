/*
 * Handles the authentication reply for a RestApiTask. A transport failure delivers the message
 * with a marker status; a reply first goes through FormUtils2.applyResponse, whose returned value
 * decides whether the error body is parsed, and deliverResult runs once on each path.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiAuthCallback(
		val task: RestApiTask) : Callback<AutenticacaoResponseGenericDTO> {

	override fun onFailure(call: Call<AutenticacaoResponseGenericDTO>?, t: Throwable) {
		task.result = t.message
		// -150 is not an HTTP code, which lets the caller tell a transport failure from a server
		// reply.
		task.statusCode = -150
		t.printStackTrace()
		task.deliverResult()
	}

	override fun onResponse(call: Call<AutenticacaoResponseGenericDTO>, response: Response<AutenticacaoResponseGenericDTO>) {
		var statusCode = response.code()
		// The threshold tests the value returned by applyResponse, not the raw code.
		if (FormUtils2.applyResponse(task, statusCode, response) >= 300) {
			val converter = task.retrofit.responseBodyConverter<Any>(AutenticacaoResponseGenericDTO::class.java, arrayOfNulls<Annotation>(0))

			var errorResponse: AutenticacaoResponseGenericDTO? = null
			try {
				// Errors are parsed into the same type as success, so callers read both through
				// one shape.
				errorResponse = converter.convert(response.errorBody()) as AutenticacaoResponseGenericDTO?
			} catch (e: IOException) {
				e.printStackTrace()
			}

			// Null when the error body could not be parsed; for instance, if applyResponse returns
			// 401 and the converter throws IOException, null is delivered.
			task.result = errorResponse
		}
		// Below 300 this method sets no result itself; whatever applyResponse left is delivered.
		task.deliverResult()
	}
}
