/*
 * Web addresses are handed to Glide, while anything else is opened through the ContentResolver and
 * decoded into the image field on the main thread.
 */
package br.com.bradafen.gui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import br.com.bradafen.databinding.ActvPopupViewImageBinding;

import com.bumptech.glide.Glide;

import java.io.InputStream;

/**
 * Shows one image full screen (extra "url": a web address, a content/file uri or a path); a tap
 * closes it.
 */
public class PopupViewImageActivity extends BaseActivity {

    public ActvPopupViewImageBinding binding;
    public Bitmap image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvPopupViewImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getRoot().setOnClickListener(new ActivityClickListener(this, 2));

        String url = getIntent().getStringExtra("url");
        // With no url, nothing is loaded.
        if (url == null) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Glide.with(this).load(url).into(binding.imageView);
        } else {
            try {
                Uri uri = url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url);
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    image = BitmapFactory.decodeStream(in);
                }
                binding.imageView.setImageBitmap(image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loading view is hidden once Glide has started, or once local decoding has ended,
        // whether or not it succeeded.
        binding.loadingView.setVisibility(View.GONE);
    }
}
