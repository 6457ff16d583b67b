/*
 * Click handler for the gallery search popup: action 0 empties the search field and any other code
 * closes the popup.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class PopupGalleryClickListener implements View.OnClickListener {
    public final int action;
    public final PopupGalleryPesquisaActivity activity;

    public PopupGalleryClickListener(PopupGalleryPesquisaActivity popupGalleryPesquisaActivity, int i) {
        this.action = i;
        this.activity = popupGalleryPesquisaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Only the text is cleared; the popup stays open.
                activity.binding.etPesquisa.setText("");
                return;
            default:
                int i = PopupGalleryPesquisaActivity.retryCount;
                activity.finish();
                return;
        }
    }
}
