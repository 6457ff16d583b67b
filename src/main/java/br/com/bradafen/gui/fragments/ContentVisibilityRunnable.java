/*
 * Runnable that hides the no-result label of a ListaConteudoFragment; the mode fixed at
 * construction decides whether the label's text is reset first.
 */
package br.com.bradafen.gui.fragments;

import android.view.View;

import br.com.bradafen.santacasaba.pacientes.R;

public final class ContentVisibilityRunnable implements Runnable {

    public final int mode;

    public final ListaConteudoFragment fragment;

    public ContentVisibilityRunnable(final ListaConteudoFragment f, final int i) {
        this.mode = i;
        this.fragment = f;
    }

    @Override
    public final void run() {
        // Mode 0 only hides the label; any other value, such as 1 or -1, first sets its text to
        // msg_nenhum_conteudo and then hides it.
        switch (this.mode) {
            case 0: {
                this.fragment.noResultLabel.setVisibility(View.GONE);
                return;
            }

            default:
                fragment.noResultLabel.setText(R.string.msg_nenhum_conteudo);
                fragment.noResultLabel.setVisibility(View.GONE);
                return;
        }
    }
}
