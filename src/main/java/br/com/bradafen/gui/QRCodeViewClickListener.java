/*
 * Click handler for the QR code screen: action 0 saves the code image and closes, and every other
 * action just closes.
 */
package br.com.bradafen.gui;

import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class QRCodeViewClickListener implements View.OnClickListener {
    public final int action;
    public final QRCodeViewActivity activity;

    public QRCodeViewClickListener(QRCodeViewActivity qRCodeViewActivity, int i) {
        this.action = i;
        this.activity = qRCodeViewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = QRCodeViewActivity.screenState;
                // A result other than 0 (PERMISSION_GRANTED) means read access to storage is
                // missing, so read and write access are requested with code 54261 and the screen
                // stays open without saving.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 54261);
                    return;
                } else {
                    activity.saveQrCodeImage();
                    activity.finish();
                    return;
                }
            case 1:
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
