package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * Actions: 0 toggles the pen controls, 1 undoes, 2 redoes, 3 clears, 4 saves and returns, and any
 * other value returns the shared bitmap.
 */
public final class AssinaturaClickListener implements View.OnClickListener {
    public final int action;
    public final AssinaturaActivity activity;

    public AssinaturaClickListener(AssinaturaActivity assinaturaActivity, int i) {
        this.action = i;
        this.activity = assinaturaActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AssinaturaActivity assinaturaActivity = this.activity;
        switch (this.action) {
            case 0:
                if (assinaturaActivity.seekBar.getVisibility() == View.VISIBLE) {
                    assinaturaActivity.seekBar.setVisibility(View.GONE);
                    assinaturaActivity.colorPicker.setVisibility(View.GONE);
                    return;
                } else {
                    assinaturaActivity.seekBar.setVisibility(View.VISIBLE);
                    assinaturaActivity.colorPicker.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                assinaturaActivity.drawView.undoLast();
                return;
            case 2:
                assinaturaActivity.drawView.redoLast();
                return;
            case 3:
                // Canvas, history and animation are all reset, the background goes back to white
                // (-1), and the cached bitmap is dropped so a later save returns nothing.
                assinaturaActivity.drawView.clearDraw();
                assinaturaActivity.drawView.clearDrawAndHistory();
                assinaturaActivity.drawView.clearHistory();
                assinaturaActivity.drawView.clearAnimation();
                assinaturaActivity.drawView.setBackgroundColor(Color.WHITE);
                assinaturaActivity.signatureBitmap = null;
                return;
            case 4:
                // The URI is reset first, so with no signature the result carries a null URI.
                assinaturaActivity.signatureUri = null;
                Bitmap bitmap = assinaturaActivity.signatureBitmap;
                if (bitmap != null) {
                    assinaturaActivity.signatureUri = assinaturaActivity.saveBitmapToFile(bitmap);
                }
                // The bitmap is kept in a static field so the other exit path can save it again.
                AssinaturaActivity.sharedBitmap = assinaturaActivity.signatureBitmap;
                Intent intent = new Intent();
                intent.putExtra("uriAssinatura", assinaturaActivity.signatureUri);
                // 777 is the result code the caller reads for a signature.
                assinaturaActivity.setResult(777, intent);
                assinaturaActivity.finish();
                return;
            default:
                // Saves the static bitmap if there is one. Otherwise it returns whatever
                // signatureUri already holds.
                Bitmap bitmap2 = AssinaturaActivity.sharedBitmap;
                if (bitmap2 != null) {
                    assinaturaActivity.signatureUri = assinaturaActivity.saveBitmapToFile(bitmap2);
                }
                Intent intent2 = new Intent();
                intent2.putExtra("uriAssinatura", assinaturaActivity.signatureUri);
                assinaturaActivity.setResult(777, intent2);
                assinaturaActivity.finish();
                return;
        }
    }
}
