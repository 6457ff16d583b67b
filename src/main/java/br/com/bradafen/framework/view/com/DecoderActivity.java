package br.com.bradafen.framework.view.com;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.ConteudoActivity;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

/**
 * Scans a QR code or barcode with the camera (extra SCAN_CAMERA_ID picks the camera) and returns
 * its text as "qrText" with RESULT_OK. Switching camera returns CHANGE_CAMERA with the other
 * camera's SCAN_CAMERA_ID, so the caller starts a new scan. Opened from an "open-qrcode" action
 * (isOpenQrCode) it opens the action's path with the scanned text as its query instead.
 */
public class DecoderActivity extends BaseActivity {

    public static final int CHANGE_CAMERA = 4321;

    public DecoratedBarcodeView barcodeView;
    public int cameraId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getIntExtra("SCAN_CAMERA_ID", 0);
        FrameLayout root = new FrameLayout(this);
        barcodeView = new DecoratedBarcodeView(this);
        CameraSettings settings = new CameraSettings();
        settings.setRequestedCameraId(cameraId);
        barcodeView.setCameraSettings(settings);
        barcodeView.setStatusText("");
        root.addView(barcodeView);
        Button change = new Button(this);
        change.setText("\u21BB");
        change.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("SCAN_CAMERA_ID", cameraId == 0 ? 1 : 0);
            data.putExtra("isQrCode", getIntent().getBooleanExtra("isQrCode", false));
            setResult(CHANGE_CAMERA, data);
            finish();
        });
        root.addView(change, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        barcodeView.decodeSingle(result -> onScanned(result.getText()));
    }

    public void onScanned(String text) {
        if (getIntent().getBooleanExtra("isOpenQrCode", false)) {
            Intent intent = new Intent(this, ConteudoActivity.class);
            intent.putExtra("path", getIntent().getStringExtra("path"));
            intent.putExtra("query", text);
            intent.putExtra("companyInfo", getIntent().getSerializableExtra("companyInfo"));
            startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("qrText", text);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
