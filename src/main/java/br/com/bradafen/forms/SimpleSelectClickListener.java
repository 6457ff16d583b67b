/*
 * Forwards a click to a SimpleSelectFormView by action code: 0 and 1 open the extensive list from
 * a chip through two separate methods, 2 opens the extensive-list popup without the clicked view,
 * and any other code handles a radio button click.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class SimpleSelectClickListener implements View.OnClickListener {
    public final int action;
    public final SimpleSelectFormView view;

    public SimpleSelectClickListener(SimpleSelectFormView simpleSelectFormView, int i) {
        this.action = i;
        this.view = simpleSelectFormView;
    }

    @Override
    public final void onClick(View view2) {
        int i = this.action;
        switch (i) {
            case 0:
                view.openExtensiveListFromChipAlt(view2);
                return;
            case 1:
                view.openExtensiveListFromChip(view2);
                return;
            case 2:
                view.openExtensiveListPopup();
                return;
            default:
                view.onRadioButtonClicked(view2);
                return;
        }
    }
}
