/*
 * Closes the offline forms screen by finishing its activity when the header's back button is
 * tapped; the listener holds nothing but that activity.
 */
package br.com.bradafen.gui;

import android.view.View;

/**
 * Back button in the header. It closes the screen without waiting for any sync.
 */
class ListaOffLineFormsBackClickListener implements View.OnClickListener {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsBackClickListener(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
