/*
 * Click handler for the alarm list: action 0 opens the screen that creates an alarm, and any other
 * action closes the list. The create path is rate-limited through the activity's lastUpdate time
 * and, on newer Android versions, also requires the notification permission.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

import br.com.bradafen.framework.utils.Utils;

public final class AlarmeClickListener implements View.OnClickListener {
    public final int action;
    public final AlarmeActivity activity;

    public AlarmeClickListener(AlarmeActivity alarmeActivity, int i) {
        this.action = i;
        this.activity = alarmeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = AlarmeActivity.initialState;
                // Taps within 2000 ms of the last launch are ignored; for example, a second tap
                // 1500 ms after the first does nothing.
                if (SystemClock.elapsedRealtime() - activity.lastUpdate >= 2000) {
                    // On API 33 and up, the notification permission must be granted first. If it
                    // is not, checkPermissions is given the launcher, and the screen opens later
                    // from its callback.
                    if (Build.VERSION.SDK_INT < 33 || Utils.checkPermissions(activity, "android.permission.POST_NOTIFICATIONS", activity.permissionLauncher)) {
                        // The timestamp changes only when the screen actually launches, so a tap
                        // blocked by the permission check does not start the 2-second wait.
                        activity.lastUpdate = SystemClock.elapsedRealtime();
                        Intent intent = new Intent(activity.getApplicationContext(), CreateAlarmActivity.class);
                        intent.putExtra("companyInfo", activity.companyInfo);
                        activity.startActivityLauncher.launch(intent);
                        return;
                    }
                    return;
                }
                return;
            default:
                activity.finish();
                return;
        }
    }
}
