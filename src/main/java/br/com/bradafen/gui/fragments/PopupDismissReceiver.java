/*
 * Dismisses the popup in ListaGroupViewConteudo.sharedPopupWindow, if one is set, on each
 * broadcast it receives, printing the stack trace of any exception instead of rethrowing it.
 */
package br.com.bradafen.gui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PopupDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (ListaGroupViewConteudo.sharedPopupWindow != null) {
                ListaGroupViewConteudo.sharedPopupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
