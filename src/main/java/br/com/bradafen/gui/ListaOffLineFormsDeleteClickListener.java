/*
 * Turns a tap on a row's delete icon into a confirmation dialog. The row position comes from the
 * view's tag and is passed to the activity's static showDeleteConfirmation.
 */
package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Delete icon handler. It reads the position from the view tag and asks for confirmation before
 * anything is removed.
 */
class ListaOffLineFormsDeleteClickListener implements View.OnClickListener {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsDeleteClickListener(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing or non-Integer tag throws here and is only logged, so no dialog appears.
            int position = ((Integer) v.getTag()).intValue();
            ListaOffLineFormsActivity.showDeleteConfirmation(this.activity, this.activity.getString(R.string.msg_deseja_deletar_form_offline), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
