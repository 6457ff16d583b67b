/*
 * Re-enables the password field's visibility toggle on every text change, including changes made
 * by code.
 */
package br.com.bradafen.gui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing in the password field brings back its visibility toggle, which an error hides.
 */
class CadastroSenhaTextWatcher implements TextWatcher {

    public final CadastroActivity activity;

    public CadastroSenhaTextWatcher(CadastroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Needs activity.binding to be set before this watcher is attached, since binding is read
        // on each change.
        activity.binding.tilPassword.setPasswordVisibilityToggleEnabled(true);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
