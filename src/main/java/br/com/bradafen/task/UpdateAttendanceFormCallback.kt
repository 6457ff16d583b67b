/*
 * Hands the outcome of a Retrofit call with a String body to the shared RestApiTask. onResponse
 * first passes the status code and response to FormUtils2.applyResponse. Its returned value
 * decides whether the result is the body or a GenericResponseDTO decoded from the error body,
 * while onFailure stores only the failure message.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

/**
 * Callback that passes a Retrofit String result to the task. deliverResult is called once on every
 * path, always after setResult, so the receiver sees either the body, a parsed error or a failure
 * message.
 */
internal class UpdateAttendanceFormCallback(val task: RestApiTask) : Callback<String?> {
    @Override
    override fun onFailure(call: Call<String?>, t: Throwable) {
        // Only the message is kept. Throwable.message can be null, so the result may be null here.
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(call: Call<String?>, response: Response<String?>) {


        // Runs before any setResult, so whatever applyResponse records on the task is in place
        // before the result and the delivery.
        val result = FormUtils2.applyResponse(task, response.code(), response)
        // The value returned by applyResponse decides the branch. Anything from 300 up, such as
        // 404 or 500, is treated as an error.
        if (result >= 300) {
            // The task's Retrofit instance supplies the converter; the empty annotation array
            // means lookup goes by type alone.
            val converter: Converter<ResponseBody?, GenericResponseDTO> =
                task.retrofit
                    .responseBodyConverter(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                // If parsing the error body throws IOException, error stays null and null is
                // delivered.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.setResult(error)
        } else {
            // Below 300, say a 200, the String body is stored; a 204 reply stores null.
            task.setResult(response.body())
        }
        task.deliverResult()
    }
}
