package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.model.Alarm;

/**
 * One listener class serves every button of the alarm screen; the action code picks the behaviour.
 */
public final class AlarmButtonClickListener implements View.OnClickListener {
    public final int action;
    public final CreateAlarmActivity activity;

    public AlarmButtonClickListener(CreateAlarmActivity createAlarmActivity, int i) {
        this.action = i;
        this.activity = createAlarmActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 6 map Sunday to Saturday and only restyle that day's repeat toggle; any other
        // code saves the alarm.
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
                CreateAlarmActivity createAlarmActivity = this.activity;
                Alarm alarm = createAlarmActivity.alarm;
                // With no alarm loaded a new one is created; otherwise the loaded alarm is edited
                // in place.
                if (alarm == null) {
                    int iCount = new ItemAlarmeRealm().count(FrameworkApp.openRealm(createAlarmActivity));
                    // A blank label defaults to "Alarme " plus the stored count plus one, for
                    // example "Alarme 4" when three alarms exist. The id -1 marks it as new.
                    Alarm alarm2 = new Alarm(-1, true, !createAlarmActivity.binding.tvTitle.getText().toString().isEmpty() ? createAlarmActivity.binding.tvTitle.getText().toString() : "Alarme " + (iCount + 1), createAlarmActivity.binding.timePicker.getCurrentHour().intValue(), createAlarmActivity.binding.timePicker.getCurrentMinute().intValue(), createAlarmActivity.ringtoneUri, createAlarmActivity.binding.swVibrate.isChecked(), createAlarmActivity.getSelectedRepeatDays(), false, createAlarmActivity.companyInfo.getId(), createAlarmActivity.binding.swRepeat.isChecked(), createAlarmActivity.dayOfMonth, createAlarmActivity.month, createAlarmActivity.year);
                    new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(createAlarmActivity), alarm2);
                    // Colour and company id are set after the Realm save, so in this branch they
                    // reach the scheduled alarm but not the saved record.
                    alarm2.setColorbase(createAlarmActivity.companyInfo.getColorBase());
                    alarm2.setCompanyId(createAlarmActivity.companyInfo.getId());
                    alarm2.scheduleAlarmNextOccurrence(createAlarmActivity);
                    createAlarmActivity.setResult(-1);
                    createAlarmActivity.finish();
                } else {
                    alarm.setLabel(createAlarmActivity.binding.tvTitle.getText().toString());
                    createAlarmActivity.alarm.setHour(createAlarmActivity.binding.timePicker.getCurrentHour());
                    createAlarmActivity.alarm.setMinute(createAlarmActivity.binding.timePicker.getCurrentMinute());
                    createAlarmActivity.alarm.setRingtone(createAlarmActivity.ringtoneUri);
                    createAlarmActivity.alarm.setVibrate(createAlarmActivity.binding.swVibrate.isChecked());
                    // setRepeat is called twice: first with the selected days, then with the
                    // repeat checkbox state.
                    createAlarmActivity.alarm.setRepeat(createAlarmActivity.getSelectedRepeatDays());
                    createAlarmActivity.alarm.setActive(true);
                    createAlarmActivity.alarm.setChallengeDone(false);
                    createAlarmActivity.alarm.setColorbase(createAlarmActivity.companyInfo.getColorBase());
                    createAlarmActivity.alarm.setCompanyId(createAlarmActivity.companyInfo.getId());
                    createAlarmActivity.alarm.setRepeat(createAlarmActivity.binding.swRepeat.isChecked());
                    createAlarmActivity.alarm.setDay(createAlarmActivity.dayOfMonth);
                    createAlarmActivity.alarm.setMonth(createAlarmActivity.month);
                    createAlarmActivity.alarm.setYear(createAlarmActivity.year);
                    // The edit is saved before scheduling, and the result -1 is set before finish
                    // so the caller sees success.
                    new ItemAlarmeRealm().newOrUpdate(FrameworkApp.openRealm(createAlarmActivity), createAlarmActivity.alarm);
                    createAlarmActivity.alarm.scheduleAlarmNextOccurrence(createAlarmActivity);
                    createAlarmActivity.setResult(-1);
                    createAlarmActivity.finish();
                }
                break;
        }
    }
}
