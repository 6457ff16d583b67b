/*
 * Reacts to a toggle on the alarm-creation screen. Checking it hides the date row, shows the
 * repeat row and switches repeat on. Unchecking it hands the whole form to the activity's
 * resetForm.
 */
package br.com.bradafen.gui;

import android.view.View;
import android.widget.CompoundButton;

public final class AlarmCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final CreateAlarmActivity activity;

    public AlarmCheckedListener(final CreateAlarmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final int unused_default = CreateAlarmActivity.UNUSED_DEFAULT;
        if (b) {
            this.activity.binding.llDate.setVisibility(View.GONE);
            this.activity.binding.llRepeat.setVisibility(View.VISIBLE);
            this.activity.binding.swRepeat.setChecked(true);
        }
        else {
            // Unchecking calls resetForm instead of undoing the three view changes above one by
            // one.
            this.activity.resetForm();
        }
    }
}
