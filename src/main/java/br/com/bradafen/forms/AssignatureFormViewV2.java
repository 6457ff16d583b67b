/*
 * A form field that holds a list of signature images shown in a grid. The five-argument bind
 * stores the SubFormDTO and applies its visibility and repetition rules. Then bindContent fills
 * the signature list from the stored value, setAdapter builds the grid adapter over that list, and
 * validateReadOnly may disable the grid. Tapping an empty slot starts signature capture through
 * the hosting FormDinamicoActivity, which calls actvResult back; the result goes to the slot saved
 * in mClickPosition. In revision mode a tap shows the image in a popup instead. After changes, the
 * signature list on subForm is copied back into subForm's value array.
 */
package br.com.bradafen.forms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.AssinaturaRequestDTO;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.AssinaturaActivity;
import br.com.bradafen.gui.PopupViewImageActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class AssignatureFormViewV2 extends FormView implements ActivityResultTarget {

    private final String IDENTIFIER_PEDIDO_MEDICO = "imgPedidoMedico";
    private final String IDENTIFIER_CARTEIRINHA = "imgCarterinha";

    public static final String ORIGEM_IMAGE_ALL                 = "All";
    public static final String ORIGEM_IMAGE_CAMERA              = "Camera";
    public static final String ORIGEM_IMAGE_GALERY              = "Galery";
    public static final String ORIGEM_IMAGE_GALLERY_DEVICE      = "GalleryDevice";
    public static final String ORIGEM_IMAGE_GALLERY_APP         = "GalleryApp";
    public static final String ORIGEM_IMAGE_IMAGE_OR_GALARY     = "Both";

    TextView tvDescricaoForm;
    TextView tvError;
    GridView gvImgGrid;
    RepeatButtonView btnRepeat;
    private String uriAssinatura;
    /**
     * Grid position of the last tapped slot outside revision. actvResult writes the returned
     * signature there, so it must be set before addSignature starts capture.
     */
    int mClickPosition;

    Context context;

    ImageGridAdapterV2 adapter;

    String companyColor;

    boolean editMode;

    int numColumns = 3;
    int maxImages = 0;
    int minImage = 0;

    private boolean hasRepeat;
    /**
     * Set true when the rule config hides this field during bind.
     */
    private boolean isWhenOnly = false;

    AppPrefsCripto prefs;

    private boolean isRevision;
    private String appCompanyId;
    private String attendanceId;

    /**
     * Inflates the layout at once. bind must run before any tap, because the click handlers read
     * subForm.
     */
    public AssignatureFormViewV2(Context context, String companyColor) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        init();
    }

    public void accessibility(){
    }

    public String getDescImg(){
        return subForm.getPlaceholder();
    }

    /**
     * Inflates image_form into this view and finds its children. The repeat button appends an
     * empty slot through addNewImage.
     */
    private void init() {

        inflate(getContext(), R.layout.image_form, this);
        gvImgGrid = findViewById(R.id.gv_img_grid);
        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        btnRepeat = findViewById(R.id.btn_repeat);

        prefs = new AppPrefsCripto(getContext());

        btnRepeat.setOnClickListener(this::onAddImageClick);
    }

    /**
     * Order matters here. subForm, the revision flag and the identifiers must be set before
     * bindContent, which builds storage URLs from appCompanyId and attendanceId. bindContent must
     * run before setAdapter, which reads hasRepeat and the filled list.
     */
    public void bind(SubFormDTO subFormDTO, SubFormDTO parente, String appCompanyId, String attendanceId, boolean isRevision) {
        subForm = subFormDTO;

        analizeRules(parente);

        this.isRevision = isRevision;
        this.appCompanyId = appCompanyId;
        this.attendanceId = attendanceId;

        // When the rule config says the field is hidden for this parent, the view is set to gone
        // and lastVisibility records false. With no rule config the field counts as visible.
        if (subForm.getRuleConfig() != null && !subForm.getRuleConfig().checkVisible(subForm, parente)){
            setVisibility(GONE);
            isWhenOnly = true;
            subForm.setLastVisibility(false);
        }else{
            subForm.setLastVisibility(true);
        }

        try {
            maxImages = subFormDTO.getMaxRepetition();
            // A minimum of 0 becomes 1 and is written back, so a field without a minimum asks for
            // one signature. For example, min 0 and max 3 gives minImage 1 and maxImages 3.
            minImage = subFormDTO.getMinRepetition() != 0 ? subFormDTO.getMinRepetition() : 1;
            subForm.setMinRepetition(minImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gvImgGrid.setNumColumns(numColumns);
        tvDescricaoForm.setText(subFormDTO.getTitle());
        gvImgGrid.setFocusable(false);

        bindContent();
        setAdapter();
        validateReadOnly();
        accessibility();
    }

    /**
     * Returns true and disables grid taps when the read-only behavior is Always. addSignature uses
     * this result to refuse capture.
     */
    public boolean validateReadOnly() {
        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            gvImgGrid.setEnabled(false);
            return true;
        }

        return false;
    }

    /**
     * This variant ignores its arguments; only the five-argument bind loads the field.
     */
    @Override
    public void bind(SubFormDTO subFormDTO, SubFormDTO parente) {}

    public void showRepeatButton() {
        btnRepeat.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the signature list from subForm's value array, then writes the list back as the value
     * array, so the two match after binding.
     */
    private void bindContent() {
        if (subForm.getListaAssinaturas() == null) {
            subForm.setListaAssinaturas(new ArrayList<>());
        }
            if (subForm.getValue() != null && subForm.getValue().length > 0) {
                // In revision, each non-null entry other than the repeat marker is kept. A bare
                // file name becomes a storage URL built from the app id, company, attendance and a
                // lowercased name, while http, file and content URIs pass unchanged. The repeat
                // button is hidden because revisions add no slots.
                if (isRevision) {
                    ArrayList<String> values = new ArrayList();
                    for (String assur : subForm.getValue()) {
                        if (assur != null) {
                            if (!assur.equals("repeat_buttom")) {
                                if (!assur.startsWith("http") && !assur.startsWith("file://") && !assur.startsWith("content://")) {
                                    assur = "https://storage.example/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId + "/attendance/" + attendanceId + "/signatures/" + assur.toLowerCase();
                                }
                                values.add(assur);
                            }
                        }
                    }
                    subForm.setListaAssinaturas(values);
                    subForm.setValue(values.toArray(new String[0]));
                    btnRepeat.setVisibility(View.GONE);
                }else {
                    if (subForm.getValue()[0] != null) {
                        // Outside revision only the first value is read. It is split on pipes, so
                        // "a|b" gives ids a and b. The ids are used only when the value contains a
                        // pipe, or is a non-http value starting with "signature" in any case; a
                        // single http URL adds nothing.
                        String[] listaIds = subForm.getValue()[0].split("\\|");

                        if (subForm.getValue()[0].contains("|")
                                || ((!subForm.getValue()[0].startsWith("http") && subForm.getValue()[0].toLowerCase().startsWith("signature")))) {
                            for (String id : listaIds) {
                                String urlAssinatura = "";
                                // With attachment signatures present, only a matching entry's link is used
                                if (FormDinamicoActivity.attachmentsDTO != null && FormDinamicoActivity.attachmentsDTO.getSignatures() != null && FormDinamicoActivity.attachmentsDTO.getSignatures().length > 0) {
                                    for (AssinaturaRequestDTO assinaturaRequestDTO : FormDinamicoActivity.attachmentsDTO.getSignatures()) {
                                        if (assinaturaRequestDTO.getName() != null && assinaturaRequestDTO.getName().equalsIgnoreCase(id)) {
                                            if (assinaturaRequestDTO.getLink() != null) {
                                                urlAssinatura = assinaturaRequestDTO.getLink();
                                            }
                                            // The first name match ends the search even when its
                                            // link is null, which leaves the URL empty.
                                            break;
                                        }
                                    }
                                } else {
                                    // Without attachment signatures, the URL is built from the id,
                                    // as in the revision path.
                                    urlAssinatura = "https://storage.example/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId + "/attendance/" + attendanceId + "/signatures/" + id.toLowerCase();
                                }

                                // Empty URLs are skipped. A URL ending in the signatures folder is
                                // kept only if it starts with http.
                                if (!urlAssinatura.isEmpty() && (!urlAssinatura.endsWith("signatures/") || urlAssinatura.startsWith("http"))) {
                                    subForm.getListaAssinaturas().add(urlAssinatura);
                                }
                            }
                        }
                    }
                }
            } else if (subForm.getMinRepetition() > 0 && subForm.getListaAssinaturas().size() < subForm.getMinRepetition()) {
                if (!isRevision) {
                    while (subForm.getListaAssinaturas().size() < subForm.getMinRepetition()) {
                        subForm.getListaAssinaturas().add(null);
                    }
                }
            }

        // The repeat button shows only outside revision while the list is shorter than the
        // maximum. With max 3, two slots leave it visible and three hide it.
        if (subForm.getMaxRepetition() > subForm.getListaAssinaturas().size() && !isRevision) {
            hasRepeat = true;
            btnRepeat.setVisibility(VISIBLE);
        } else {
            hasRepeat = false;
            btnRepeat.setVisibility(GONE);
        }

        // Nulls are copied too, so the value array keeps empty slots at their positions.
        String[] temp = subForm.getListaAssinaturas().toArray(new String[0]);

        subForm.setValue(temp);
    }

    private void onAddImageClick(View view) {addNewImage();}

    /**
     * Below Android Q, the storage permissions must already be granted, otherwise the tap is
     * ignored. From Q on, this check is skipped.
     */
    void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        boolean isPermissionOk = Build.VERSION.SDK_INT < VERSION_CODES.Q ?  Utils.checkPermissions(this.getContext(), permissions) : true;

        if (isPermissionOk) {

            if (isRevision) {
                Intent intent = new Intent(getContext(), PopupViewImageActivity.class);
                intent.putExtra("url", subForm.getListaAssinaturas().get(position));
                getContext().startActivity(intent);
            } else {
                mClickPosition = position;

                try {
                    // An empty slot or a repeat marker is reset to null and capture starts. A slot
                    // that already holds a signature only shows its card and delete icon. An index
                    // outside the list throws, and the catch still starts capture.
                    if (subForm.getListaAssinaturas().get(position) == null || (subForm.getListaAssinaturas().get(position) != null && subForm.getListaAssinaturas().get(position).equalsIgnoreCase("repeat_buttom"))) {
                        subForm.getListaAssinaturas().set(position, null);
                        addSignature();
                    }
                } catch (Exception e) {
                    addSignature();
                }

                // The cast expects the adapter's item views to be ItemImgFormViewV2.
                ItemImgFormViewV2 imgFormView = (ItemImgFormViewV2) view;
                imgFormView.card.setVisibility(VISIBLE);
                imgFormView.ivDelete.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Recreates the adapter over the live signature list, so it runs after every list change. Any
     * failure is printed and leaves the grid without a new adapter. Examples are an empty list
     * outside revision, where the last-index lookup throws, or a null rule config.
     */
    private void setAdapter() {
        try {


            // When the last slot is empty and more slots may be added, the value array is resynced
            // from the list, unless the repeat marker is present.
            if (!isRevision && subForm.getListaAssinaturas().get(subForm.getListaAssinaturas().size() - 1) == null && hasRepeat) {
                if (!subForm.getListaAssinaturas().contains("repeat_buttom")) {
                    String[] temp = new String[subForm.getListaAssinaturas().size()];
                    String[] values = subForm.getListaAssinaturas().toArray(temp);
                    subForm.setValue(values);
                }
            }

            adapter = new ImageGridAdapterV2(getContext(),
                    subForm.getListaAssinaturas(),
                    getDescImg(),
                    isRevision,
                    companyColor,
                    subForm,
                    false,
                    subForm.getRuleConfig().getReadOnlyBehavior(),
                    subForm.getMaxRepetition(),
                    subForm.getMinRepetition(),
                    true,
                    false,
                    false,
                    hasRepeat,
                    this,null);

            adapter.notifyDataSetChanged();
            gvImgGrid.setAdapter(adapter);
            gvImgGrid.setOnItemClickListener(this::onGridItemClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addNewImage() {
        if (subForm.getListaAssinaturas() != null) {
            // The list can grow to maxImages. With maxImages 3 the third slot is the last one
            // added, and then the button hides.
            if (subForm.getListaAssinaturas().size() < maxImages) {
                subForm.getListaAssinaturas().add(null);
                if (subForm.getListaAssinaturas().size() >= maxImages) {
                    btnRepeat.setVisibility(GONE);
                }
            }
            // The value array and adapter are refreshed even when the limit blocked the add.
            String[] temp = new String[subForm.getListaAssinaturas().size()];
            String[] values = subForm.getListaAssinaturas().toArray(temp);
            subForm.setValue(values);
            setAdapter();
        }
    }

    @Override
    public void hideError() {
        tvError.setVisibility(GONE);
    }

    @Override
    public void showError(String erro) {
        tvError.setText(erro);
        tvError.setVisibility(VISIBLE);
    }

    /**
     * Does nothing when the field is always read-only. In revision it opens the popup with the
     * first signature URL, or an empty URL if there is none. Otherwise it starts capture through
     * the host activity, which must be a FormDinamicoActivity, and the result comes back through
     * actvResult.
     */
    public void addSignature() {

        if (!validateReadOnly()) {
            if (isRevision) {
                if (subForm.getListaAssinaturas() == null) {
                    subForm.setListaAssinaturas(new ArrayList<>());
                }

                String url = "";
                if (subForm.getListaAssinaturas().size() > 0) {
                    if (subForm.getListaAssinaturas().get(0) != null) {
                        url = subForm.getListaAssinaturas().get(0);
                    }
                }

                Intent intent = new Intent(getContext(), PopupViewImageActivity.class);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), AssinaturaActivity.class);
                intent.putExtra("companyColor", companyColor);
                intent.putExtra("uriAssinatura", uriAssinatura);
                ((FormDinamicoActivity) getContext()).startActvForResult(intent, this);
            }
        }
    }

    public void setEditMode(boolean mode) {
        this.editMode = mode;
    }

    /**
     * Needs setAdapter to have run first; the adapter places the URI at the given position.
     */
    public void putImage(int position, Uri image) {
        adapter.addImage(position, image);
    }

    @Override
    public void actvResult(Intent data) {
        if (data != null) {
            putImage(mClickPosition, Uri.parse("file://" + data.getStringExtra("uriAssinatura")));
            if (tvError.getVisibility() == VISIBLE) {
                hideError();
            }
        }
    }

    /**
     * When this view itself becomes gone under the WhenOnly visible behavior, each filled slot
     * gets an empty URI through the adapter. In every case lastVisibility follows the new state.
     * Before bind, subForm is null, and the resulting exception is caught and printed.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == GONE) {
                if (changedView == this && subForm != null && subForm.getListaAssinaturas() != null && subForm.getRuleConfig() != null
                        && subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {
                    for (int i = 0; i < subForm.getListaAssinaturas().size(); i++) {
                        if (subForm.getListaAssinaturas().get(i) != null) {
                            adapter.addImage(i, Uri.parse(""));
                        }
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
