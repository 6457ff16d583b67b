/*
 * Stores a form submission's outcome on a shared RestApiTask and then delivers it. The HTTP code
 * and the task go to FormUtils2.applyResponse, whose returned number alone picks between the typed
 * body and a decoded error body; result is always set before deliverResult.
 */
package br.com.bradafen.task

import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.FormMessageReturn
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success gives a FormMessageReturn; errors give a GenericResponseDTO, so callers must check the
 * type of result.
 */
class SendAttendanceFormCallback(val task: RestApiTask) : Callback<FormMessageReturn> {
    /**
     * No status code is handled here; result is the throwable's message, which may be null.
     */
    override fun onFailure(call: Call<FormMessageReturn>?, t: Throwable) {
        task.result = t.message
        task.deliverResult()
    }

    override fun onResponse(call: Call<FormMessageReturn>, response: Response<FormMessageReturn>) {
        // applyResponse's return value decides the branch: 300 and above is an error.
        val applyResponse = FormUtils2.applyResponse(task, response.code(), response)
        // For example, 404 takes this branch, while 200 or 204 stores response.body(), which
        // Retrofit leaves null when there is no body.
        if (applyResponse >= 300) {
            // An empty annotation array means only the target type picks the converter.
            val converter = task.retrofit.responseBodyConverter<Any>(
                    GenericResponseDTO::class.java,
                    arrayOfNulls<Annotation>(0))

            var errorResponse: GenericResponseDTO? = null
            try {
                // An IOException is swallowed after logging, so result becomes null.
                errorResponse = converter.convert(response.errorBody()) as GenericResponseDTO?
            } catch (e: IOException) {
                e.printStackTrace()
            }

            task.result = errorResponse
        } else
            task.result = response.body()
        // Delivered once after either branch.
        task.deliverResult()
    }
}
