/*
 * Handles clicks on the alarm editor screen, with one instance per button and its action code
 * fixed at construction. Codes 0 to 6 map Sunday through Saturday and pass the matching day button
 * of the activity's binding to CreateAlarmActivity.styleRepeatToggle. Any other code saves the
 * alarm. It reads title, time, ringtone, vibrate, repeat days, repeat switch and date from the
 * activity, stores the alarm through ItemAlarmeRealm, schedules its next occurrence and finishes
 * the activity with a result.
 */
package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.model.Alarm;

public final class AlarmButtonClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 6 falls to the save branch.
     */
    public final int action;
    public final CreateAlarmActivity activity;

    public AlarmButtonClickListener(CreateAlarmActivity createAlarmActivity, int i) {
        this.action = i;
        this.activity = createAlarmActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnSunday);
                break;
            case 1:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnMonday);
                break;
            case 2:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnTuesday);
                break;
            case 3:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnWednesday);
                break;
            case 4:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnThursday);
                break;
            case 5:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnFriday);
                break;
            case 6:
                CreateAlarmActivity.styleRepeatToggle(this.activity.binding.btnSaturday);
                break;
            default:
                // A null alarm on the activity means a new alarm is being created; otherwise the
                // loaded one is edited in place and saved again.
                Alarm alarm = activity.alarm;
                if (alarm == null) {
                    // The stored alarm count only feeds the default title: with 3 saved alarms and
                    // an empty title field, the new one is labelled "Alarme 4".
                    int iCount = new ItemAlarmeRealm().count(FrameworkApp.openRealm(activity));
                    // The constructor gets -1 as id and true as active, and TimePicker's Integer
                    // hour and minute are unboxed with intValue.
                    Alarm alarm2 = new Alarm(-1, true, !activity.binding.tvTitle.getText().toString().isEmpty() ? activity.binding.tvTitle.getText().toString() : "Alarme " + (iCount + 1), activity.binding.timePicker.getCurrentHour().intValue(), activity.binding.timePicker.getCurrentMinute().intValue(), activity.ringtoneUri, activity.binding.swVibrate.isChecked(), activity.getSelectedRepeatDays(), false, activity.companyInfo.getId(), activity.binding.swRepeat.isChecked(), activity.dayOfMonth, activity.month, activity.year);
                    new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(activity), alarm2);
                    alarm2.setColorbase(activity.companyInfo.getColorBase());
                    alarm2.setCompanyId(activity.companyInfo.getId());
                    alarm2.scheduleAlarmNextOccurrence(activity);
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    // The label is taken exactly as typed here, so the numbered default of the
                    // create branch does not apply to edits.
                    alarm.setLabel(activity.binding.tvTitle.getText().toString());
                    activity.alarm.setHour(activity.binding.timePicker.getCurrentHour());
                    activity.alarm.setMinute(activity.binding.timePicker.getCurrentMinute());
                    activity.alarm.setRingtone(activity.ringtoneUri);
                    activity.alarm.setVibrate(activity.binding.swVibrate.isChecked());
                    activity.alarm.setRepeat(activity.getSelectedRepeatDays());
                    activity.alarm.setActive(true);
                    activity.alarm.setChallengeDone(false);
                    activity.alarm.setColorbase(activity.companyInfo.getColorBase());
                    activity.alarm.setCompanyId(activity.companyInfo.getId());
                    activity.alarm.setRepeat(activity.binding.swRepeat.isChecked());
                    activity.alarm.setDay(activity.dayOfMonth);
                    activity.alarm.setMonth(activity.month);
                    activity.alarm.setYear(activity.year);
                    new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(activity), activity.alarm);
                    activity.alarm.scheduleAlarmNextOccurrence(activity);
                    // -1 is Activity.RESULT_OK, which the caller receives once finish closes this
                    // screen.
                    activity.setResult(-1);
                    activity.finish();
                }
                break;
        }
    }
}
