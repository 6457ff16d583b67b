/*
 * Opens CreateAlarmActivity to edit one alarm from the activity held in
 * AlarmeItemAdapter.activityRef. It passes the alarm and the activity's companyInfo as extras, and
 * it passes 7456 both as an extra and as the request code, so the result comes back to that
 * activity.
 */
package br.com.bradafen.adapters;

import android.content.Intent;
import android.view.View;

import br.com.bradafen.gui.AlarmeActivity;
import br.com.bradafen.gui.CreateAlarmActivity;
import br.com.bradafen.model.Alarm;

public final class EditAlarmClickListener implements View.OnClickListener {
    public final Alarm alarm;

    public EditAlarmClickListener(Alarm alarm) {
        this.alarm = alarm;
    }

    @Override
    public final void onClick(View view) {
        AlarmeActivity activity = AlarmeItemAdapter.activityRef;
        try {
            Intent intent = new Intent(activity.getApplicationContext(), CreateAlarmActivity.class);

            intent.putExtra("ALARM_INTENT_KEY", alarm);
            intent.putExtra("companyInfo", activity.companyInfo);
            intent.putExtra("requestCode", 7456);
            activity.startActivityForResult(intent, 7456);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
