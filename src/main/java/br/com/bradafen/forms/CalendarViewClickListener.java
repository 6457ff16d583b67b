/*
 * Routes a click to the calendar view's month navigation: action 0 steps back one month and every
 * other value steps forward, so a month arrow listener is built with 0 for previous and any other
 * code for next.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class CalendarViewClickListener implements View.OnClickListener {
    public final int action;
    public final CalendarScheduleFormView.CustomCalendarView calendarView;

    public CalendarViewClickListener(CalendarScheduleFormView.CustomCalendarView customCalendarView, int i) {
        this.action = i;
        this.calendarView = customCalendarView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.calendarView.prevMonth(view);
                return;
            default:
                this.calendarView.nextMonth(view);
                return;
        }
    }
}
