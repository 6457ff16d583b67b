/*
 * Lets the user pick an image from the camera, the device's content picker or an in-app gallery
 * screen, and hands the result back to the calling activity. onCreate reads the caller's extras,
 * wires the option buttons and, when an origin extra names a source, starts that flow at once.
 * Each flow records its kind in pendingRequest before launching. onActivityResult and
 * onRequestPermissionsResult read that field together with the request code to decide whether to
 * copy and return a URI, return a gallery path, resume a flow or close. cameraUri, set by
 * openCamera, is the fallback image when a result carries no data URI.
 */
package br.com.bradafen.gui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import br.com.bradafen.databinding.ActvAdicionarImagemBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.com.DecoderActivity;
import br.com.bradafen.santacasaba.pacientes.R;

import java.io.File;

public class AdicionarImagemActivity extends BaseActivity {
    /**
     * Passed as an index to the result callback and click listener, and also used as index 0 into
     * grantResults.
     */
    public static final int DEFAULT_REQUEST = 0;
    public boolean returnUri;
    public String origin;
    public String[] permissions;
    public boolean isGallery;
    public boolean hasPermission;
    public Uri cameraUri;
    public Uri imageUri;
    /**
     * Records the kind of flow last started (3215 picker, 3216 camera, 3217 in-app gallery). It is
     * read after results arrive because the request code alone does not tell these flows apart.
     */
    public int pendingRequest;
    public String companyColor;
    public ActvAdicionarImagemBinding binding;
    /**
     * Both launchers are registered as field initialisers, before the activity is created, as the
     * Activity Result API requires. Their results go to the callback built with this activity and
     * index 0 for the camera permission or 1 for picked content.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), new AdicionarImagemResultCallback(this, DEFAULT_REQUEST)
    );
    public final ActivityResultLauncher pickMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), new AdicionarImagemResultCallback(this, 1)
    );

    /**
     * Builds the cancel button background, a fill parsed from companyColor with a 60-pixel corner
     * radius. onCreate reads companyColor from the intent before calling this.
     */
    @NonNull
    public final GradientDrawable buildBackground(){
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Utils.parseColor(companyColor));
        drawable.setCornerRadius(60.0f);

        final Paint paint = new Paint();
        final Canvas canvas = new Canvas();

        paint.setColor(Utils.parseColor("#F40000"));
        canvas.drawCircle(1.0f, 1.0f, 1.0f, paint);
        drawable.draw(canvas);

        return drawable;
    }

    public final void openGallery() {
        // Set to 3217 while the request code is 3215, so the pendingRequest == 3215 test in
        // onActivityResult does not match and the result falls through to the branch that reads
        // the img_gallery path.
        pendingRequest = 3217;
        final Intent intent = new Intent(this, PopupGalleryPesquisaActivity.class);
        intent.putExtra("title", "Meus Arquivos");
        intent.putExtra("companyColor", companyColor);
        startActivityForResult(intent, 3215);
    }

    /**
     * With a data URI from a picker, the image is copied through Utils.copyImagefile and the
     * copy's URI is kept; with no data, the file the camera wrote to cameraUri is used. The URI is
     * sent back under BitmapImage only when the caller asked for ReturnUri, and failures,
     * including running out of memory, show the load-error toast.
     */
    public final void handleImageIntent(@Nullable Intent data) {
        try {
            if (data != null && data.getData() != null) {
                imageUri = data.getData();
                imageUri = Utils.copyImagefile(AdicionarImagemActivity.this, imageUri);
            } else imageUri = cameraUri;

            if (returnUri) {
                final Intent i = new Intent();
                i.putExtra("BitmapImage", imageUri);
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        } catch (OutOfMemoryError ome) {
            System.gc();
            util.showToast(getResources().getString(R.string.msg_erro_carregar_imagem), false);
        } catch (Exception e) {
            e.printStackTrace();

            util.showToast(getResources().getString(R.string.msg_erro_carregar_imagem), false);
        }
    }

    public final void openCamera() {
        final File file = Utils.createImageFile(this);
        if (file == null) return;

        cameraUri = Uri.fromFile(file);
        Uri outputFileUri = FileProvider.getUriForFile(AdicionarImagemActivity.this, getPackageName() + ".provider", file);
        if (outputFileUri == null) {
            outputFileUri = cameraUri;
        }

        final Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        if (cameraUri != null) {
            if (cameraUri.getPath() != null)
                cameraIntent.putExtra("fileName", cameraUri.getPath());
            // "output" is the key camera apps read as the destination, so the photo lands in the
            // file rather than in the result intent; that is why handleImageIntent falls back to
            // cameraUri.
            cameraIntent.putExtra("output", outputFileUri);
        }
        // Request code 6541 makes onActivityResult forward the result under result code 6541,
        // while code 3 sends it through handleImageIntent. A failure to start, such as no camera
        // app, is only logged.
        try {
            if (isGallery)
                startActivityForResult(cameraIntent, 6541);
            else startActivityForResult(cameraIntent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void openMediaPicker() {
        try {
            pendingRequest = 3215;
            pickMediaLauncher.launch("image/*");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Below API 29 the whole permissions array is checked; from 29 on only CAMERA is checked and,
     * if missing, requested through permissionLauncher. The camera therefore opens here only when
     * permission is already held.
     */
    public final void requestCameraPermission() {
        pendingRequest = 3216;

        if (Build.VERSION.SDK_INT < 29)
            hasPermission = Utils.checkPermissions(this, permissions);
        else {
            hasPermission = ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED;

            if (!hasPermission) permissionLauncher.launch(Manifest.permission.CAMERA);
        }

        if (hasPermission) openCamera();
    }

    /**
     * Handles results from the camera, picker, in-app gallery and decoder; whatever branch runs,
     * the activity closes at the end unless the result code is DecoderActivity.CHANGE_CAMERA.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result carrying a SCAN_CAMERA_ID of 0 or more starts DecoderActivity with code 3,
        // passing the colour, QR flag, camera file path and camera id along.
        if (data != null) {
            final int cameraId;

            if ((cameraId = data.getIntExtra("SCAN_CAMERA_ID", -1)) > -1) {
                Intent intent = new Intent(this, DecoderActivity.class);

                if (companyColor != null) intent.putExtra("companyColor", companyColor);
                intent.putExtra("isQrCode", data.getBooleanExtra("isQrCode", false));
                if (cameraUri != null && cameraUri.getPath() != null)
                    intent.putExtra("fileName", cameraUri.getPath());
                intent.putExtra("SCAN_CAMERA_ID", data.getIntExtra("SCAN_CAMERA_ID", 1));
                startActivityForResult(intent, 3);
            }
        }

        try {
            // Branch order matters because the first test accepts any RESULT_OK while
            // pendingRequest is 3215, whatever the request code. Example: after openGallery,
            // pendingRequest is 3217 and the code is 3215, so only the last branch matches; after
            // openMediaPicker, the same code goes to handleImageIntent.
            if (resultCode == RESULT_OK && (pendingRequest == 3215 || requestCode == 3)) {
                handleImageIntent(data);
            } else if (resultCode == RESULT_CANCELED && requestCode == 3) {
                finish();
            } else if (resultCode == RESULT_OK && requestCode == 6541) {
                if (data == null) {
                    data = new Intent();
                    data.putExtra("outputFileUri", cameraUri);
                }
                // The result code passed on is 6541, not RESULT_OK. When the camera returned no
                // intent, one is built carrying cameraUri under outputFileUri so the caller still
                // gets the file.
                setResult(6541, data);
            } else if (resultCode == RESULT_OK && requestCode == 3215) {
                final String path;

                // Only a non-empty path is returned; a null or empty one sets no result.
                if ((path = data.getStringExtra("img_gallery")) != null && !path.isEmpty()) {
                    final Intent i = new Intent();
                    i.putExtra("BitmapImage", path);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        } catch (OutOfMemoryError ome) {
            // After running out of memory, the load is retried once after a collection and a
            // five-second pause; a second failure is only logged.
            System.gc();

            try {
                Thread.sleep(5000);
                handleImageIntent(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();

            util.showToast(getResources().getString(R.string.msg_erro_carregar_imagem), false);
        }

        // The activity finishes for every other result code, including right after DecoderActivity
        // was started above.
        if (resultCode != DecoderActivity.CHANGE_CAMERA) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActvAdicionarImagemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        companyColor = getIntent().getStringExtra("companyColor");
        isGallery = getIntent().getBooleanExtra("isGaleria", false);
        origin = getIntent().getStringExtra("origemImage");
        returnUri = getIntent().getBooleanExtra("ReturnUri", false);

        binding.cameraOption.setOnClickListener(new AdicionarImagemClickListener(this, DEFAULT_REQUEST));
        binding.galleryOption.setOnClickListener(new AdicionarImagemClickListener(this, 1));
        binding.galleryAppOption.setOnClickListener(new AdicionarImagemClickListener(this, 2));
        binding.cancelButton.setOnClickListener(new AdicionarImagemClickListener(this, 3));

        permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        try {
            app.trackScreenRes(R.string.AdicionarImagem);
            returnUri = getIntent().getBooleanExtra("ReturnUri", false);
            binding.cancelButton.setBackground(buildBackground());
            // The in-app gallery button is hidden, so here that flow is reached through the
            // GalleryApp origin.
            binding.galleryAppOption.setVisibility(View.GONE);

            try {
                // An origin extra skips the choice screen: GalleryDevice and Galery open the
                // picker, GalleryApp opens the in-app gallery and Camera runs the permission
                // check. Any other value leaves the buttons for the user.
                if (origin != null && !origin.isEmpty()) {
                    switch (origin) {
                        case "GalleryDevice":
                        case "Galery":
                            openMediaPicker();
                            break;
                        case "GalleryApp":
                            openGallery();
                            break;
                        case "Camera":
                            requestCameraPermission();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The button text uses the company base font colour when one is set, otherwise white.
            if (NewMenuPrincipalActivity.companyInfo != null) {
                binding.cancelButton.setTextColor(Utils.parseColor(
                        NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null
                                ? NewMenuPrincipalActivity.companyInfo.getColorBaseFont()
                                : "#FFF"
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty grantResults, as when a request is cancelled, counts as a denial in both cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 64657:
                if (grantResults.length > 0
                        && grantResults[DEFAULT_REQUEST] == PackageManager.PERMISSION_GRANTED) {
                    // After the grant, the system document picker opens with code 3, so its result
                    // goes through handleImageIntent.
                    final Intent intent2 = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent2.setType("image/*");

                    try {
                        startActivityForResult(intent2, 3);
                    } catch (Exception e) {
                        Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_permissoes_negadas), getString(R.string.bt_permissoes), getString(R.string.bt_ok), true);
                        finish();
                    }
                } else {
                    Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_permissoes_negadas), getString(R.string.bt_permissoes), getString(R.string.bt_ok), true);
                    finish();
                }
                break;
            case 64654:
                if (grantResults.length > 0 && grantResults[DEFAULT_REQUEST] == PackageManager.PERMISSION_GRANTED) {
                    // Resumes the flow stored in pendingRequest: 3215 the picker, 3216 the camera
                    // check, anything else the in-app gallery.
                    if (pendingRequest == 3215) openMediaPicker();
                    else if (pendingRequest == 3216) requestCameraPermission();
                    else openGallery();
                } else finish();
                break;
        }
    }
}
