package br.com.bradafen.forms;

import android.view.View;

/**
 * Action 0 adds a repeated field; any other value forwards to the clear icon handler.
 */
public final class TextFormClickListener implements View.OnClickListener {
    public final int action;
    public final TextFormView view;

    public TextFormClickListener(TextFormView textFormView, int i) {
        this.action = i;
        this.view = textFormView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                this.view.onAddRepeatClicked(view2);
                return;
            default:
                this.view.onClearClicked(view2);
                return;
        }
    }
}
