/*
 * Copies the day the user picks in a calendar view into the year, month and dayOfMonth fields of
 * the alarm-creation activity.
 */
package br.com.bradafen.gui;

import android.widget.CalendarView;

public final class AlarmDateChangeListener implements CalendarView.OnDateChangeListener {

    public final CreateAlarmActivity activity;

    public AlarmDateChangeListener(final CreateAlarmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSelectedDayChange(final CalendarView calendarView, final int year, final int month, final int dayOfMonth) {
        this.activity.dayOfMonth = dayOfMonth;
        // CalendarView passes a zero-based month, where January is 0, and the stored month keeps
        // that base.
        this.activity.month = month;
        this.activity.year = year;
    }
}
