/*
 * Popup screen that offers camera, gallery or cancel, each wired to PopupActionListener with codes
 * 0 to 2. When a picker comes back with request code 3 and an OK result, loadImage turns the
 * chosen image into this screen's result. That result is the image URI when the launching intent
 * set ReturnUri. Otherwise it is a bitmap from Utils.getBitmapComOrientacaoCorreta with 180 by 180
 * limits. Load failures show a toast and leave the screen open.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import br.com.bradafen.databinding.ActvAdicionarImagemBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

public class GenericPopupActivity extends BaseActivity {

	private static final int DEFAULT_CODE = 3;

	public ActvAdicionarImagemBinding binding;
	public Uri originalUri;
	public Uri imageUri;
	public boolean returnUri;

    public void loadImage(Intent intent){
    	try {

			// A returned intent with data means a new pick, and its copy made by
			// Utils.copyImagefile is used; otherwise the stored originalUri is used.
			if (intent != null && intent.getData() != null) {
				imageUri = intent.getData();

				imageUri = Utils.copyImagefile(this, imageUri);

			} else {
				imageUri = originalUri;
			}

			// In URI mode the URI goes under the same BitmapImage key the bitmap mode uses, and
			// the screen finishes before any decoding.
			if(returnUri){
				Intent returnIntent = new Intent();
				returnIntent.putExtra("BitmapImage", imageUri);
				setResult(RESULT_OK, returnIntent);
				finish();
				return;
			}

			final int MAX_IMG_W = 180;
			final int MAX_IMG_H = 180;

			Bitmap b = Utils.getBitmapComOrientacaoCorreta(Utils.getPath(this, imageUri), MAX_IMG_W, MAX_IMG_H);

			// A null bitmap sets no result and shows no message, so the popup simply stays open.
			if (b != null) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("BitmapImage", b);
				setResult(RESULT_OK, returnIntent);
				this.finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			util.showToast(getResources().getString(R.string.msg_erro_carregar_imagem), false);
		} catch (OutOfMemoryError ome) {
			// Libera memória e avisa o usuário
			System.gc();

			// After an OutOfMemoryError the user is told the image could not be loaded.
			util.showToast(getResources().getString(R.string.msg_erro_carregar_imagem), false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK) {
			if (requestCode == DEFAULT_CODE) {
				try {
					loadImage(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
					util.showToast(getResources().getString(R.string.msg_erro_carregar_imagem), false);
				} catch (OutOfMemoryError ome) {
					System.gc();

					// If an OutOfMemoryError escapes loadImage, the load is tried once more after
					// a garbage collection and a five-second sleep on the calling thread; a second
					// failure is only printed.
					try {
						Thread.sleep(5000);
						loadImage(intent);
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			}
		}
	}

 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActvAdicionarImagemBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		returnUri = getIntent().getBooleanExtra("ReturnUri", false);

		binding.cameraOption.setOnClickListener(new PopupActionListener(this, 0));
		binding.galleryOption.setOnClickListener(new PopupActionListener(this, 1));
		binding.cancelButton.setOnClickListener(new PopupActionListener(this, 2));
	}
}
