/*
 * Handles alarm broadcasts. It saves the alarm's message, colour and id to the alarm preferences,
 * decides whether this firing should ring, and starts AlarmService to ring. For repeating alarms
 * it then loads the alarm from Realm and books its next weekday: getNextAlarmDay picks the day and
 * scheduleAlarm turns it into an exact alarm-clock time. The fields hold values from the last
 * intent received, and onReceive must set context before scheduleAlarm runs, since that method
 * builds its intent and reaches AlarmManager through the field.
 */
package br.com.bradafen.gui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.utils.AlarmUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    public Context context;
    public String description;
    public String color;
    public String alarmTime;
    public int alarmId;
    public boolean repeat;
    public String actions;
    public String collaborationId;
    public long subtractTime;

    public static int getCurrentDayOfWeek() {
        final Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the Calendar weekday constant of the next alarm day by scanning forward from today,
     * wrapping Saturday to Sunday and skipping today itself; a single-entry list holding today
     * returns today. Example: today is Wednesday (4) and the days are [2, 4]; 4 is skipped, then
     * 5, 6, 7, 1 and 2 are checked, giving Monday (2). The list must hold some day other than
     * today, or be that single-entry case, for the loop to end.
     */
    public static int getNextAlarmDay(final @NonNull ArrayList<Integer> diaDaSemana) {
        int value;
        boolean active = false;
        int currentDayOfWeek = getCurrentDayOfWeek();

        final List<Integer> lDays = Arrays.asList(
                Calendar.SUNDAY,
                Calendar.MONDAY,
                Calendar.TUESDAY,
                Calendar.WEDNESDAY,
                Calendar.THURSDAY,
                Calendar.FRIDAY,
                Calendar.SATURDAY
        );

        if (diaDaSemana.size() == 1 && diaDaSemana.get(0) == getCurrentDayOfWeek()) {
            value = diaDaSemana.get(0);
        } else {
            value = 0;

            while (!active) {
                int index = lDays.indexOf(currentDayOfWeek);

                if (diaDaSemana.contains(lDays.get(index)) && lDays.get(index) != getCurrentDayOfWeek()) {
                    value = lDays.get(index);
                    active = true;
                } else {
                    if (currentDayOfWeek == Calendar.SATURDAY) {
                        currentDayOfWeek = Calendar.SUNDAY;
                    } else {
                        currentDayOfWeek++;
                    }
                }
            }
        }

        return value;
    }

    /**
     * Sets the trigger to the given weekday at the alarm's hour and minute, with seconds zeroed.
     * When that weekday is today or earlier, the date first moves 7 days ahead so the weekday is
     * set within the following week. Example: on a Wednesday with alarmDay Monday and weeks
     * starting Sunday, the alarm lands 5 days later.
     */
    public final void scheduleAlarm(@NonNull final Alarm alarm, final int alarmDay) {
        final Calendar calendar = Calendar.getInstance();

        if (alarmDay <= getCurrentDayOfWeek()) {
            calendar.setTimeInMillis(Calendar.getInstance().getTimeInMillis() + (AlarmManager.INTERVAL_DAY * 7));
        }

        calendar.set(Calendar.DAY_OF_WEEK, alarmDay);
        calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
        calendar.set(Calendar.MINUTE, alarm.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        final Intent intent = AlarmUtils.buildAlarmIntent(context, alarm);

        // Using the alarm id as the request code with FLAG_CANCEL_CURRENT replaces any earlier
        // pending broadcast for the same alarm.
        final PendingIntent alarmIntent = PendingIntent.getBroadcast(
                context,
                alarm.getId(),
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE
        );

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.setAlarmClock(
                new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(),
                        alarmIntent),
                alarmIntent
        );

        calendar.getTime().toString();
    }

    @SuppressLint("ApplySharedPref")
    @Override
    public void onReceive(Context context, Intent intent) {
        // From API 31 on, only intents whose action is empty or is the exact-alarm permission
        // change broadcast are handled; on older versions every intent is.
        if (Build.VERSION.SDK_INT < 31 || "".equals(intent.getAction())
                || "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED".equals(intent.getAction())) {
            description = intent.getStringExtra("descricao");
            alarmId = intent.getIntExtra("alarmeId", -1);
            color = intent.getStringExtra("colorbase");
            collaborationId = intent.getStringExtra("companyId");
            subtractTime = intent.getLongExtra("alarmTimeMillis", 0);
            alarmTime = intent.getStringExtra("alarmeTime");
            repeat = intent.getBooleanExtra("isRepeat", false);
            actions = intent.getAction();

            // commit writes synchronously, so the values are stored before the service is started.
            SharedPreferences.Editor editor = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit();

            editor.putString("message", description);
            editor.putString("colorbase", color);
            editor.putInt("id", alarmId);
            editor.commit();

            boolean timePeriodCheck = false;

            // Today's weekday flag is read only when alarmTimeMillis lies at least 18000 ms from
            // now in either direction; a missing extra defaults to 0, which passes. Example: fired
            // 5 s after alarmTimeMillis, the flag stays false, so a repeating alarm does not ring
            // this time.
            if (Math.abs(subtractTime - System.currentTimeMillis()) >= 18000L) {
                final int day = getCurrentDayOfWeek();

                switch (day) {
                    case Calendar.SUNDAY:
                        timePeriodCheck = intent.getBooleanExtra("SUNDAY_01", false);
                        break;
                    case Calendar.MONDAY:
                        timePeriodCheck = intent.getBooleanExtra("MONDAY_02", false);
                        break;
                    case Calendar.TUESDAY:
                        timePeriodCheck = intent.getBooleanExtra("TUESDAY_03", false);
                        break;
                    case Calendar.WEDNESDAY:
                        timePeriodCheck = intent.getBooleanExtra("WEDNESDAY_04", false);
                        break;
                    case Calendar.THURSDAY:
                        timePeriodCheck = intent.getBooleanExtra("THURSDAY_05", false);
                        break;
                    case Calendar.FRIDAY:
                        timePeriodCheck = intent.getBooleanExtra("FRIDAY_06", false);
                        break;
                    case Calendar.SATURDAY:
                        timePeriodCheck = intent.getBooleanExtra("SATURDAY_07", false);
                        break;
                }
            }

            // Repeating alarms only ring when today's weekday flag is set
            if (timePeriodCheck || !repeat) {
                // Without a description nothing rings, though a repeating alarm is still rebooked
                // below.
                if (description != null && !description.isEmpty()) {
                    final Intent intent2 = new Intent(context, AlarmService.class);

                    intent2.putExtra("desc", description);
                    intent2.putExtra("alarm", alarmId);
                    intent2.putExtra("colorbase", color);
                    intent2.putExtra("alarmTimeMillis", subtractTime);
                    intent2.putExtra("alarmeTime", alarmTime);
                    intent2.setAction(actions);

                    // From API 26 the service is started as a foreground service, which
                    // AlarmService becomes in onStartCommand.
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(intent2);
                    } else context.startService(intent2);
                }
            }

            this.context = context;

            // An alarm with weekdays is booked for its next day, and one with none is marked
            // inactive and saved. A missing alarm or a Realm error leaves nothing booked, since
            // exceptions are only logged.
            if (repeat) {
                try {
                    final ItemAlarmeRealm realm = new ItemAlarmeRealm();
                    final Alarm alarm = ItemAlarmeRealm.getById(FrameworkApp.openRealm(this.context), alarmId, collaborationId);

                    if (alarm != null && alarm.getRepeat().size() > 0) {
                        final int alarmDay = getNextAlarmDay(alarm.getRepeat());
                        scheduleAlarm(alarm, alarmDay);
                    } else if (alarm != null) {
                        alarm.setActive(false);
                        realm.newOrUpdate(FrameworkApp.openRealm(this.context), alarm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
