/*
 * Answers a dialog button press for one of two owners chosen by action code. Action 0 expects a
 * SubFormView and deletes a sub form on the positive button. Any other code expects a MapsActivity
 * and, for whichever button is pressed, requests fine and coarse location permissions. The stored
 * int serves as the sub form index in the first case and as the permission request code in the
 * second.
 */
package br.com.bradafen.forms;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import br.com.bradafen.gui.MapsActivity;

public final class SubFormDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final KeyEvent.Callback callback;
    public final int requestCode;

    public SubFormDialogClickListener(KeyEvent.Callback callback2, int i, int i2) {
        this.action = i2;
        this.callback = callback2;
        this.requestCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        KeyEvent.Callback callback2 = this.callback;
        int i2 = this.requestCode;
        switch (this.action) {
            case 0:
                // As the remove dialog in SubFormView: the positive button deletes the row at requestCode.
                if (i == DialogInterface.BUTTON_POSITIVE) ((SubFormView) callback2).deleteSubForm(i2);
                return;
            default:
                ActivityCompat.requestPermissions((MapsActivity) callback2, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, i2);
                return;
        }
    }
}
