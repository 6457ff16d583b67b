/*
 * Routes taps on the add-image screen to one AdicionarImagemActivity method, chosen by the code
 * fixed at construction: 0 asks for camera permission, 1 opens the media picker, 2 opens the
 * gallery, and any other code closes the screen.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class AdicionarImagemClickListener implements View.OnClickListener {
    public final int action;
    public final AdicionarImagemActivity activity;

    public AdicionarImagemClickListener(AdicionarImagemActivity adicionarImagemActivity, int i) {
        this.action = i;
        this.activity = adicionarImagemActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.requestCameraPermission();
                return;
            case 1:
                activity.openMediaPicker();
                return;
            case 2:
                activity.openGallery();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
