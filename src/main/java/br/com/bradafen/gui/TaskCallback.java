/*
 * Success listener for a Play services task whose result is an Integer status. On 0 it saves the
 * pass JWT carried by payload through the target ConteudoActivity's mPayClient; otherwise it shows
 * a wallet-unavailable toast. target must be a ConteudoActivity and payload a
 * ListagemResponseGenericDTO.
 */
package br.com.bradafen.gui;

import android.widget.Toast;

import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import com.google.android.gms.tasks.OnSuccessListener;

public final class TaskCallback implements OnSuccessListener {

    public final Object payload;
    public final Object target;
    public final int kind;

    @Override
    public void onSuccess(Object o) {
        Integer statusCode = (Integer) o;

        if (statusCode == 0) {
            String jwt = ((ListagemResponseGenericDTO)payload).getPassInfo();
            ((ConteudoActivity)target).mPayClient.savePassesJwt(jwt, ((ConteudoActivity)target), 1000);
        } else {

            Toast.makeText(((ConteudoActivity)target),
                    ((ConteudoActivity)target).getString(R.string.msg_wallet_not_available), Toast.LENGTH_LONG).show();
        }
    }
    public TaskCallback(int kind, Object target, Object payload) {
        super();
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }




}
