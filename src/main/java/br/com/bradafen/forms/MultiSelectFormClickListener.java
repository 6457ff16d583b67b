/*
 * Forwards a click to a MultiSelectFormView handler chosen by action code, passing the clicked
 * view: 0 is the extensive-list search, 1 the chip-group search, 2 chip-group chip removal, 3 a
 * button option, 4 extensive-list chip removal, and 5 or any other value a checkbox option. An
 * out-of-range code therefore behaves like a checkbox click.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class MultiSelectFormClickListener implements View.OnClickListener {
    public final int action;
    public final MultiSelectFormView multiSelectView;

    public MultiSelectFormClickListener(MultiSelectFormView multiSelectFormView, int i) {
        this.action = i;
        this.multiSelectView = multiSelectFormView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.multiSelectView.handleListaExtensaSearchClick(view);
                return;
            case 1:
                this.multiSelectView.handleChipGroupSearchClick(view);
                return;
            case 2:
                this.multiSelectView.handleChipGroupChipRemove(view);
                return;
            case 3:
                this.multiSelectView.handleButtonOptionClick(view);
                return;
            case 4:
                this.multiSelectView.handleListaExtensaChipRemove(view);
                return;
            default:
                this.multiSelectView.handleCheckBoxOptionClick(view);
                return;
        }
    }
}
