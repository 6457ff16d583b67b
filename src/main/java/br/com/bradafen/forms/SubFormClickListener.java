/*
 * Forwards a click to a SubFormView by action code, passing the clicked view: 0 goes to the detail
 * handler, 1 to the remove handler, and any other code to the init-add handler.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class SubFormClickListener implements View.OnClickListener {
    public final int action;
    public final SubFormView view;

    public SubFormClickListener(SubFormView subFormView, int i) {
        this.action = i;
        this.view = subFormView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                this.view.handleDetailClick(view2);
                return;
            case 1:
                this.view.handleRemoveClick(view2);
                return;
            default:
                this.view.handleInitAddClick(view2);
                return;
        }
    }
}
