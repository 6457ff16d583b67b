/*
 * Lays out in code the title, the attendance number, a 600 by 600 image, the readable data and the
 * text, skipping any that are missing, followed by save and close buttons handled by
 * QRCodeViewClickListener kinds 0 and 1. The QR bitmap is encoded once in onCreate with ZXing and
 * kept in qrCode. saveQrCodeImage writes that bitmap to the device images as a PNG. When a
 * permission result arrives with code 54261 and the first permission granted, the image is saved
 * and the screen closes.
 */
package br.com.bradafen.gui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.OutputStream;

/**
 * Shows a QR code built from the extra qrData, with its title, text and attendance number; the
 * first button saves the image to the gallery.
 */
public class QRCodeViewActivity extends BaseActivity {

    public static int screenState;

    public Bitmap qrCode;
    public String qrData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrData = getIntent().getStringExtra("qrData");
        String title = getIntent().getStringExtra("title");
        String text = getIntent().getStringExtra("text");
        String qrDataView = getIntent().getStringExtra("qrDataView");
        String attendanceNumber = getIntent().getStringExtra("attendanceNumber");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(32, 32, 32, 32);
        addText(root, title, 20);
        addText(root, attendanceNumber, 16);
        ImageView image = new ImageView(this);
        // The view matches the 600 by 600 size of the bitmap encoded below.
        root.addView(image, new LinearLayout.LayoutParams(600, 600));
        // The readable form of the data keeps its pairs split by "|" (the caller swapped "&").
        addText(root, qrDataView != null ? qrDataView.replace("|", "\n") : null, 14);
        addText(root, text, 14);

        Button save = new Button(this);
        save.setText("Salvar");
        save.setOnClickListener(new QRCodeViewClickListener(this, 0));
        Button close = new Button(this);
        close.setText("Fechar");
        close.setOnClickListener(new QRCodeViewClickListener(this, 1));
        root.addView(save);
        root.addView(close);
        setContentView(root);

        if (qrData != null && !qrData.isEmpty()) {
            try {
                // If encoding throws, the image stays empty and qrCode stays null, so saving then
                // does nothing.
                qrCode = new BarcodeEncoder().encodeBitmap(qrData, BarcodeFormat.QR_CODE, 600, 600);
                image.setImageBitmap(qrCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addText(LinearLayout root, String value, int size) {
        // Null or empty values add no view, so a missing extra simply leaves its line out.
        if (value == null || value.isEmpty()) {
            return;
        }
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 8, 0, 8);
        root.addView(view);
    }

    /** Saves the QR code image to the device's pictures. */
    public final void saveQrCodeImage() {
        if (qrCode == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            // The name carries the current time in milliseconds, as in qrcode_<millis>.png, so
            // repeated saves get distinct names.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "qrcode_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                qrCode.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The toast shows only after the write has finished; any failure is only printed, and
            // no message is shown.
            Toast.makeText(this, "QR Code salvo", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; 0 equals PackageManager.PERMISSION_GRANTED.
        if (requestCode == 54261 && grantResults.length > 0 && grantResults[0] == 0) {
            saveQrCodeImage();
            finish();
        }
    }
}
