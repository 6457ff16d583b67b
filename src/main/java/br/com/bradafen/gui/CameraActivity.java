/*
 * Shows a live camera preview on the layout's surface. The camera is opened when the surface is
 * created and released on pause or when the surface goes away. aceitarFoto writes the JPEG from
 * takePicture to a timestamped file in the cache directory and returns its file uri; cancelar, or
 * accepting with no open camera, returns RESULT_CANCELED.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;

import br.com.bradafen.databinding.ActivityCameraBinding;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A camera preview; accepting takes the photo, saves it in the cache and returns its uri as the
 * result's data (also as "outputFileUri"); refusing closes with RESULT_CANCELED.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    public ActivityCameraBinding binding;
    public Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // surfaceCreated fires only once the surface exists, which is why the camera is opened
        // there rather than in onCreate. The same callback reopens it when the surface comes back
        // after a pause.
        binding.cameraSurface.getHolder().addCallback(this);
        binding.cameraSurface.setOnClickListener(new CameraClickListener(this, 0));
        binding.hintText.setOnClickListener(new CameraClickListener(this, 1));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() throws when no back-facing camera can be opened, for example when
            // another app holds it. The catch leaves camera null, so a later accept just cancels.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    public final void aceitarFoto(View view) {
        if (camera == null) {
            cancelar(view);
            return;
        }
        // takePicture is asynchronous, and only the third callback, for the JPEG data, is given.
        // The result and finish are set inside it, so the screen stays open until the photo
        // arrives.
        camera.takePicture(null, null, (data, cam) -> {
            try {
                // The millisecond timestamp keeps successive photos from overwriting each other.
                File file = new File(getCacheDir(), "foto_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                }
                Uri uri = Uri.fromFile(file);
                Intent result = new Intent();
                result.setData(uri);
                result.putExtra("outputFileUri", uri);
                setResult(RESULT_OK, result);
            } catch (Exception e) {
                e.printStackTrace();
                // A write failure replaces the result with RESULT_CANCELED, so callers never get a
                // uri to a file that was not written.
                setResult(RESULT_CANCELED);
            }
            finish();
        });
    }

    public final void cancelar(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Setting camera to null makes repeat calls from onPause and surfaceDestroyed do nothing.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }
}
