/*
 * Toggles the clear button for the offline forms search field. onTextChanged checks the field's
 * new length on every edit. The before and after callbacks are empty.
 */
package br.com.bradafen.gui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button only while the search field has text. Typing does not filter the list.
 */
class ListaOffLineFormsSearchTextWatcher implements TextWatcher {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsSearchTextWatcher(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character counts as text, even a single space, because the length is not trimmed
        // first.
        if (s.length() > 0) {
            this.activity.binding.btClear.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the button keeps its space and the search field does
            // not change size.
            this.activity.binding.btClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
