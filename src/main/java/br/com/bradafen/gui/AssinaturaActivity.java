/*
 * Runs a signature screen where the user draws on a FreeDrawView that is created in code and
 * placed inside the inflated layout, with a seek bar for pen width and a color picker for pen
 * color. onCreate reads intent extras and seeds the canvas background in one of two ways: from a
 * Base64 image, which is re-encoded and set as the activity result at once, or from a file path.
 * After each stroke a screenshot goes into signatureBitmap. The bitmap is saved to a private file
 * when state is saved and decoded again on restore, along with the static pen settings.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.content.Context;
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
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBindings;

import br.com.bradafen.databinding.ActvAssinaturaViewBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.framework.view.colorpicker.LineColorPicker;
import br.com.bradafen.framework.view.colorpicker.OnColorChangedListener;
import br.com.bradafen.framework.view.drawview.FreeDrawView;
import br.com.bradafen.framework.view.drawview.PathDrawnListener;
import br.com.bradafen.framework.view.drawview.PathRedoUndoCountChangeListener;
import br.com.bradafen.framework.view.drawview.ResizeBehaviour;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AssinaturaActivity extends Activity {

	/**
	 * Latest drawn screenshot, or the image loaded from signatureUri; onSaveInstanceState persists
	 * it.
	 */
	public Bitmap signatureBitmap;
	public String base64Signature;
	public ButtonPlus leftButton;
	public String signatureUri;
	public FreeDrawView drawView;
	public String companyColor;
	public LineColorPicker colorPicker;
	public SeekBar seekBar;
	/**
	 * Static fields belong to the class, not the instance, so their values outlive a recreated
	 * activity.
	 */
	public static Bitmap sharedBitmap;
	/**
	 * Updated by the color picker as "#" plus the uppercase ARGB hex digits, then stored in the
	 * saved state.
	 */
	public static String penColor = "#000000";
	public static int penWidth = 1;

	public ActvAssinaturaViewBinding binding;

    /**
     * Writes the bitmap as a full-quality PNG under the app-private "clinicaPacientes" directory
     * and returns its path, or "" on any exception. onRestoreInstanceState treats that "" as no
     * file.
     */
    public final String saveBitmapToFile(Bitmap bitmap) {
        try {
            Context context = getApplicationContext();
            getApplicationContext();
            File directory = context.getDir("clinicaPacientes", Context.MODE_PRIVATE);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // The time part is formatted as HH:mm:ss, so the file name changes each second.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH:mm:ss").format(Calendar.getInstance().getTime());
            String fileName = "signature_" + timeStamp + ".png";
            String filePath = directory.getPath() + File.separator + fileName;
            // Strips every colon from the whole path, so the time part ends up as six plain digits
            // in the file name.
            filePath = filePath.replace(":", "");

            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The PNG is fully encoded in memory before the file is opened, so a compression error
            // throws before anything is written.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();

            // Write the byte array to the file
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(byteArray);
            fos.flush();
            fos.close();

            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

	/**
	 * The header is shown only in the upright and upside-down rotations (0 and 180) and hidden in
	 * the two sideways ones, which leaves more room for the canvas.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int rotation = ((WindowManager) getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRotation();
		switch(rotation){
			case Surface.ROTATION_0:
				binding.header.setVisibility(View.VISIBLE);
				break;
			case Surface.ROTATION_90:
				binding.header.setVisibility(View.GONE);
				break;

			case Surface.ROTATION_180:
				binding.header.setVisibility(View.VISIBLE);
				break;

			case Surface.ROTATION_270:
				binding.header.setVisibility(View.GONE);
                break;
		}
	}

	// Looks up a child of the inflated layout and fails when it is missing
	private static View requireView(View root, int id) {
		// findChildViewById searches below root, so a missing id becomes an NPE that names the
		// resource instead of a later null cast.
		View child = ViewBindings.findChildViewById(root, id);
		if (child == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
		}
		return child;
	}

	@Override
	public final void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each required child is looked up before the binding is built, so a layout without one of
		// these ids fails here with its resource name.
		View view = getLayoutInflater().inflate(R.layout.actv_assinatura_view, null, false);
		ViewAppHeader header = (ViewAppHeader) requireView(view, R.id.header);
		ImageView imgAss = (ImageView) requireView(view, R.id.img_ass);
		LinearLayout llContainer = (LinearLayout) requireView(view, R.id.ll_container);
		requireView(view, R.id.ll_tools);
		requireView(view, R.id.picker);
		SeekBar seekbar = (SeekBar) requireView(view, R.id.seekbar);
		requireView(view, R.id.tv_icon);
		TextViewPlus tvIconClear = (TextViewPlus) requireView(view, R.id.tv_icon_clear);
		TextViewPlus tvIconOk = (TextViewPlus) requireView(view, R.id.tv_icon_ok);
		TextViewPlus tvpMe = (TextViewPlus) requireView(view, R.id.tvp_me);
		TextViewPlus tvpReundo = (TextViewPlus) requireView(view, R.id.tvp_reundo);
		requireView(view, R.id.tvp_undo);
		LinearLayout undoBtn = (LinearLayout) requireView(view, R.id.undo_btn);
		RelativeLayout root = (RelativeLayout) view;

		// The header view exposes its own binding, and the calls below use it to set the title and
		// back icon.
		binding = new ActvAssinaturaViewBinding(root, header, imgAss, llContainer, seekbar,
				tvIconClear, tvIconOk, tvpMe, tvpReundo, undoBtn);

		setContentView(root);

		// Of the extras read here, only companyColor, uriAssinatura and base64 are kept. The
		// others are read and their values ignored.
		if(getIntent() != null) {
			companyColor = getIntent().getStringExtra("companyColor");

			getIntent().getBooleanExtra("isEdit" , false);

			getIntent().getBooleanExtra("hasThumb", false);

			signatureUri = getIntent().getStringExtra("uriAssinatura");

			getIntent().getStringExtra("attendanceId");

			getIntent().getStringExtra("qrDataView");

			getIntent().getStringExtra("attendanceNumber");

			base64Signature = getIntent().getStringExtra("base64");
		}

		seekBar = binding.seekbar;

		// Header setup is wrapped in a try, so a failure here, for example while applying a bad
		// company color, does not stop the canvas from being built.
		try {
			binding.header.binding.headerTitle.setText(getString(br.com.bradafen.santacasaba.pacientes.R.string.title_assinatura));
			binding.header.binding.headerLeftIcon.setImageResource(br.com.bradafen.santacasaba.pacientes.R.drawable.ic_chevron_left);
			binding.header.binding.headerLeftIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			binding.header.setBackgroundColor(companyColor);
		}
		catch (Exception e){
			e.printStackTrace();
		}

		// Default pen: opaque black at 0.3 dp. The seek bar replaces the width with whole dp
		// values.
		drawView = new FreeDrawView(this);

		drawView.setPaintColor(0xFF000000);

		drawView.setPaintWidthDp(0.3f);

		drawView.setPaintAlpha(255);

		// When an existing signature arrives as Base64, it becomes the canvas background and the
		// result is set right away. A caller that receives result 777 gets the image back even if
		// the user leaves without drawing.
		if(base64Signature != null) {
			byte[] decodedByteArray = Base64.decode(base64Signature, Base64.DEFAULT);
			Bitmap bmAssinatura = BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
			Drawable drawable = new BitmapDrawable(getResources(), bmAssinatura);
            drawView.setBackground(drawable);
			String encImage = null;
			try {
				if (bmAssinatura != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Re-encodes the decoded bitmap as PNG, so the returned "bitmap" extra can
					// differ from the incoming string. An undecodable input gives "".
					bmAssinatura.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					encImage = Base64.encodeToString(b, Base64.DEFAULT);
				} else {
					encImage = "";
				}
			}
			catch (Exception e){
				e.printStackTrace();
			}
			try {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("bitmap", encImage);
				returnIntent.putExtra("uriAssinatura", signatureUri);
				setResult(777, returnIntent);
			}
			catch (Exception e){
				e.printStackTrace();
			}
		}
		else
		{
			// Without Base64 data the canvas is white, unless a file path was given, in which case
			// that image replaces the white background.
			drawView.setBackgroundColor(Color.WHITE);

			if (signatureUri != null && !signatureUri.isEmpty()) {
				String path = signatureUri;
				Bitmap signaturebm = null;
				try {
					signaturebm = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse("file://"+path));
				}
				catch (Exception e){
					e.printStackTrace();
				}
				signatureBitmap = signaturebm;
				Drawable drawable = new BitmapDrawable(getResources(), signaturebm);
				drawView.setBackground(drawable);
			}
		}


		drawView.setResizeBehaviour(ResizeBehaviour.CROP);
		drawView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		binding.llContainer.addView(drawView);

		// Looked up in the activity's content view. It may be absent, which is why the listener
		// below is only attached when it is non-null.
		leftButton = (ButtonPlus) findViewById(R.id.bt_esquerdo);

		// colorPicker is only assigned further down, but this callback fires on touch, after
		// onCreate has finished.
		drawView.setOnPathDrawnListener(new PathDrawnListener() {
			@Override
			public void onPathStart() {
				seekBar.setVisibility(View.GONE);
				colorPicker.setVisibility(View.GONE);
				binding.imgAss.setVisibility(View.GONE);
			}

			@Override
			public void onNewPathDrawn() {
				// The screenshot is taken asynchronously. Until onDrawCreated runs,
				// signatureBitmap still holds the previous image.
				drawView.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
					@Override
					public void onDrawCreated(Bitmap draw) {
						signatureBitmap = draw;
					}

					@Override
					public void onDrawCreationError() {

					}
				});
			}
		});

		drawView.setPathRedoUndoCountChangeListener(new PathRedoUndoCountChangeListener() {
			@Override
			public void onUndoCountChanged(int undoCount) {

			}

			@Override
			public void onRedoCountChanged(int redoCount) {

			}
		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progressChanged, boolean fromUser) {
				// The progress value is used directly as the width in dp. For example, progress 5
				// gives a 5 dp pen.
				drawView.setPaintWidthDp(progressChanged);
				penWidth = progressChanged;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		colorPicker = (LineColorPicker) findViewById(R.id.picker);// initialization
		OnColorChangedListener listener = new OnColorChangedListener() {
			@Override
			public void onColorChanged(int c) {
				// Integer.toHexString of an ARGB int keeps the alpha byte. For example, opaque red
				// 0xFFFF0000 becomes "ffff0000", which turns into "#FFFF0000".
				String hexColor = Integer.toHexString(c);
				hexColor = hexColor.toUpperCase();

				hexColor = "#" + hexColor;

				penColor = hexColor;

				drawView.setPaintColor(Utils.parseColor(hexColor));
			}
		};
		colorPicker.setOnColorChangedListener(listener);

		// Each control gets a distinct code from 0 to 5, which AssinaturaClickListener receives
		// together with this activity.
		binding.tvpMe.setOnClickListener(new AssinaturaClickListener(this , 0));
		binding.undoBtn.setOnClickListener(new AssinaturaClickListener(this , 1));
		binding.tvpReundo.setOnClickListener(new AssinaturaClickListener(this , 2));
		binding.tvIconClear.setOnClickListener(new AssinaturaClickListener(this , 3));
		binding.tvIconOk.setOnClickListener(new AssinaturaClickListener(this , 4));

		if(null != leftButton){
			leftButton.setOnClickListener(new AssinaturaClickListener(this , 5));
		}
	}

	@Override
	public final void onDestroy() {
		// Drops the view binding reference before the framework tears down the activity.
		binding = null;
		super.onDestroy();
	}

	@Override
	public final void onSaveInstanceState(Bundle savedState)
	{
		// Screenshot, color and width are saved. Only the bitmap goes through a file; the bundle
		// holds just its path.
		binding.imgAss.setDrawingCacheEnabled(true);

		// The latest stroke screenshot is written to a file whose path goes into the state bundle.
		if (signatureBitmap != null) savedState.putString("BITMAP_PATH", saveBitmapToFile(signatureBitmap));
		savedState.putString("colorSaveState",penColor);
		savedState.putInt("BrushSaveState", penWidth);

		super.onSaveInstanceState( savedState );
	}

	/**
	 * Runs after onCreate, so drawView already exists. The saved color is applied to it, and the
	 * restored or current bitmap becomes its background.
	 */
	@Override public final void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);

		String color;

		String bitmapPath = savedState.getString("BITMAP_PATH");
		// A missing or empty path, including the "" that saveBitmapToFile returns on failure,
		// keeps whatever bitmap onCreate loaded.
		signatureBitmap = bitmapPath == null || bitmapPath.isEmpty()
				? signatureBitmap : BitmapFactory.decodeFile(bitmapPath);
		color = savedState.getString("colorSaveState");
		savedState.getInt("BrushSaveState", 1);

		drawView.setPaintColor(Utils.parseColor(color));

		Drawable drawable = new BitmapDrawable(getResources(), signatureBitmap);
		drawView.setBackground(drawable);

		// Reapplies header visibility for the current rotation, since the activity is rebuilt with
		// the header visible by default.
		onConfigurationChanged(getResources().getConfiguration());
	}
}
