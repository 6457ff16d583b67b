/*
 * Popup dismissal callback that sets the active flag of the ListaGroupViewConteudo it holds back
 * to true each time the popup closes.
 */
package br.com.bradafen.gui.fragments;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ListaGroupViewConteudo owner;

    public PopupDismissListener(final ListaGroupViewConteudo activity) {
        this.owner = activity;
    }

    @Override
    public final void onDismiss() {
        this.owner.active = true;
    }
}
