/*
 * Closes the authentication screen on a button tap; the action code is stored, but both switch
 * branches finish the activity, so every code behaves the same.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class GovBrAuthClickListener implements View.OnClickListener {

    /**
     * Action Code
     */
    public final int action;

    /**
     * Activity
     */
    public final GovBrAuthActivity activity;

    public GovBrAuthClickListener(GovBrAuthActivity activity, int action) {
        this.action = action;
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
               activity.finish();
               return;
            default:
                activity.finish();
        }
    }
}
