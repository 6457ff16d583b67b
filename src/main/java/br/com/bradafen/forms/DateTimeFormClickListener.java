/*
 * Forwards a click on a DateTimeFormView control by action code: 0 opens the picker, 1 clears the
 * field, and any other value adds a repeated field, so an unknown code falls through to the repeat
 * action.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class DateTimeFormClickListener implements View.OnClickListener {
    public final int action;
    public final DateTimeFormView dateTimeView;

    public DateTimeFormClickListener(DateTimeFormView dateTimeFormView, int i) {
        this.action = i;
        this.dateTimeView = dateTimeFormView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dateTimeView.openPicker(view);
                return;
            case 1:
                this.dateTimeView.clearFieldAction(view);
                return;
            default:
                this.dateTimeView.addRepeatAction(view);
                return;
        }
    }
}
