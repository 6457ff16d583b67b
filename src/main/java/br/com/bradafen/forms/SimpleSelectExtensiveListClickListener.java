package br.com.bradafen.forms;

import android.view.View;

/**
 * Both actions open the extensive list popup, as the search field and the chip group do.
 */
public final class SimpleSelectExtensiveListClickListener implements View.OnClickListener {
    public final int action;
    public final SimpleSelectExtensiveListFormView listView;

    public SimpleSelectExtensiveListClickListener(SimpleSelectExtensiveListFormView simpleSelectExtensiveListFormView, int i) {
        this.action = i;
        this.listView = simpleSelectExtensiveListFormView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.listView.openExtensiveListPopup();
                return;
            default:
                this.listView.openExtensiveListPopup();
                return;
        }
    }
}
