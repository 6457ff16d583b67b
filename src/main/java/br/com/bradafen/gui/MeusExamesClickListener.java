/*
 * Routes taps on the exams screen by the code fixed at construction: codes 0 and 1 both call
 * changeTabs with the tapped view, 2 closes the screen, and any other code does nothing.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class MeusExamesClickListener implements View.OnClickListener {
    public final int action;
    public final MeusExamesActivity activity;

    public MeusExamesClickListener(MeusExamesActivity meusExamesActivity, int i) {
        this.action = i;
        this.activity = meusExamesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.changeTabs(view);
                return;
            case 1:
                activity.changeTabs(view);
                return;
            case 2:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
