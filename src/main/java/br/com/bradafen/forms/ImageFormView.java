/*
 * Shows a sub-form's images as a grid of slots and lets the user fill each slot from the image
 * picker. The bind variants build the inherited subForm's image list, using nulls as empty slots,
 * and hand that same list to a new ImageGridAdapter. A slot click either opens
 * AdicionarImagemActivity through the host's FormViewsCallback or appends an empty slot. The
 * picked image comes back through actvResult, which writes it into the slot whose position the
 * click stored in mClickPosition, so a click must always come before the result. Visibility rules
 * also record the last visibility on subForm.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.FormViewsCallback;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.gui.AdicionarImagemActivity;
import br.com.bradafen.gui.PopupViewImageActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageFormView extends FormView implements ActivityResultTarget {

	public static final String	ORIGEM_IMAGE_CAMERA = "Camera";
	public static final String	ORIGEM_IMAGE_GALERY = "Galery";
	public static final String	ORIGEM_IMAGE_IMAGE_OR_GALARY = "Both";
	public static final String	ORIGEM_IMAGE_GALLERY_APP = "GalleryApp";
	public static final String	ORIGEM_IMAGE_GALLERY_DEVICE = "GalleryDevice";
	public static final String	ORIGEM_IMAGE_ALL = "All";

	ImageGridAdapter adapter;
	RepeatButtonView btnRepeat;
	GridView gvImgGrid;
	TextView tvError;
	TextView tvDescricaoForm;
	Context context;
	boolean	editMode;
	String companyColor;
	AppPrefsCripto prefs;
	/**
	 * Grid position of the last clicked slot; actvResult reads it to know which slot receives the
	 * returned image.
	 */
	int mClickPosition;

	private final String IDENTIFIER_PEDIDO_MEDICO = "imgPedidoMedico";

    private final String IDENTIFIER_CARTEIRINHA = "imgCarterinha";

    int numColumns = 3;
	int maxImages = 0;
	int minImage = 0;
	/**
	 * Set to true whenever a bind hides the view because its visibility rule fails; no shown code
	 * resets it.
	 */
	private boolean isWhenOnly = false;

	public ImageFormView(Context context, String companyColor) {
		super(context);

		this.context = context;
		this.companyColor = companyColor;

		inflate(context, R.layout.image_form, this);

		gvImgGrid = (GridView) findViewById(R.id.gv_img_grid);
		tvDescricaoForm = (TextView) findViewById(R.id.tv_descricao_form);
		tvError = (TextView) findViewById(R.id.tv_error);
		btnRepeat = (RepeatButtonView) findViewById(R.id.btn_repeat);
		prefs = new AppPrefsCripto(context);
	}
	public void accessibility() {
	}
	/**
	 * Read-only display of pipe-separated image addresses; clicking a cell opens it in
	 * PopupViewImageActivity.
	 */
	public void bind(String values) {

		// The pattern escapes the pipe so it splits on a literal "|", and each grid position then
		// maps to the entry at the same index. Trailing empty entries are dropped by String.split.
		final String[] listaImages = values.split("\\|");

		gvImgGrid.setNumColumns(numColumns);

		gvImgGrid.setVerticalSpacing(5);
		gvImgGrid.setHorizontalSpacing(5);

		tvDescricaoForm.setText("");

		gvImgGrid.setFocusable(false);

		adapter = new ImageGridAdapter(getContext(),
				new ArrayList<>(Arrays.asList(listaImages)), "", true, companyColor,subForm, false,
				"Always", 0, 0,
				false, false);
		gvImgGrid.setAdapter(adapter);
		gvImgGrid.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(getContext(), PopupViewImageActivity.class);
			intent.putExtra("url", listaImages[position]);
			getContext().startActivity(intent);
		});

		btnRepeat.setVisibility(View.GONE);

	}

	@Override
	public void bind(SubFormDTO formDTO, SubFormDTO formsDTO) {


		subForm = formDTO;
		analizeRules(formsDTO);

		// The visibility rule must run after subForm is assigned, because checkVisible is
		// evaluated on that object.
		if (!subForm.getRuleConfig().checkVisible(subForm, formsDTO)) {
			setVisibility(View.GONE);

			isWhenOnly = true;
			subForm.setLastVisibility(false);
		} else {
			subForm.setLastVisibility(true);
		}

		maxImages = formDTO.getMaxRepetition();
		minImage = formDTO.getMinRepetition();

		gvImgGrid.setNumColumns(numColumns);

		tvDescricaoForm.setText(formDTO.getTitle());

		gvImgGrid.setFocusable(false);

		// Empty slots are seeded only on the first bind. For example, min 2 and max 4 give two
		// nulls plus one extra slot, so three in all. Min 2 and max 2 give exactly two, and min 0
		// gives one.
		if (subForm.getListaImages() == null) {
			subForm.setListaImages(new ArrayList<>());

			if(subForm.getMinRepetition() > 0) {
				for (int j = 0; j < subForm.getMinRepetition(); j++) {
					subForm.getListaImages().add(null);
				}
				if(subForm.getMinRepetition() < subForm.getMaxRepetition()) {
					subForm.getListaImages().add(null);
				}
			}else {
				subForm.getListaImages().add(null);
			}
			// Copies the slots into an array and stores it as the sub-form's value, so the value
			// keeps the same null placeholders.
			String[] strings = new String[subForm.getListaImages().size()];
			strings = subForm.getListaImages().toArray(strings);
			subForm.setValue(strings);

		}

		adapter = new ImageGridAdapter(getContext(), subForm.getListaImages(), getDescImg(), false, companyColor, subForm, false, subForm.getRuleConfig().getReadOnlyBehavior(), subForm.getMaxRepetition(), subForm.getMinRepetition(), false, false);
		adapter.notifyDataSetChanged();
		gvImgGrid.setAdapter(adapter);
		gvImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid shows the camera path for any slot except the last one while the list
				// is still under maxImages. For example, with three slots and max 5, position 2
				// calls addNewImage and positions 0 and 1 open the picker. The picker only opens
				// when the slot's delete icon is hidden.
				if (!(position == subForm.getListaImages().size() - 1 && subForm.getListaImages().size() < maxImages)) {
					mClickPosition = position;

					if (!view.findViewById(R.id.iv_delete).isShown()) {
						callCamera();
					}
					ItemImgFormView
							itemImgFormView = (ItemImgFormView) view;
					itemImgFormView.card.setVisibility(View.VISIBLE);
					itemImgFormView.flRepeat.setVisibility(View.GONE);
				} else {
					mClickPosition = position;
					addNewImage();
				}
			}
		});

		validateReadOnly();
		
		accessibility();
	}

	/**
	 * In view-only mode, null placeholders are filtered out, so only real images are shown and no
	 * click listener is attached.
	 */
	public void bind(SubFormDTO formDTO, SubFormDTO formsDTO, boolean viewOnly) {

		if (!viewOnly) {
			bind(formDTO, formsDTO);
		} else {
			this.subForm= formDTO;
			if (!subForm.getRuleConfig().checkVisible(subForm, formsDTO)) {
				setVisibility(View.GONE);

				isWhenOnly = true;
				subForm.setLastVisibility(false);
			} else {
				subForm.setLastVisibility(true);
			}

			gvImgGrid.setNumColumns(numColumns);

			tvDescricaoForm.setText(Html.fromHtml(formDTO.getTitle()));

			ArrayList<String> listaImages = new ArrayList<>();

			if (subForm.getListaImages() != null) {
				for (String imagePath : subForm.getListaImages()) {
					if (imagePath != null) {
						listaImages.add(imagePath);
					}
				}
			}

			adapter = new ImageGridAdapter(getContext(), listaImages, getDescImg(), viewOnly, companyColor, subForm, false, subForm.getRuleConfig().getReadOnlyBehavior(), subForm.getMaxRepetition(), subForm.getMinRepetition(), false, false);
			gvImgGrid.setAdapter(adapter);
		}

		validateReadOnly();
	}

	/**
	 * Reads getValue()[0], so the value array must have at least one element. A null first element
	 * falls back to the normal bind.
	 */
	public void bindEdit(SubFormDTO formDTO, SubFormDTO formsDTO, String appId, String subAccountId) {

		if(formDTO.getValue()[0] != null){

			String[] tempArray = (formDTO.getValue()[0]).split("\\|");
			ArrayList<String> listaImages = new ArrayList<>();

			for (String imagePath : tempArray) {
				String urlImage = "";
				// Absolute addresses are kept but lowercased. Any other name is treated as a file
				// name and built into a full address from the app ids and the sub-account.
				if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
					urlImage = imagePath.toLowerCase();
				} else {
					// Relative names are resolved against the attendance photo storage
					urlImage = "https://files.example/" + prefs.getAppId().toLowerCase() + "/" + appId + "/attendance/" + subAccountId + "/photo/" + imagePath.toLowerCase();
				}

				// An empty name gives an address ending in "photo/", so it is skipped. For
				// example, "a.jpg||b.jpg" yields two addresses, not three.
				if (!urlImage.endsWith("photo/")) {
					listaImages.add(urlImage);
				}
			}

			subForm = formDTO;

			analizeRules(formsDTO);

			if (!subForm.getRuleConfig().checkVisible(subForm, formsDTO)) {
				setVisibility(View.GONE);

				isWhenOnly = true;
				subForm.setLastVisibility(false);
			} else {
				subForm.setLastVisibility(true);
			}

			maxImages = formDTO.getMaxRepetition();
			minImage = formDTO.getMinRepetition();

			gvImgGrid.setNumColumns(numColumns);
			tvDescricaoForm.setText(formDTO.getTitle());
			gvImgGrid.setFocusable(false);

			subForm.getListaImages();

			if (listaImages.size() > 0) {
				subForm.setListaImages(new ArrayList<>());
				for (String url : listaImages) {
					// An address ending in "/" becomes an empty slot instead of an image.
					if (!url.endsWith("/")) {
						subForm.getListaImages().add(url);
					}else{
						subForm.getListaImages().add(null);
					}
				}

				// Pads the list up to the minimum and then adds one spare slot if room remains.
				// For example, one saved image with min 3 and max 5 gets two nulls to reach three,
				// then one spare to reach four.
				int sizeListaImages = subForm.getListaImages().size();

				if(subForm.getMinRepetition() > 0) {
					for (int j = 0; j < formDTO.getMinRepetition() - sizeListaImages; j++) {
						subForm.getListaImages().add(null);
					}
					if(subForm.getMinRepetition() < subForm.getMaxRepetition() && subForm.getListaImages().size() < subForm.getMaxRepetition()) {
						subForm.getListaImages().add(null);
					}
				}else {
					subForm.getListaImages().add(null);
				}
			}

			if (listaImages.size() == 0) {
				subForm.setListaImages(new ArrayList<>());

				// This holds whenever the maximum is positive and the minimum is not negative.
				// Otherwise the list stays empty and no slot is offered.
				if((formDTO.getMinQtdImages() == 0 && formDTO.getMaxQtdImages() > 0) || (formDTO.getMinQtdImages() > 0 && formDTO.getMaxQtdImages() > 0)) {

					if (subForm.getMinRepetition() > 0) {
						for (int j = 0; j < formDTO.getMinRepetition(); j++) {
							subForm.getListaImages().add(null);
						}
						if (subForm.getMinRepetition() < subForm.getMaxRepetition()) {
							subForm.getListaImages().add(null);
						}
					} else {
						subForm.getListaImages().add(null);
					}
				}

				String[] strings = new String[subForm.getListaImages().size()];
				strings = subForm.getListaImages().toArray(strings);

				for (String string : strings) {
					if (string != null) {
						String nomeImagem = (string.lastIndexOf("/") > 0)?string.substring(string.lastIndexOf("/") + 1):string;
					}
				}

				subForm.setValue(strings);

			}

			adapter = new ImageGridAdapter(getContext(), subForm.getListaImages(), getDescImg(), false, companyColor, subForm, false, subForm.getRuleConfig().getReadOnlyBehavior(), subForm.getMaxRepetition(), subForm.getMinRepetition(), false, false);
			gvImgGrid.setAdapter(adapter);
			gvImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (!(position == subForm.getListaImages().size() - 1 && subForm.getListaImages().size() < maxImages)) {
						mClickPosition = position;

						if (!view.findViewById(R.id.iv_delete).isShown()) {
							callCamera();
						}
						ItemImgFormView
								itemImgFormView = (ItemImgFormView) view;
						itemImgFormView.card.setVisibility(View.VISIBLE);
						itemImgFormView.flRepeat.setVisibility(View.GONE);
					} else {
						mClickPosition = position;
						addNewImage();
					}
				}
			});
			adapter.notifyDataSetChanged();

		} else {
			bind(formDTO, formsDTO);
		}

		validateReadOnly();
	}

	/**
	 * Only a context that implements FormViewsCallback can start the picker. Any other context
	 * shows a toast instead, and a failure while showing the toast is ignored.
	 */
	public void callCamera() {

		if(context != null && context instanceof FormViewsCallback) {
			FormViewsCallback callback = (FormViewsCallback) context;
			Intent it = new Intent(context, AdicionarImagemActivity.class);
			it.putExtra("ReturnUri", true);
			it.putExtra("companyColor", companyColor);
			if (subForm != null) {
				// The origin option is forwarded only when it is set and non-empty, so the picker
				// gets no "origemImage" extra otherwise.
				if(subForm.getOriginImage() != null && !subForm.getOriginImage().isEmpty()){
					it.putExtra("origemImage", subForm.getOriginImage());
				}
			}

			// Passing this as the result target is what routes the picker's answer back to
			// actvResult.
			callback.startActvForResult(it, this);
		}else {
			try {
				Toast.makeText(getContext(), getContext().getString(R.string.msg_problema_camera), Toast.LENGTH_SHORT).show();
			} catch (Exception ignored) {
			}
		}
	}

	public String getDescImg() {
		return subForm.getPlaceholder();
	}

	@Override
	public void hideError() {
		tvError.setVisibility(View.GONE);
	}

	@Override
	public void onVisibilityChanged(@NonNull View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		try {

			if (visibility == View.GONE) {

				// Stored slots are only rewritten through the adapter when this view itself is
				// hidden and its visible behavior is "WhenOnly". Every other hide just records the
				// visibility.
				if (changedView == this &&
						subForm != null &&
						subForm.getListaImages() != null &&
						subForm.getRuleConfig() != null &&
						subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {

					for (int i = 0; i < subForm.getListaImages().size(); i++) {
						if (subForm.getListaImages().get(i) != null) {
							adapter.addImage(i, Uri.parse(""));
						}
					}
				}

				subForm.setLastVisibility(false);

			} else {

				subForm.setLastVisibility(true);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void putImage(int id, Uri bitmap) {
		adapter.addImage(id, bitmap);
	}

	/**
	 * The list may grow to maxImages + 1 entries. For example, with max 3, a list of size 3 grows
	 * to 4, but a list of size 4 stays the same. Either way, the value array and the adapter are
	 * rebuilt from the list.
	 */
	public void addNewImage() {

		if (subForm.getListaImages() != null) {

			if(subForm.getListaImages().size() < (maxImages + 1)) {
				subForm.getListaImages().add(null);
			}

			String[] strings = new String[subForm.getListaImages().size()];
			strings = subForm.getListaImages().toArray(strings);

			subForm.setValue(strings);

			// This adapter is built with an empty read-only behavior, unlike the bind paths, which
			// pass the rule's behavior.
			adapter = new ImageGridAdapter(getContext(), subForm.getListaImages(),
					getDescImg(), false, companyColor, subForm, false, "", subForm.getMaxRepetition(), subForm.getMinRepetition(), false, false
			);

			gvImgGrid.setAdapter(adapter);
		}
	}

	public void setEditMode(boolean b) {
		editMode = b;
	}

	@Override
	public void showError(String msgErro) {
		tvError.setText(msgErro);
		tvError.setVisibility(View.VISIBLE);
	}

	/**
	 * This only disables the grid and never re-enables it, so a later bind cannot undo an "Always"
	 * read-only setting.
	 */
	public void validateReadOnly() {
		if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
			gvImgGrid.setEnabled(false);
		}
	}

	public void putImage(int id, String path) {
		adapter.addImage(id, path);
	}

	@Override
	public void actvResult(Intent data) {

		// The Parcelable Uri under "BitmapImage" is tried first, then a String under the same key.
		// A successful result also clears any error shown.
		if(data.getParcelableExtra("BitmapImage") != null){
			putImage(mClickPosition, (Uri) data.getParcelableExtra("BitmapImage"));

		}else if(data.getExtras().getString("BitmapImage") != null) {
			putImage(mClickPosition, data.getExtras().getString("BitmapImage"));
		}

		if (tvError.getVisibility() == View.VISIBLE) {
			hideError();
		}
	}

	/**
	 * A static entry point for external click handling; it runs the same slot logic as the
	 * listeners set in bind and bindEdit.
	 */
	public static void handleGridItemClick(ImageFormView imageFormView, AdapterView<?> parent, View view, int position, long id) {
		imageFormView.processGridItemClick(parent, view, position, id);
	}

	private void processGridItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!(position == subForm.getListaImages().size() - 1 && subForm.getListaImages().size() < maxImages)) {
			mClickPosition = position;

			if (!view.findViewById(R.id.iv_delete).isShown()) {
				callCamera();
			}
			ItemImgFormView
					itemImgFormView = (ItemImgFormView) view;
			itemImgFormView.card.setVisibility(View.VISIBLE);
			itemImgFormView.flRepeat.setVisibility(View.GONE);
		} else {
			mClickPosition = position;
			addNewImage();
		}
	}
}
