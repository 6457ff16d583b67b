package br.com.bradafen.forms;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Action 0 needs target to be a TextFormView. Any other action needs an EditText[] and hides the
 * keyboard when none of those fields keeps the focus.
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
                ((TextFormView) this.target).onFocusChanged(view, z);
                return;
            default:
                // The keyboard is hidden once none of the fields has focus.
                for (EditText editText : (EditText[]) this.target) {
                    if (editText.hasFocus()) return;
                }
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                return;
        }
    }
}
