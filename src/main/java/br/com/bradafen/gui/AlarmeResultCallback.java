/*
 * Result callback shared by two launchers of the alarm screen, chosen by action code: 0 handles
 * the return from alarm creation, and any other code handles the answer to the
 * notification-permission request.
 */
package br.com.bradafen.gui;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

public final class AlarmeResultCallback implements ActivityResultCallback {
    public final int action;
    public final AlarmeActivity activity;

    public AlarmeResultCallback(AlarmeActivity alarmeActivity, int i) {
        this.action = i;
        this.activity = alarmeActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                int i = AlarmeActivity.initialState;
                // The result's contents are not read; any return reloads the alarm list so that
                // new or changed alarms appear.
                this.activity.reloadAlarms();
                return;
            default:
                Boolean bool = (Boolean) obj;
                // A refused permission only shows an info message; a granted one opens alarm
                // creation with the company info, the same way the click handler does.
                if (!bool.booleanValue()) {
                    Utils.infoMessage(activity, "", null, activity.getString(R.string.msg_notification_permission), activity.getString(R.string.bt_ok), "", false, false);
                    return;
                }
                Intent intent = new Intent(activity.getApplicationContext(), CreateAlarmActivity.class);
                intent.putExtra("companyInfo", activity.companyInfo);
                activity.startActivityLauncher.launch(intent);
                return;
        }
    }
}
