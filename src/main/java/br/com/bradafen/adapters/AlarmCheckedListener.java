/*
 * Keeps an alarm's on/off switch in step with storage and the system schedule. It sets the bound
 * alarm's active flag, then takes the alarm at the same position from the list of the activity
 * held in AlarmeItemAdapter.activityRef, saves that item through ItemAlarmeRealm, and schedules
 * its next occurrence when switched on or cancels it when switched off.
 */
package br.com.bradafen.adapters;

import android.widget.CompoundButton;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.gui.AlarmeActivity;
import br.com.bradafen.model.Alarm;

public final class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Alarm alarm;
    public final int position;

    public AlarmCheckedListener(Alarm alarm, int position) {
        this.alarm = alarm;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The flag is set on the alarm given to the constructor, while the save and scheduling act
        // on the list entry at position.
        if(!checked) {
            alarm.setActive(false);
        } else {
            alarm.setActive(true);
        }
        AlarmeActivity activity = AlarmeItemAdapter.activityRef;
        try {
            Alarm item = (Alarm) activity.alarms.get(position);
            if(checked) {
                // In both branches the item is saved first, then scheduled or cancelled; any
                // exception is only printed.
                new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(activity), item);
                item.scheduleAlarmNextOccurrence(activity);
            } else {
                new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(activity), item);
                item.cancelAlarm(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
