/*
 * Full-screen barcode scanner that returns the first decoded value to the activity that started
 * it. The camera runs only between onResume and onPause. The first result goes into the barValue
 * extra with RESULT_OK, and then the activity finishes.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    public ZXingScannerView scanner;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        ZXingScannerView zXingScannerView = new ZXingScannerView(this);
        this.scanner = zXingScannerView;
        setContentView(zXingScannerView);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The result handler and the camera are set up again on every resume, and the camera is
        // stopped on pause, so the camera is held only while the screen is in front.
        this.scanner.setResultHandler(this);
        this.scanner.startCamera();
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.scanner.stopCamera();
    }

    @Override
    public final void handleResult(Result rawResult) {
        String result = rawResult.getText();
        String format = rawResult.getBarcodeFormat().toString();
        this.scanner.resumeCameraPreview(this);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("barValue", rawResult.getText());
        // -1 is Activity.RESULT_OK.
        setResult(-1, returnIntent);
        finish();
    }
}
