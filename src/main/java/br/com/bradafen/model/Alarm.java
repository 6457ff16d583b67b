/*
 * Holds one alarm's settings, moves it between components as a Parcel, and registers or cancels it
 * as an exact alarm-clock broadcast with AlarmManager, using id as the PendingIntent request code.
 * scheduleAlarmNextOccurrence is the entry point. It does nothing for an inactive alarm. On
 * Android 12 and later, if exact-alarm permission is missing, it opens that permission screen
 * instead of scheduling; otherwise it calls addAlarm. addAlarm builds the trigger time from hour
 * and minute plus either the stored date (one-shot) or today or tomorrow (repeating). companyId,
 * colorbase and userId are not part of the parcel.
 */
package br.com.bradafen.model;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import br.com.bradafen.gui.AlarmReceiver;
import br.com.bradafen.utils.AlarmUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class Alarm implements Parcelable {

    public static final String INTENT_KEY               = "ALARM_INTENT_KEY";
    public static final String INTENT_KEY_TESTING       = "ALARM_INTENT_TEST_KEY";

    private int                 id;
    private boolean             active;
    private String              label;
    private int                 hour;
    private int                 minute;
    private Uri                 ringtone;
    private boolean             vibrate;
    private ArrayList<Integer>  repeat;
    private boolean             challengeDone;
    public String               companyId;
    public String               colorbase;
    public String               userId;
    /**
     * In addAlarm, this flag decides between using day, month and year (false) and the next daily
     * occurrence (true); the repeat list is not read when scheduling.
     */
    private boolean             isRepeat;
    /**
     * Only used when isRepeat is false; month goes straight into Calendar.MONTH, which counts from
     * 0, so January is 0.
     */
    private int                 day;
    private int                 month;
    private int                 year;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later read. companyId, colorbase and userId are not in
     * the parcel and come back null.
     */
    public Alarm(Parcel in) {
        id = in.readInt();
        active = in.readByte() != 0;
        label = in.readString();
        hour = in.readInt();
        minute = in.readInt();
        ringtone = in.readParcelable(Uri.class.getClassLoader());
        vibrate = in.readByte() != 0;
        // The repeat list travels as a single string produced by
        // Converter.integerArrayListToString and parsed back here.
        repeat = Converter.stringToIntegerArrayList(in.readString());
        challengeDone = in.readByte() != 0;
        isRepeat = in.readByte() != 0;
        day = in.readInt();
        month = in.readInt();
        year = in.readInt();
    }

    /**
     * Factory that Parcelable requires so the platform can rebuild an Alarm from an Intent extra
     * or Bundle.
     */
    public static final Creator<Alarm> CREATOR = new Creator<Alarm>() {
        @Override
        public Alarm createFromParcel(Parcel in) {
            return new Alarm(in);
        }

        @Override
        public Alarm[] newArray(int size) {
            return new Alarm[size];
        }
    };

    public Alarm(int id, boolean active, String label, int hour, int minute, Uri ringtone, boolean vibrate , ArrayList<Integer> repeat , boolean challengeDone , String companyId, boolean isRepeat, int day, int month , int year) {
        this.id = id;
        this.active = active;
        this.label = label;
        this.hour = hour;
        this.minute = minute;
        this.ringtone = ringtone;
        this.vibrate = vibrate;
        this.repeat = repeat;
        this.challengeDone = challengeDone;
        this.companyId = companyId;
        this.isRepeat = isRepeat;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * Leaves id at 0 and companyId null; until setId is called, such an alarm schedules under
     * request code 0 and replaces any other alarm registered with that code and an equal intent.
     */
    public Alarm(boolean active, String label, int hour, int minute, Uri ringtone, boolean vibrate , ArrayList<Integer> repeat , boolean challengeDone , boolean isRepeat, int day, int month , int year) {
        this.active = active;
        this.label = label;
        this.hour = hour;
        this.minute = minute;
        this.ringtone = ringtone;
        this.vibrate = vibrate;
        this.repeat = repeat;
        this.challengeDone = challengeDone;
        this.isRepeat = isRepeat;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private void addAlarm(Context context) {
        // Starts from the current moment and then overwrites only the time fields, so the date
        // part defaults to today.
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.setTimeInMillis(System.currentTimeMillis());
        alarmTime.set(Calendar.HOUR_OF_DAY, this.hour);
        alarmTime.set(Calendar.MINUTE, this.minute);
        // Zeroing seconds and milliseconds makes the alarm fire at the start of the minute and
        // keeps the past-time comparison below exact.
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        if (!isRepeat) {
            alarmTime.set(Calendar.DAY_OF_MONTH, this.day);
            alarmTime.set(Calendar.MONTH, this.month);
            alarmTime.set(Calendar.YEAR, this.year);
        } else {
            // If today's hour:minute has already passed, or is this very millisecond, move to
            // tomorrow; e.g. at 22:30 an alarm for 07:00 is set for 07:00 the next day. Calendar
            // is lenient by default, so day 31 + 1 rolls into the next month.
            if (alarmTime.getTimeInMillis() <= System.currentTimeMillis()) {
                alarmTime.set(Calendar.DAY_OF_MONTH, alarmTime.get(Calendar.DAY_OF_MONTH) + 1);
            }
        }

        long time = alarmTime.getTimeInMillis();
        String hc = alarmTime.getTime().toString();

        Intent intent = AlarmUtils.buildAlarmIntent( context, this);

        // FLAG_CANCEL_CURRENT discards an existing PendingIntent with the same request code and an
        // equal intent, so rescheduling replaces the previous registration; Android 12 and later
        // require an explicit mutability flag.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pI = PendingIntent.getBroadcast(context, this.id, intent, flags);
        // setAlarmClock fires pI at the exact time, lets the system treat it as a user-visible
        // alarm clock, and uses the same pI as the intent shown for it.
        manager.setAlarmClock(new AlarmManager.AlarmClockInfo(time, pI), pI);
    }

    /**
     * AlarmManager.cancel matches by request code and by Intent.filterEquals (action, data, type,
     * component, categories), so this intent must compare equal to the one
     * AlarmUtils.buildAlarmIntent produces before the scheduled alarm is removed.
     */
    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("");

        int flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent2 = PendingIntent.getBroadcast(context, this.id, intent, flags);
        manager.cancel( intent2 );
        // Also cancels the PendingIntent itself, so a reference held elsewhere can no longer be
        // sent.
        intent2.cancel();
    }

    public String getColorbase() {
        return colorbase;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public ArrayList<Integer> getRepeat() {
        return repeat;
    }

    public Uri getRingtone() {
        return ringtone;
    }

    public String getUserId() {
        return userId;
    }

    public int getYear() {
        return year;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isChallengeDone() {
        return challengeDone;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    /**
     * Registration happens only through this path, so it has to run again after any change to
     * time, date or repeat mode; the new registration replaces the old one through
     * FLAG_CANCEL_CURRENT.
     */
    public void scheduleAlarmNextOccurrence( Context context ) {
        if (!active)
            return;

        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            // Without exact-alarm permission, nothing is scheduled on this call; the settings
            // screen opens, and the caller has to try again after the user grants it.
            if ( !alarmManager.canScheduleExactAlarms() ) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                context.startActivity(intent);
            } else {
                addAlarm(context);
            }
        } else {
            addAlarm(context);
        }
    }

    public void setActive(boolean active) { this.active = active; }

    public void setChallengeDone(boolean challengeDone) { this.challengeDone = challengeDone; }

    public void setColorbase(String colorbase) { this.colorbase = colorbase; }

    public void setCompanyId(String companyId) { this.companyId = companyId; }

    public void setDay(int day) { this.day = day; }

    public void setHour(int hour) { this.hour = hour; }

    public void setId(int id) { this.id = id; }

    public void setLabel(String label) { this.label = label; }

    public void setMinute(int minute) { this.minute = minute; }

    public void setMonth(int month) { this.month = month; }

    public void setRepeat(ArrayList<Integer> repeat) {
        this.repeat = repeat;
    }

    public void setRingtone(Uri ringtone) {
        this.ringtone = ringtone;
    }

    public void setUserId(String userId) { this.userId = userId; }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setYear(int year) { this.year = year; }

    /**
     * The field order here is the contract that the Parcel constructor reads back; each boolean is
     * written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeString(label);
        parcel.writeInt(hour);
        parcel.writeInt(minute);
        parcel.writeParcelable(ringtone, i);
        parcel.writeByte((byte) (vibrate ? 1 : 0));
        parcel.writeString(Converter.integerArrayListToString(repeat));
        parcel.writeByte((byte) (challengeDone ? 1 : 0));
        parcel.writeByte((byte) (isRepeat ? 1 : 0));
        parcel.writeInt(day);
        parcel.writeInt(month);
        parcel.writeInt(year);
    }

    /**
     * Overload that sets the isRepeat flag, not the repeat list that setRepeat(ArrayList) sets.
     */
    public void setRepeat(boolean repeat) {
        this.isRepeat = repeat;
    }
}
