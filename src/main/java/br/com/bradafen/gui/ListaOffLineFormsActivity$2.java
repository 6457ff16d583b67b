package br.com.bradafen.gui;

import android.view.View;

/**
 * Sync button handler. It ignores taps while the static syncRunning flag is set.
 */
class ListaOffLineFormsActivity$2 implements View.OnClickListener {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsActivity$2(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ListaOffLineFormsActivity.syncRunning) {
            this.activity.startSync();
        }
    }
}
