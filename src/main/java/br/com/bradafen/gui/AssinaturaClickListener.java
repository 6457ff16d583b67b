/*
 * Handles the signature screen's buttons by action code: 0 toggles the stroke controls, 1 and 2
 * undo and redo, 3 wipes the drawing, 4 saves and returns, and any other code returns using the
 * static shared bitmap. Both return paths save a bitmap to a file when one exists, put its URI
 * under "uriAssinatura" and finish with result code 777.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public final class AssinaturaClickListener implements View.OnClickListener {
    public final int action;
    public final AssinaturaActivity activity;

    public AssinaturaClickListener(AssinaturaActivity assinaturaActivity, int i) {
        this.action = i;
        this.activity = assinaturaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The seek bar and the color picker are shown and hidden together, and the seek
                // bar's visibility decides which way the toggle goes.
                if (activity.seekBar.getVisibility() == View.VISIBLE) {
                    activity.seekBar.setVisibility(View.GONE);
                    activity.colorPicker.setVisibility(View.GONE);
                    return;
                } else {
                    activity.seekBar.setVisibility(View.VISIBLE);
                    activity.colorPicker.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                activity.drawView.undoLast();
                return;
            case 2:
                activity.drawView.redoLast();
                return;
            case 3:
                // Clears the strokes and undo history, resets the background to white and drops
                // the captured bitmap, so a later save returns a null URI.
                activity.drawView.clearDraw();
                activity.drawView.clearDrawAndHistory();
                activity.drawView.clearHistory();
                activity.drawView.clearAnimation();
                activity.drawView.setBackgroundColor(Color.WHITE);
                activity.signatureBitmap = null;
                return;
            case 4:
                // The URI is reset first, so when no bitmap was captured the result carries null
                // instead of an earlier file's URI.
                activity.signatureUri = null;
                Bitmap bitmap = activity.signatureBitmap;
                if (bitmap != null) {
                    activity.signatureUri = activity.saveBitmapToFile(bitmap);
                }
                // Keeps the bitmap in the static field, which the default branch reads later.
                AssinaturaActivity.sharedBitmap = activity.signatureBitmap;
                Intent intent = new Intent();
                intent.putExtra("uriAssinatura", activity.signatureUri);
                activity.setResult(777, intent);
                activity.finish();
                return;
            default:
                Bitmap bitmap2 = AssinaturaActivity.sharedBitmap;
                if (bitmap2 != null) {
                    activity.signatureUri = activity.saveBitmapToFile(bitmap2);
                }
                Intent intent2 = new Intent();
                intent2.putExtra("uriAssinatura", activity.signatureUri);
                activity.setResult(777, intent2);
                activity.finish();
                return;
        }
    }
}
