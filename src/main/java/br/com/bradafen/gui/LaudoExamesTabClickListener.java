/*
 * Handles taps on the exam report screen. The type fixed at construction decides, once for each
 * instance, whether a tap hands the tapped view to changeTabs or acts as a back press.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class LaudoExamesTabClickListener implements View.OnClickListener {
    public final int type;
    public final LaudoExamesActivity activity;

    /**
     * Types 0 to 2 switch to the tab of the tapped button; any other value acts as the back button.
     */
    public LaudoExamesTabClickListener(LaudoExamesActivity laudoExamesActivity, int i) {
        this.type = i;
        this.activity = laudoExamesActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 2 share one branch, and the type number itself is never passed on.
        switch (this.type) {
            case 0:
            case 1:
            case 2:
                this.activity.changeTabs(view);
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
