package br.com.bradafen.task

import br.com.bradafen.model.ws.ListagemResponseGenericDTO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// No task is attached to this callback, so every path ends in a NullPointerException.
internal class RestApiTaskCallback6 : Callback<ListagemResponseGenericDTO?> {
    @Override
    override fun onFailure(call: Call<ListagemResponseGenericDTO?>, t: Throwable) {
        t.message
        throw NullPointerException()
    }

    @Override
    override fun onResponse(
        call: Call<ListagemResponseGenericDTO?>,
        response: Response<ListagemResponseGenericDTO?>
    ) {
        // Reading the code has no effect on the outcome; both callbacks end in the throw
        // regardless of the status.
        response.code()
        throw NullPointerException()
    }
}
