/*
 * Hosts a freehand drawing canvas laid over an image whose URI arrives in the "uriFile" extra, or
 * over a plain white background when no URI is given, with toolbar actions for clear, confirm,
 * undo, redo and a brush panel. The static currentBitmap carries the picture between callbacks.
 * Confirm and back write a bitmap to a PNG in app-private storage through saveBitmap and return
 * its path in the "uriDesenho" extra with result code 666. Saved state records that file's path
 * along with the static paintColorHex and brushWidth, and restore loads them back into the draw
 * view and reapplies the header visibility for the current rotation.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import br.com.bradafen.databinding.ActvDesenhoViewBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.colorpicker.LineColorPicker;
import br.com.bradafen.framework.view.drawview.FreeDrawView;
import br.com.bradafen.framework.view.drawview.ResizeBehaviour;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DesenhoActivity extends Activity {

  /**
   * Assigned in onCreate and set to null in onDestroy, so it can only be used between those two
   * calls.
   */
  public ActvDesenhoViewBinding binding;

  /**
   * Static and shared by every instance; it is written to saved state under "colorSaveState" and
   * parsed back in onRestoreInstanceState.
   */
  public static String paintColorHex = "#000000";
  public FreeDrawView drawView;
  public LineColorPicker lineColorPicker;
  public String drawPath;
  /**
   * Static, with a default of 1 to match the 1 dp width set in onCreate; it becomes the seek bar's
   * progress whenever the brush panel opens.
   */
  public static int brushWidth = 1;
  /**
   * Static picture that the back handler and onSaveInstanceState write to disk; it is replaced in
   * onCreate, on clear, on confirm and on restore.
   */
  public static Bitmap currentBitmap;
  public String imageUri;
  public ButtonPlus leftButton;

  /**
   * Colour string from the "companyColor" extra, handed to the header as its background.
   */
  public String companyColor;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = ActvDesenhoViewBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    // The lookup can come back null, which is why the click listener is only attached under the
    // null check near the end of onCreate.
    leftButton = (ButtonPlus) findViewById(R.id.bt_esquerdo);

    if (getIntent() != null) {
      companyColor = getIntent().getStringExtra("companyColor");
      getIntent().getBooleanExtra("isEdit", false);
      getIntent().getStringExtra("attendanceId");
      getIntent().getStringExtra("qrDataView");
      getIntent().getStringExtra("attendanceNumber");
      imageUri = getIntent().getStringExtra("uriFile");
    }

    // Any exception while styling the header is only logged, so the canvas is still built.
    try {
      binding.header.binding.headerTitle.setText(getResources().getString(R.string.desenho));
      binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left);
      binding.header.binding.headerLeftIcon.setOnClickListener(new DesenhoBackClickListener(this));
      binding.header.setBackgroundColor(companyColor);
    } catch (Exception e) {
      e.printStackTrace();
    }


    // create a drawView object
    drawView = new FreeDrawView(this);
    // set a default paint color
    drawView.setPaintColor(Color.BLACK);
    drawView.setPaintWidthDp(1);
    drawView.setPaintAlpha(255);

    if (imageUri != null && !imageUri.isEmpty()) {
      Bitmap defaultBitmap = null;
      try {
        // A failed load is swallowed and leaves defaultBitmap null, and the background drawable is
        // then built around that null bitmap.
        defaultBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imageUri));
      } catch (Exception ex) {
      }

      currentBitmap = defaultBitmap;
      Drawable dw = new BitmapDrawable(getResources(), defaultBitmap);
      drawView.setBackground(dw);

      // The Base64 string holds the loaded image's PNG bytes, or is empty when nothing could be
      // loaded.
      String base64Img = null;
      try {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        if (defaultBitmap != null) {
          defaultBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
          byte[] byteArray = byteArrayOutputStream.toByteArray();
          base64Img = Base64.encodeToString(byteArray, Base64.DEFAULT);
        } else {
          base64Img = "";
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      try {
        Intent intent = new Intent();
        intent.putExtra("bitmap", base64Img);
        // A result is set right away, so leaving without confirming still returns the "bitmap"
        // extra; any later setResult call replaces it.
        setResult(666, intent);
        Drawable dwF = new BitmapDrawable(getResources(), currentBitmap);
        drawView.setBackground(dwF);

      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      drawView.setBackgroundColor(Color.WHITE);
      currentBitmap = drawView.getDrawingCache();
    }

    // set the resize behaviour of the bitmap if different size that draw view's size
    drawView.setResizeBehaviour(ResizeBehaviour.CROP);
    // set the layout parameters
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
    );
    drawView.setLayoutParams(layoutParams);
    // add the drawView to the layout
    binding.llContainer.addView(drawView);

    drawView.setOnPathDrawnListener(new DesenhoPathDrawnListener(this));

    drawView.setPathRedoUndoCountChangeListener(new DesenhoUndoRedoCountListener());

    binding.seekbar.setOnSeekBarChangeListener(new DesenhoSeekBarChangeListener(this));

    lineColorPicker = (LineColorPicker) findViewById(R.id.picker);
    lineColorPicker.setOnColorChangedListener(new DesenhoColorChangedListener(this));

    binding.tvIconClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing drops every stroke along with the undo and redo history and swaps any loaded
        // image for white; the screenshot callback then stores the blank canvas as currentBitmap.
        drawView.clearDrawAndHistory();
        drawView.setBackgroundColor(Color.WHITE);
        drawView.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
          @Override
          public void onDrawCreated(Bitmap draw) {
            currentBitmap = draw;
          }

          @Override
          public void onDrawCreationError() {
          }
        });
      }
    });

    binding.tvIconOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The screenshot is saved to a file, and the activity finishes with the path only when the
        // save worked; an empty path means it failed, and the screen then stays open.
        drawView.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
          @Override
          public void onDrawCreated(Bitmap draw) {
            currentBitmap = draw;
            drawPath = saveBitmap(currentBitmap);

            if (!drawPath.isEmpty()) {
              Intent intent = new Intent();
              intent.putExtra("uriDesenho", drawPath);
              setResult(666, intent);
              finish();
            }
          }

          @Override
          public void onDrawCreationError() {
          }
        });
      }
    });

    binding.tvpMe.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Toggles the brush panel: when the seek bar is hidden, it and the colour picker are shown
        // together, otherwise both are hidden.
        if (binding.seekbar.getVisibility() == View.GONE) {
          binding.seekbar.setVisibility(View.VISIBLE);
          // Shows the seek bar at the last width used, with the color picker; imgAss is hidden
          // either way.
          binding.seekbar.setProgress(brushWidth);
          lineColorPicker.setVisibility(View.VISIBLE);
          binding.imgAss.setVisibility(View.GONE);
        } else {
          binding.seekbar.setVisibility(View.GONE);
          lineColorPicker.setVisibility(View.GONE);
          binding.imgAss.setVisibility(View.GONE);
        }
      }
    });

    binding.tvpReundo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        drawView.redoLast();
      }
    });

    binding.undoBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        drawView.undoLast();
      }
    });

    if (leftButton != null) {
      leftButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
    }
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    Display display = ((WindowManager) getSystemService
        (Context.WINDOW_SERVICE)).getDefaultDisplay();

    // Upright rotations (0 and 180) show the header and sideways rotations (90 and 270) hide it,
    // leaving more height for the canvas.
    switch (display.getRotation()) {
      case Surface.ROTATION_0:
      case Surface.ROTATION_180:
        binding.header.setVisibility(View.VISIBLE);
        break;

      case Surface.ROTATION_90:
      case Surface.ROTATION_270:
        binding.header.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public final void onBackPressed() {

    // The file is written from whatever currentBitmap last held; when it is null, no result is set
    // here and any result set in onCreate stands.
    if (currentBitmap != null) {
      drawPath = saveBitmap(currentBitmap);

      Intent intent = new Intent();
      intent.putExtra("uriDesenho", drawPath);
      setResult(666, intent);
    }
    // The result is set before the superclass call so it is in place when the activity finishes.
    super.onBackPressed();
  }

  @Override
  public final void onDestroy() {
    binding = null;
    super.onDestroy();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    binding.imgAss.setDrawingCacheEnabled(true);
    // The bitmap is written to a file whose path goes into the saved state together with the paint
    // color and brush width.
    if (currentBitmap != null) outState.putString("BITMAP_PATH", saveBitmap(currentBitmap));
    outState.putString("colorSaveState", paintColorHex);
    outState.putInt("BrushSaveState", brushWidth);
    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Without a saved path the static bitmap is kept as it is; otherwise the image is decoded
    // again from the file written in onSaveInstanceState.
    String bitmapPath = savedInstanceState.getString("BITMAP_PATH");
    Bitmap bitmap = bitmapPath == null || bitmapPath.isEmpty()
        ? currentBitmap : BitmapFactory.decodeFile(bitmapPath);
    currentBitmap = bitmap;
    String colorPaint = savedInstanceState.getString("colorSaveState");
    // Falls back to 1 when the key is missing, which matches the default width.
    int brushSaved = savedInstanceState.getInt("BrushSaveState", 1);
    drawView.setPaintColor(Utils.parseColor(colorPaint));
    drawView.setPaintWidthDp(brushSaved);

    Drawable dw = new BitmapDrawable(getResources(), bitmap);
    drawView.setBackground(dw);

    Configuration configuration = getResources().getConfiguration();
    // Calling it by hand reapplies the header visibility for the rotation in effect after the
    // restore.
    onConfigurationChanged(configuration);
  }

  /**
   * Encodes the bitmap as a full-quality PNG in a private app directory and returns the file's
   * path, or an empty string on any exception. The name follows draw_yyyyMMdd_HH:mm:ss.png with
   * the colons stripped, giving draw_yyyyMMdd_HHmmss.png, so two saves in the same second share a
   * file and the second one overwrites the first.
   */
  public final String saveBitmap(Bitmap bitmap) {
    String path = "";

    try {

      ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
      File directory = cw.getDir("santaCasaPacientes", Context.MODE_PRIVATE);

      if (!directory.exists()) directory.mkdirs();

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH:mm:ss");

      Calendar calendar = Calendar.getInstance();

      path = directory.getPath() + File.separator
          + "draw_" + simpleDateFormat.format(calendar.getTime())
          + ".png";

      // Removes the colons produced by the time pattern, and any others in the path as well.
      path = path.replace(":", "");

      File imgPath = new File(path);
      // An existing file is kept here, and the FileOutputStream below then truncates and rewrites
      // it.
      if (!imgPath.exists()) imgPath.createNewFile();

      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
      byte[] byteArray = stream.toByteArray();

      FileOutputStream fileOutputStream = new FileOutputStream(path);
      fileOutputStream.write(byteArray);
      fileOutputStream.flush();
      fileOutputStream.close();

    } catch (Exception e) {
      e.printStackTrace();
      // Callers take the empty string as the signal that saving failed.
      path = "";
    }

    return path;
  }
}
