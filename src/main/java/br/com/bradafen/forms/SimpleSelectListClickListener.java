/*
 * Opens the extensive-list popup of a SimpleSelectListFormView on click; both branches make the
 * same call, so the action code has no effect on behavior and the clicked view is not passed on.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class SimpleSelectListClickListener implements View.OnClickListener {
    public final int action;
    public final SimpleSelectListFormView view;

    public SimpleSelectListClickListener(SimpleSelectListFormView simpleSelectListFormView, int i) {
        this.action = i;
        this.view = simpleSelectListFormView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                this.view.openExtensiveListPopup();
                return;
            default:
                this.view.openExtensiveListPopup();
                return;
        }
    }
}
