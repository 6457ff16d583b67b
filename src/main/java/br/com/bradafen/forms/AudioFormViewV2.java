/*
 * Shows a subform's audio attachments as a three-column grid of slots, backed by the subform's
 * audio list. The constructor inflates the layout and wires the repeat button. The five-argument
 * bind then applies the visibility rule, derives the slot limits, builds the list from stored
 * values in bindContent, and renders it through setAdapter. The repeat button appends empty slots
 * up to maxImages and rebuilds the adapter. A result arriving in actvResult fills the slot last
 * tapped, and the subform's value array is re-synced from the list after each change.
 */
package br.com.bradafen.forms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.AudioRequestDTO;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class AudioFormViewV2 extends FormView implements ActivityResultTarget {


    GridView gvImgGrid;
    TextView tvDescricaoForm, tvError;
    RepeatButtonView btnRepeat;

    ImageGridAdapterV2 adapter;
    Context context;
    boolean editMode;
    String companyColor;
    ActivityResultLauncher<String> requestPermissionLauncher;
    AppPrefsCripto prefs;

    int numColumns = 3;
    /**
     * Set from maxRepetition in bind. While it is 0, addNewAudio and addNewImage add no slot.
     */
    int maxImages = 0;
    int minImage = 0;
    /**
     * Slot index saved on grid tap and read by actvResult. It starts at 0, so a result arriving
     * before any tap goes to the first slot.
     */
    int mClickPosition;
    private boolean isViewInit = true;
    String[] permissoes;
    private boolean hasRepeat;
    private boolean isWhenOnly = false;
    private boolean isRevision;
    private String appCompanyId;
    private String attendanceId;

    public AudioFormViewV2(Context context, String companyColor, ActivityResultLauncher<String> requestPermissionLauncher) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        this.requestPermissionLauncher = requestPermissionLauncher;
        init();
    }

    private void bindContent() {
        if (subForm.getListaAudios() == null)
            subForm.setListaAudios(new ArrayList<String>());
        // With stored values, the revision branch rebuilds the list from every value, while the
        // filling branch only parses the first value. Without stored values, empty slots are
        // padded up to the minimum.
        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            if (isRevision) { // Cenario de Revisao
                ArrayList<String> arrayAudios = new ArrayList<String>();
                for (String value: subForm.getValue()) {
                    if (value != null) {
                        // Entries holding the repeat-button marker, and null entries, are dropped
                        // from the revision list.
                        if (!value.equals("repeat_buttom")) {
                            // A bare file name becomes a storage URL built from app id, company
                            // id, attendance id and the lowercased name, e.g. "A1.mp3" ends in
                            // "/attendance/<attendanceId>/audio/a1.mp3". Values that are already
                            // URLs or local paths are kept as they are.
                            if (!value.startsWith("http") && !value.startsWith("/data/") && !value.startsWith("file://") && !value.startsWith("content://") && !value.startsWith("/storage")) {
                                value = "https://formsstorage.example/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId + "/attendance/" + attendanceId + "/audio/" + value.toLowerCase();
                            }
                            arrayAudios.add(value);
                        }
                    }
                }
                subForm.setListaAudios(arrayAudios);
                subForm.setValue(subForm.getListaAudios().toArray(new String[0]));
                btnRepeat.setVisibility(View.GONE);
            } else { // Cenario de Preenchimento
                // Only element 0 is read. Example: "a.mp3|b.mp3" yields two names, while a single
                // value starting with "http" and holding no "|" adds nothing to the list.
                if (subForm.getValue()[0] != null) {
                    String[] audios = subForm.getValue()[0].split("\\|");
                    if (subForm.getValue()[0].contains("|") || !subForm.getValue()[0].startsWith("http")) {
                        for (String audio: audios) {
                            String link = null;
                            // When attachment DTOs exist, a name with no matching DTO leaves link
                            // null, so that audio is skipped.
                            if (FormDinamicoActivity.attachmentsDTO != null && FormDinamicoActivity.attachmentsDTO.getAudios() != null && FormDinamicoActivity.attachmentsDTO.getAudios().length > 0) {
                                // the first attachment with a matching name decides the link, even when it has none
                                for (AudioRequestDTO audioDTO: FormDinamicoActivity.attachmentsDTO.getAudios()) {
                                    if (audioDTO.getName() != null) {
                                        if (audioDTO.getName().equalsIgnoreCase(audio)) {
                                            if (audioDTO.getLink() != null) {
                                                link = audioDTO.getLink();
                                            }
                                            break;
                                        }
                                    }
                                }
                            } else {
                                // Without attachment DTOs, the link is built the same way as in
                                // the revision branch.
                                link = "https://formsstorage.example/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId + "/attendance/" + attendanceId + "/audio/" + audio.toLowerCase();
                            }
                            // Rejects links built from an empty name (ending in "audio/") or from
                            // a null company or attendance id, which would insert "/null/" into
                            // the path.
                            if (link != null && !link.endsWith("audio/") && !link.contains("/null/")) {
                                subForm.getListaAudios().add(link);
                            }
                        }
                    }
                }
            }
        } else {
            // Because bind raises a zero minimum to 1, a form being filled always starts with at
            // least one empty slot. For example, minimum 2 gives [null, null].
            if (subForm.getMinRepetition() > 0 && subForm.getListaAudios().size() < subForm.getMinRepetition() && !isRevision) {
                while (subForm.getListaAudios().size() < subForm.getMinRepetition()) {
                    subForm.getListaAudios().add(null);
                }
            }
        }
        // Example: max 3 with one slot outside revision shows the button. hasRepeat is passed on
        // to the adapter when it is built.
        if ((subForm.getMaxRepetition() > subForm.getListaAudios().size()) && !isRevision) {
            hasRepeat = true;
            btnRepeat.setVisibility(View.VISIBLE);
        } else {
            hasRepeat = false;
            btnRepeat.setVisibility(View.GONE);
        }
        // Keeps the value array equal to the final list, including null placeholders.
        String[] audios = subForm.getListaAudios().toArray(new String[0]);
        subForm.setValue(audios);
    }

    private void init() {
        inflate(getContext(), R.layout.image_form, this);
        gvImgGrid = findViewById(R.id.gv_img_grid);
        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        btnRepeat = findViewById(R.id.btn_repeat);

        prefs = new AppPrefsCripto(this.getContext());
        // Each tap on the repeat button adds a slot through addNewImage.
        btnRepeat.setOnClickListener(view -> handleAddImageClick(view));
    }

    private void setAdapter() {
        try {
            // The adapter is rebuilt on every call and receives the subform's list object itself,
            // plus this view as the result target. Any exception is only printed, and isViewInit
            // is still cleared afterwards.
            adapter = new ImageGridAdapterV2(getContext(), subForm.getListaAudios(), getDescImg(), isRevision, companyColor, subForm, false, subForm.getRuleConfig() != null ? subForm.getRuleConfig().getReadOnlyBehavior() : null, subForm.getMaxRepetition(), subForm.getMinRepetition(), false, true, false, hasRepeat, this, requestPermissionLauncher);
            adapter.notifyDataSetChanged();
            gvImgGrid.setAdapter(adapter);
            adapter.setAppCompanyId(appCompanyId);
            adapter.setAttendanceId(attendanceId);


            // A grid tap records mClickPosition and checks permissions.
            gvImgGrid.setOnItemClickListener((parent, view, position, id) -> {
                // The position is stored before the permission check, so a later actvResult knows
                // which slot to fill.
                mClickPosition = position;
                requestAudioPermissions(parent, view, position, id);
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        isViewInit = false;
    }

    private void handleAddImageClick(View view) {
        addNewImage();
    }

    void requestAudioPermissions(AdapterView<?> parent, View view, int position, long id) {
        // Below Android 10 the storage permissions are requested together with RECORD_AUDIO. From
        // Android 10 on, only RECORD_AUDIO is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissoes = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
            Utils.checkPermissions(this.getContext(), permissoes);
        } else {
            permissoes = new String[]{Manifest.permission.RECORD_AUDIO};
            Utils.checkPermissions(this.getContext(), permissoes);
        }
    }

    @Override
    public void actvResult(Intent result) {
        if (result != null) {
            putImage(mClickPosition, Uri.parse("file://" + result.getStringExtra("uriDesenho")));
            // A visible error is cleared once a result has been put into a slot.
            if (tvError.getVisibility() == VISIBLE) {
                hideError();
            }
        }
    }

    /**
     * Same growth rule as addNewImage, but the repeat button stays visible even when the list
     * reaches maxImages.
     */
    public void addNewAudio() {
        if (subForm.getListaAudios() != null) {
            if (subForm.getListaAudios().size() < maxImages) {
                subForm.getListaAudios().add(null);
            }
            String[] values = new String[subForm.getListaAudios().size()];
            subForm.setValue(subForm.getListaAudios().toArray(values));
            setAdapter();
        }
    }

    public void addNewImage() {
        if (subForm.getListaAudios() != null) {
            // Like addNewAudio, this caps the list at maxImages. Example: max 3 allows a 3rd
            // slot, and the button is then hidden.
            if (subForm.getListaAudios().size() < maxImages) {
                subForm.getListaAudios().add(null);
                if (subForm.getListaAudios().size() >= maxImages) {
                    btnRepeat.setVisibility(GONE);
                }
            }
            String[] values = new String[subForm.getListaAudios().size()];
            subForm.setValue(subForm.getListaAudios().toArray(values));
            setAdapter();
        }
    }

    @Override
    public void bind(SubFormDTO dto, SubFormDTO masterSubFormDTO) {

    }

    public String getDescImg() {
        return this.subForm.getPlaceholder();
    }

    @Override
    public void hideError() {
        tvError.setVisibility(GONE);
    }

    public void putImage(int position, Uri image) {
        // Relies on setAdapter having run, since adapter is only assigned there.
        adapter.addImage(position, image);
    }

    public void setEditMode(boolean b) {
        this.editMode = b;
    }

    @Override
    public void showError(String msgError) {
        tvError.setText(msgError);
        tvError.setVisibility(VISIBLE);
    }

    public void showRepeatButton() {
        btnRepeat.setVisibility(VISIBLE);
    }

    public boolean validateReadOnly() {
        // Under the "Always" read-only behavior the grid stops taking taps. The return value tells
        // the caller whether that applied.
        if (FormUtils2.isReadOnlyBehavior(this.subForm, "Always")) {
            gvImgGrid.setEnabled(false);
            return true;
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == GONE) {
                // When hidden under the "WhenOnly" rule, every filled slot is overwritten with an
                // empty Uri through the adapter. Exceptions along the way are printed and
                // swallowed.
                if (this.subForm != null && this.subForm.getListaAudios() != null && this.subForm.getRuleConfig() != null && this.subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {
                    for (int i = 0; i < this.subForm.getListaAudios().size(); i++) {
                        if (this.subForm.getListaAudios().get(i) != null) {
                            adapter.addImage(i, Uri.parse(""));
                        }
                    }
                }
                // The last visibility is recorded on the subform whenever visibility changes,
                // whether or not the clearing above ran.
                this.subForm.setLastVisibility(false);
            } else {
                this.subForm.setLastVisibility(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters here. The ids and the revision flag must be set before bindContent builds
     * URLs, and bindContent must run before setAdapter, which reads the list and hasRepeat.
     */
    public void bind(SubFormDTO subForm, SubFormDTO mastersubForm, String appCompanyId, String attendanceId, boolean isRevision) {
        this.subForm = subForm;
        analizeRules(mastersubForm);
        this.isRevision = isRevision;
        this.appCompanyId = appCompanyId;
        this.attendanceId = attendanceId;
        // A failed visibility rule hides the view and records it as hidden on the subform. The
        // content is still bound afterwards.
        if (this.subForm.getRuleConfig() != null && !this.subForm.getRuleConfig().checkVisible(this.subForm, mastersubForm)) {
            this.setVisibility(GONE);
            isWhenOnly = true;
            this.subForm.setLastVisibility(false);
        } else {
            this.subForm.setLastVisibility(true);
        }
        try {
            maxImages = subForm.getMaxRepetition();
            // A minimum of 0 becomes 1 and is written back to the subform, which drives the
            // padding in bindContent.
            minImage = subForm.getMinRepetition() == 0 ? 1 : subForm.getMinRepetition();
            this.subForm.setMinRepetition(minImage);
        } catch (Exception ex) {
            ex.printStackTrace();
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
}
