/*
 * Runs in one of two modes chosen in onCreate: a photo capture handed to the system camera and
 * relayed back through onActivityResult, or a single-shot barcode scan whose text goes to
 * onScanned. In scan mode, the camera id from the intent fixes the scanner's camera, and the
 * switch button either returns the other id to the caller or restarts the reader. barcodeView
 * exists only in scan mode, so onResume and onPause check it for null.
 */
package br.com.bradafen.framework.view.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.views.ChangeCameraActivity;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.io.File;

/**
 * Scans a QR code or barcode with the camera (extra SCAN_CAMERA_ID picks the camera) and returns
 * its text as "qrText" with RESULT_OK. Switching camera returns CHANGE_CAMERA with the other
 * camera's SCAN_CAMERA_ID, so the caller starts a new scan. Opened from an "open-qrcode" action
 * (isOpenQrCode) it opens the action's path with the scanned text as its query instead, and a
 * switch restarts it on the other camera through ChangeCameraActivity. Asked for
 * a photo (isQrCode false, with a fileName) it takes one into that file and returns its uri.
 */
public class DecoderActivity extends BaseActivity {

    public static final int CHANGE_CAMERA = 4321;

    private static final int REQUEST_PHOTO = 1;

    public DecoratedBarcodeView barcodeView;
    public int cameraId;
    public File photoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraId = getIntent().getIntExtra("SCAN_CAMERA_ID", 0);
        String fileName = getIntent().getStringExtra("fileName");
        // Photo mode needs isQrCode present and false, plus a file name; any other combination,
        // including a missing isQrCode, falls through to scanning.
        if (getIntent().hasExtra("isQrCode") && !getIntent().getBooleanExtra("isQrCode", false) && fileName != null) {
            photoFile = new File(fileName);
            // On recreation the capture request is already pending, so it is not started again;
            // its result still arrives in onActivityResult with the rebuilt photoFile.
            if (savedInstanceState != null) {
                return;
            }
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes into photoFile through a content uri under the app's FileProvider
            // authority, and the grant flag gives it write access.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile));
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, REQUEST_PHOTO);
            return;
        }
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
            if (getIntent().getBooleanExtra("isOpenQrCode", false)) {
                // Started by the action, which waits for no result: the reader restarts itself.
                startActivity(new Intent(getIntent()).setClass(this, ChangeCameraActivity.class).putExtra("SCAN_CAMERA_ID", cameraId == 0 ? 1 : 0));
                finish();
                return;
            }
            Intent data = new Intent();
            // Toggles between ids 0 and 1; any other id maps to 0.
            data.putExtra("SCAN_CAMERA_ID", cameraId == 0 ? 1 : 0);
            data.putExtra("isQrCode", getIntent().getBooleanExtra("isQrCode", false));
            setResult(CHANGE_CAMERA, data);
            finish();
        });
        root.addView(change, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // decodeSingle stops after the first read, so onScanned runs once per scan.
        barcodeView.decodeSingle(result -> onScanned(result.getText()));
    }

    public void onScanned(String text) {
        // In action mode, the text becomes the query for the action's path, companyInfo is copied
        // through, and no result is set; otherwise the text goes back to the caller as qrText.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The result carries a file uri of photoFile, not the content uri handed to the
                // camera.
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // barcodeView is null in photo mode, so the scanner is resumed and paused only while
        // scanning.
        if (barcodeView != null) {
            barcodeView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (barcodeView != null) {
            barcodeView.pause();
        }
    }
}
