/*
 * Shows a grid of drawing slots for a form field; each slot is either empty (null) or holds an
 * image URL, and a repeat button adds empty slots up to the sub-form's maximum. The five-argument
 * bind sets the revision flag and limits. bindContent then fills the sub-form's drawing list from
 * its stored value, and setAdapter builds the grid over that same list. The sub-form value is
 * rewritten from the list after each change. Tapping an empty slot opens DesenhoActivity through
 * FormDinamicoActivity, and actvResult places the returned file at the remembered position. In
 * revision mode, slots open an image popup instead.
 */
package br.com.bradafen.forms;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.DesenhoRequestDTO;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.DesenhoActivity;
import br.com.bradafen.gui.PopupViewImageActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class DesenhoFormViewV2 extends FormView implements ActivityResultTarget {


    public static final String ORIGEM_IMAGE_CAMERA = "Camera";
    public static final String ORIGEM_IMAGE_GALERY = "Galery";
    public static final String ORIGEM_IMAGE_IMAGE_OR_GALARY = "Both";
    public static final String ORIGEM_IMAGE_GALLERY_APP = "GalleryApp";
    public static final String ORIGEM_IMAGE_GALLERY_DEVICE = "GalleryDevice";
    public static final String ORIGEM_IMAGE_ALL = "All";
    private final String IDENTIFIER_PEDIDO_MEDICO = "imgPedidoMedico";
    private final String IDENTIFIER_CARTEIRINHA = "imgCarterinha";


    GridView gvImgGrid;
    TextView tvDescricaoForm;
    TextView tvError;
    RepeatButtonView btnRepeat;
    AppPrefsCripto prefs;
    Context context;

    String companyColor;
    int numColumns = 3;
    /**
     * Slot tapped most recently; actvResult writes the returned drawing there, so another tap
     * before the result arrives redirects it.
     */
    int mClickPosition;
    /**
     * Copied from the sub-form in bind; it is 0 until then, so addNewImage adds no slots before
     * bind.
     */
    int maxImages = 0;
    /**
     * The sub-form minimum with 0 replaced by 1 in bind and written back, which makes bindContent
     * give an empty field at least one slot.
     */
    int minImage = 0;
    ImageGridAdapterV2 adapter;
    boolean editMode;
    private String appCompanyId;
    private String attendanceId;
    private boolean isRevision;
    /**
     * Set by bindContent when more slots may be added; passed to the adapter and checked in
     * setAdapter.
     */
    private boolean hasRepeat;
    /**
     * Set true in bind when the visibility rule hides the field.
     */
    private boolean isWhenOnly = false;

    public DesenhoFormViewV2(Context context, String companyColor) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        init();
    }

    /**
     * Builds subForm's drawing list from its stored value, then rewrites the value from the list,
     * nulls included. Outside revision mode it appends to any existing list; in revision mode the
     * list is replaced. Revision values become absolute URLs, pipe-joined names are resolved
     * through the activity's attachments, a single http value is used as is, and an empty value is
     * padded with null slots up to the minimum.
     */
    private void bindContent() {
        if (subForm.getListaDesenhos() == null) {
            subForm.setListaDesenhos(new ArrayList<>());
        }
        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            if (isRevision){
                ArrayList<String> urls = new ArrayList<>();
                for (String item : subForm.getValue()) {
                    if (item != null && !item.equals("repeat_buttom")) {
                        if (!item.startsWith("http") && !item.startsWith("file://") && !item.startsWith("content://")) {
                            String formattedUrl = "https://files.example/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId
                                    + "/attendance/" + attendanceId + "/drawings/" + item.toLowerCase();
                            urls.add(formattedUrl);
                        } else {
                            urls.add(item);
                        }
                    }
                }
                subForm.setListaDesenhos(urls);
                subForm.setValue(urls.toArray(new String[0]));
                // Revision mode offers no new slots.
                btnRepeat.setVisibility(View.GONE);
            }else if (subForm.getValue()[0] != null) {
                String[] itens = subForm.getValue()[0].split("\\|");
                boolean isPipeSeparated = subForm.getValue()[0].contains("|");
                boolean isDrawings = subForm.getValue()[0].toLowerCase().startsWith("draw");
                // Parsed as names when the first value contains a pipe, or when it is not an http
                // URL and starts with "draw" in any case, since && binds tighter than ||. Only the
                // first array element is read on this path.
                if (isPipeSeparated || !subForm.getValue()[0].startsWith("http") && isDrawings) {
                    for(String item: itens) {
                            // sem desenho correspondente (ou sem link) fica vazio
                            String url = "";
                            // With attachments present, each name takes the link of the first
                            // drawing whose name matches case-insensitively, and an empty result
                            // is still added below. Without attachments, the storage path is built
                            // as in revision mode.
                            if (FormDinamicoActivity.attachmentsDTO != null && FormDinamicoActivity.attachmentsDTO.getDrawings() != null && FormDinamicoActivity.attachmentsDTO.getDrawings().length > 0) {
                                for (DesenhoRequestDTO desenhoRequestDTO : FormDinamicoActivity.attachmentsDTO.getDrawings()) {
                                    if(desenhoRequestDTO.getName() != null && desenhoRequestDTO.getName().equalsIgnoreCase(item)) {
                                     if (desenhoRequestDTO.getLink() != null) {
                                         url = desenhoRequestDTO.getLink();
                                     } else {
                                         url = "";
                                     }
                                     break;
                                 }
                                }
                            }else {
                                url = "https://files.example/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId
                                        + "/attendance/" + attendanceId + "/drawings/" + item.toLowerCase();

                            }
                            // Only a built path with an empty name ends in "drawings/", e.g. the
                            // empty middle item of "a||b"; such entries are skipped, while an
                            // empty string from the attachment lookup is kept.
                            if (!url.endsWith("drawings/")) {
                                subForm.getListaDesenhos().add(url);
                            }
                    }
                } else if (subForm.getValue()[0].startsWith("http")) {
                    subForm.getListaDesenhos().add(subForm.getValue()[0]);
                }
            }

        } else if (subForm.getMinRepetition() > 0) {
            if (subForm.getListaDesenhos().size() < subForm.getMinRepetition() && !isRevision) {
                while (subForm.getListaDesenhos().size() < subForm.getMinRepetition()) {
                    subForm.getListaDesenhos().add(null);
                }
            }
        }
        // Repeat is offered only while the list is below the maximum; e.g. max 3 with 2 slots
        // shows it, and with 3 slots hides it.
        if (subForm.getMaxRepetition() > subForm.getListaDesenhos().size() && !isRevision) {
            hasRepeat = true;
            btnRepeat.setVisibility(View.VISIBLE);
        }else {
            hasRepeat = false;
            btnRepeat.setVisibility(View.GONE);
        }
        // Keeps value and list the same length, so positions match between them.
        subForm.setValue(subForm.getListaDesenhos().toArray(new String[0]));
    }
    /**
     * Inflates the layout into this view and looks up its children; it runs from the constructor,
     * so the views exist before any bind.
     */
    private void init() {
        View.inflate(getContext(), R.layout.image_form, this);
        gvImgGrid = findViewById(R.id.gv_img_grid);
        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        btnRepeat = findViewById(R.id.btn_repeat);
        prefs = new AppPrefsCripto(getContext());
        btnRepeat.setOnClickListener(this::handleRepeatClick);
    }


    private void handleRepeatClick(View view) {
        addNewImage();
    }

    public void showRepeatButton() {
        btnRepeat.setVisibility(View.VISIBLE);
    }

    /**
     * Handles a grid tap. Revision mode opens the stored URL in a popup; otherwise the position is
     * remembered, and an empty or placeholder slot opens the drawing screen.
     */
    void handleImageItemClick(AdapterView<?> parent, View view, int position, long id) {

        String[] permissions = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE};
        boolean isValidPermission;
        // Storage permissions are checked only below Android 10 (API 29); newer versions treat
        // them as granted. Without permission the tap does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            isValidPermission = Utils.checkPermissions(getContext(), permissions);
        } else {
            isValidPermission = true;
        }

        if (isValidPermission) {


            if (isRevision) {
                Intent it = new Intent(getContext(), PopupViewImageActivity.class);
                it.putExtra("url", subForm.getListaDesenhos().get(position));
                getContext().startActivity(it);


            } else {

                mClickPosition = position;
                try {
                    // A null or "repeat_buttom" slot is set to null before drawing, so the result
                    // replaces it; a slot that already holds an image does not open the drawing
                    // screen.
                    if (subForm.getListaDesenhos().get(position) == null
                            || ((subForm.getListaDesenhos().get(position) != null)
                            && (String.valueOf(subForm.getListaDesenhos().get(position))
                            .equalsIgnoreCase("repeat_buttom")))) {
                        subForm.getListaDesenhos().set(position, null);
                        addSignature();
                    }
                } catch (Exception e) {
                    // An exception in the lookup, such as a position past the end of the list,
                    // still opens the drawing screen.
                    addSignature();
                }
                ((ItemImgFormViewV2) view).card.setVisibility(View.VISIBLE);
                ((ItemImgFormViewV2) view).ivDelete.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Rebuilds the adapter over subForm's list itself, with the limits, the repeat flag and this
     * view as callback, then sets the click listener. Any failure, such as a null rule config, is
     * printed and leaves the previous adapter in place. In non-revision mode an empty list makes
     * get(size - 1) throw, which the catch also absorbs.
     */
    private void setAdapter() {
        try {
            if (!isRevision) {
                // When the last slot is empty, repeat is allowed and no placeholder exists, the
                // value is resynced from the list.
                if (subForm.getListaDesenhos().get(subForm.getListaDesenhos()
                        .size() - 1) == null && hasRepeat &&
                        !subForm.getListaDesenhos().contains("repeat_buttom")) {
                    subForm.setValue(subForm.getListaDesenhos()
                            .toArray(new String[subForm.getListaDesenhos().size()]));
                }
            }
            adapter = new ImageGridAdapterV2(getContext(), subForm.getListaDesenhos(),
                    getDescImg(), isRevision, companyColor, subForm, true, subForm.getRuleConfig().getReadOnlyBehavior(),
                    subForm.getMaxRepetition(), subForm.getMinRepetition(),
                    false, false, false, hasRepeat, this,  null);
            adapter.notifyDataSetChanged();
            gvImgGrid.setAdapter(adapter);

            // mItemClickListener is a field initialised before the constructor body runs, so it is
            // non-null here.
            gvImgGrid.setOnItemClickListener(mItemClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Placeholder text handed to the adapter as the per-image description.
     */
    public String getDescImg() {
        return subForm.getPlaceholder();
    }

    /**
     * Does nothing; the five-argument bind is the one that sets the ids and revision flag needed
     * by the URLs and the adapter.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO allForm) {

    }

    @Override
    public void actvResult(Intent data) {
        if(data != null) {
            putImage(mClickPosition, Uri.parse("file://" +data.getStringExtra("uriDesenho")));
            if (tvError.getVisibility() == VISIBLE) {
                hideError();
            }
        }
    }

    @Override
    public void hideError() {
        tvError.setVisibility(GONE);
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(VISIBLE);
    }


    /**
     * Adds one empty slot while below maxImages and hides the repeat button on reaching it; e.g.
     * maxImages 3 with 2 slots gives 3 and hides the button. The value is resynced and the adapter
     * rebuilt even when nothing was added; a null list does nothing.
     */
    public void addNewImage() {
        if (subForm.getListaDesenhos() != null) {
            // Allows up to maxImages entries and hides the button once that count is reached.
            if (subForm.getListaDesenhos().size() < maxImages) {
                subForm.getListaDesenhos().add(null);
                if (subForm.getListaDesenhos().size() >= maxImages) {
                    btnRepeat.setVisibility(View.GONE);
                }
            }
            subForm.setValue(subForm.getListaDesenhos().toArray(new String[subForm.getListaDesenhos().size()]));
            setAdapter();
        }
    }

    /**
     * Both overloads delegate to the adapter, so setAdapter must already have built one.
     */
    public void putImage(int position, Uri url) {
        adapter.addImage(position, url);
    }

    public void putImage(int position, String url) {
        adapter.addImage(position, url);
    }

    /**
     * Does nothing when the field is always read-only. Revision mode previews the first slot's
     * URL, or an empty string when there is none. Otherwise it opens DesenhoActivity with an empty
     * file and edit mode on, registering this view as the result target. The context must be a
     * FormDinamicoActivity, or the cast throws ClassCastException.
     */
    public void addSignature() {
        if (!validateReadOnly()) {
            if (isRevision){
                if (subForm.getListaDesenhos() == null){
                    subForm.setListaDesenhos(new ArrayList<>());
                }
                String url = "";
                if (subForm.getListaDesenhos().size() > 0
                        && subForm.getListaDesenhos().get(0) != null) {
                    url = subForm.getListaDesenhos().get(0);
                }
                Intent it = new Intent(getContext(), PopupViewImageActivity.class);
                it.putExtra("url", url);
                getContext().startActivity(it);

            }else {
                Intent it = new Intent(getContext(), DesenhoActivity.class);
                it.putExtra("companyColor", companyColor);
                it.putExtra("uriFile", "");
                it.putExtra("isEdit", true);
                ((FormDinamicoActivity) getContext()).startActvForResult(it, this);
            }
        }
    }

    /**
     * Read-only behaviour "Always" disables the grid and returns true; addSignature uses that
     * result to skip opening any screen.
     */
    public boolean validateReadOnly() {
        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            gvImgGrid.setEnabled(false);
            return true;
        }
        return false;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * When this view itself becomes GONE under a "WhenOnly" rule, every filled slot is overwritten
     * with an empty Uri through the adapter, and lastVisibility is set false; other behaviours set
     * it true. If an ancestor hid the view, the flag is still set but no slots are cleared. Any
     * exception, e.g. from a null visible behaviour or adapter, is printed and the flag is not
     * updated.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility ==GONE ) {
            try {
                if (subForm != null &&
                        subForm.getListaDesenhos() != null &&
                        subForm.getRuleConfig() != null &&
                        subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {
                    for (int i = 0; changedView == this && i < subForm.getListaDesenhos().size(); i++) {
                        if (subForm.getListaDesenhos().get(i) != null) {
                            adapter.addImage(i, Uri.parse(""));
                        }
                    }
                subForm.setLastVisibility(false);
                }else {
                    subForm.setLastVisibility(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Must run before any tap. It sets subForm, the ids and the revision flag, and evaluates
     * visibility. It then calls bindContent before setAdapter, because the adapter is built over
     * the list that bindContent prepares. getRuleConfig must be non-null here, since it is
     * dereferenced without a check. validateReadOnly runs last, so the newly built grid is
     * disabled when the field is always read-only.
     */
    public void bind(SubFormDTO subForm, SubFormDTO allForm, String appCompanyId, String attendanceId, boolean isRevision) {
        this.subForm = subForm;
        analizeRules(allForm);
        this.isRevision = isRevision;
        this.appCompanyId = appCompanyId;
        this.attendanceId = attendanceId;

        boolean isVisible = this.subForm.getRuleConfig().checkVisible(this.subForm, allForm);
        if (!isVisible) {
            setVisibility(View.GONE);
            isWhenOnly = true;
            subForm.setLastVisibility(false);
        }else {
            subForm.setLastVisibility(true);
        }

        try {
            maxImages = subForm.getMaxRepetition();
            // 0 means unset and becomes 1; the value is written back so the padding in bindContent
            // uses it.
            minImage = subForm.getMinRepetition() != 0 ? subForm.getMinRepetition() : 1;
            subForm.setMinRepetition(minImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gvImgGrid.setNumColumns(numColumns);
        tvDescricaoForm.setText(subForm.getTitle());
        gvImgGrid.setFocusable(false);
        bindContent();
        setAdapter();
        validateReadOnly();
        accessibility();

    }


    public void accessibility() {

    }

    /**
     * A single listener shared by every adapter rebuild, forwarding taps to handleImageItemClick.
     */
    private final GridView.OnItemClickListener mItemClickListener =
        (parent, v, position, id) -> handleImageItemClick(parent, v, position, id);
}
