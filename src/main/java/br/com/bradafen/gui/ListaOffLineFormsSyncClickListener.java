/*
 * Starts the offline forms sync through the activity on each tap, unless
 * ListaOffLineFormsActivity.syncRunning shows that a sync is already in progress.
 */
package br.com.bradafen.gui;

import android.view.View;

/**
 * Sync button handler. It ignores taps while the static syncRunning flag is set.
 */
class ListaOffLineFormsSyncClickListener implements View.OnClickListener {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsSyncClickListener(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so a sync started from another instance of the screen also blocks
        // taps here.
        if (!ListaOffLineFormsActivity.syncRunning) {
            this.activity.startSync();
        }
    }
}
