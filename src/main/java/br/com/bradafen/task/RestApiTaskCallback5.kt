package br.com.bradafen.task

import br.com.bradafen.forms.ViewColorizer
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// No task is attached to this callback, so every path ends in a NullPointerException.
internal class RestApiTaskCallback5 : Callback<AutenticacaoResponseGenericDTO?> {
    @Override
    override fun onFailure(call: Call<AutenticacaoResponseGenericDTO?>, t: Throwable) {
        t.message
        throw NullPointerException()
    }

    @Override
    override fun onResponse(
        call: Call<AutenticacaoResponseGenericDTO?>,
        response: Response<AutenticacaoResponseGenericDTO?>
    ) {
        // applyResponse still runs, with a null task, before either throw, so any effects it has
        // that don't depend on the task happen first.
        if (ViewColorizer.applyResponse(null, response.code(), response) >= 300) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
