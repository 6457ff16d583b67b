/*
 * Focus-change listener bound to the registration activity; its handler makes no change on any
 * focus event.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class CadastroFocusListener implements View.OnFocusChangeListener {
    public final CadastroActivity activity;

    public CadastroFocusListener(CadastroActivity cadastroActivity) {
        this.activity = cadastroActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
    }
}
