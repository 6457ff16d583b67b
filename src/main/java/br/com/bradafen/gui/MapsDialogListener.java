/*
 * Handles the map screen's dialog buttons: action 0 opens the system location settings and any
 * other action finishes the activity.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public final class MapsDialogListener implements DialogInterface.OnClickListener {
    public final MapsActivity activity;
    public final int actionId;

    public MapsDialogListener(MapsActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0:
                // The map activity is not finished and stays under the settings screen.
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
            default:
                activity.finish();
        }
    }
}
