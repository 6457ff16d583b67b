package br.com.bradafen.forms;

import android.view.View;
import android.widget.EditText;

/**
 * Action 0 needs target to be a TextFormView. Any other action needs an EditText[] and passes the
 * focus change to the date picker helper.
 */
public final class TextFormFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final Object target;

    public TextFormFocusListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.action) {
            case 0:
                TextFormView.forwardFocusChange((TextFormView) this.target, view, z);
                return;
            default:
                com.google.android.material.datepicker.c_2.a((EditText[]) this.target, view, z);
                return;
        }
    }
}
