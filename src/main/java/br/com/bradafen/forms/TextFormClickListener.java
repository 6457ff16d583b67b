package br.com.bradafen.forms;

import android.view.View;

/**
 * Action 0 forwards to TextFormView.forward; any other value forwards to the icon click handler.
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
                TextFormView.forward(this.view, view2);
                return;
            default:
                TextFormView.forwardIconClick(this.view, view2);
                return;
        }
    }
}
