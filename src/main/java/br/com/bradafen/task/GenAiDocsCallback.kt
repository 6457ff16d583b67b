/*
 * Stores the reply to a GenAiContextDTO request on the RestApiTask and delivers it once per
 * callback. It does not use FormUtils2.applyResponse: it writes requestCode 789 and the raw status
 * itself. It then stores the typed body or, for status 300 and above, a GenericResponseDTO decoded
 * from errorBody. A failure stores only the message, leaving requestCode and statusCode unchanged.
 */
package br.com.bradafen.task

import br.com.bradafen.framework.model.GenericResponseDTO
import br.com.bradafen.model.GenAiContextDTO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

internal class GenAiDocsCallback(val task: RestApiTask) : Callback<GenAiContextDTO?> {
    @Override
    override fun onFailure(call: Call<GenAiContextDTO?>, t: Throwable) {
        task.setResult(t.message)
        task.deliverResult()
    }

    @Override
    override fun onResponse(
        call: Call<GenAiContextDTO?>,
        response: Response<GenAiContextDTO?>
    ) {
        // The request code is fixed at 789 and the raw HTTP status is stored;
        // FormUtils2.applyResponse is not used here.
        task.setRequestCode(789)
        task.setStatusCode(response.code())
        // For example, a 500 reply sets status 500, stores the body here, then replaces it with
        // the decoded error DTO in the branch below.
        task.setResult(response.body())
        // The branch uses the raw HTTP status, so 300 and up, including redirects, counts as an
        // error.
        if (response.code() >= 300) {
            val converter: Converter<ResponseBody?, GenericResponseDTO> =
                task.retrofit
                    .responseBodyConverter(GenericResponseDTO::class.java, arrayOfNulls(0))
            var error: GenericResponseDTO? = null
            try {
                // If this throws IOException, error stays null and null is delivered.
                error = converter.convert(response.errorBody())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            task.setResult(error)
        } else {
            task.setResult(response.body())
        }
        // Called once on every response path, after the final setResult.
        task.deliverResult()
    }
}
