/*
 * Handles the remove-place confirmation dialog. The positive button stores 9874 in the activity's
 * static pendingRequestCode, shows the loading indicator and then calls removeLocalFromUser with
 * the company's id.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;

/**
 * Only the positive button reacts: it asks the backend to remove the place from the
 * user; the 9874 reply then removes it here.
 */
class LocaisConfiguracaoExcluirDialogListener implements DialogInterface.OnClickListener {
    final LocaisConfiguracaoActivity activity;

    LocaisConfiguracaoExcluirDialogListener(LocaisConfiguracaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The code is set before the request starts, so it is already in place when the
            // response arrives.
            LocaisConfiguracaoActivity.pendingRequestCode = 9874;
            activity.showLoading(true);
            activity.apiTask.removeLocalFromUser(activity.company.getId());
        }
    }
}
