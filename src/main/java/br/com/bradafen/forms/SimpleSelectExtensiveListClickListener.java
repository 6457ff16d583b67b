package br.com.bradafen.forms;

import android.view.View;

/**
 * Action 0 runs the search; any other value goes back.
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
                SimpleSelectExtensiveListFormView.onSearchClick(this.listView, view);
                return;
            default:
                SimpleSelectExtensiveListFormView.onBackClick(this.listView, view);
                return;
        }
    }
}
