/*
 * Shows a form field as a grid of audio slots, where the subform's audio list is both the
 * adapter's data and, copied into an array, the field's value. One of bind, bindEdit or
 * bindRevision must run first. Each sets the subform, hides the view when its rules say so,
 * records a bind type, and pads the list with null placeholder slots. Clicks on the last slot,
 * addNewAudio and removeAudio change that list, copy it back into the value array and rebuild the
 * adapter through setAdapter. A static flag, isRecording, blocks adding and removing while it is
 * true.
 */
package br.com.bradafen.forms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import br.com.bradafen.databinding.ImageFormBinding;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AudiosFormView extends FormView implements ActivityResultTarget {

    /**
     * Only the ordinal of a constant is stored, in typeBind, and it is compared after additions
     * and removals to decide whether the grid is rebuilt.
     */
    public enum typeBindCode {BIND_ADD, BIND_EDIT, BIND_REVISION, BIND_DETAIL}

    private final String IDENTIFIER_PEDIDO_MEDICO = "imgPedidoMedico";
    private final String IDENTIFIER_CARTEIRINHA = "imgCarterinha";
    public static final String ORIGEM_IMAGE_GALERY = "Galery";
    public static final String ORIGEM_IMAGE_CAMERA = "Camera";
    public static final String ORIGEM_IMAGE_IMAGE_OR_GALARY = "Both";
    public static List<String> listaAudios = new ArrayList<>();
    /**
     * Set on every item click, and read by actvResult so that a returned drawing lands on the slot
     * that was tapped.
     */
    int mClickPosition;
    Context context;
    ImageGridAdapter adapter;
	int numColumns = 3;
    private int totalInTheList;
    /**
     * Copied from the subform's max repetition at bind time; while it is still 0, no click and no
     * addNewAudio call can grow the list.
     */
    int maxImages = 0;
    int minImage = 0;
    private String appCompanyId, attendanceId, uriAssinatura;
    boolean editMode;
    private BroadcastReceiver updateAudioReceiver;
    /**
     * Holds a typeBindCode ordinal written by the bind methods.
     */
    private int typeBind;
    private boolean isWhenOnly = false;
    /**
     * Shared by every instance of this view; while true, taps on the last slot and calls to
     * removeAudio do nothing.
     */
    public static boolean isRecording = false;
    private ImageFormBinding binding;
    public String[] listaValues = new String[3];
    AppPrefsCripto prefs;
    String companyColor;
    public static int indexRecording;
    boolean isRevision;

    /**
     * Inflates the layout without attaching it, adds the root by hand, then binds the views to it;
     * prefs supply the app id that bindEdit uses when it builds audio URLs.
     */
    public AudiosFormView(Context context, String companyColor) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        View root = LayoutInflater.from(context).inflate(R.layout.image_form, this, false);
        this.addView(root);
        binding = ImageFormBinding.bind(root);
        prefs = new AppPrefsCripto(context);
    }

    /**
     * Creates a new adapter over the subform's live audio list on each call, so list changes show
     * only after this runs; subForm must already be set. The adapter gets a reference back to this
     * view, and item clicks go to handleItemClick.
     */
    public void setAdapter() {
        adapter = new ImageGridAdapter(getContext(), this.subForm.getListaAudios(), getDescImg(), false, companyColor, subForm, false, subForm.getRuleConfig().getReadOnlyBehavior(),subForm.getMaxRepetition(), subForm.getMinRepetition(),false,true);
        adapter.notifyDataSetChanged();
        binding.gridView.setAdapter(adapter);

        adapter.setAudiosFormView(this);
        binding.gridView.setOnItemClickListener(this::handleItemClick);
    }

    /**
     * Loads saved audios for editing; the first value entry holds pipe-separated names or URLs,
     * and when it is null the call falls back to bind, which treats the field as new.
     */
    public void bindEdit(SubFormDTO bindSubForm, SubFormDTO subFormDependent, String appCompanyId, String attendanceId) {
        this.appCompanyId = appCompanyId;
        this.attendanceId = attendanceId;
        this.maxImages = bindSubForm.getMaxRepetition();
        this.minImage = bindSubForm.getMinRepetition();
        this.subForm = bindSubForm;
        this.analizeRules(subFormDependent);
        binding.titleView.setText(bindSubForm.getTitle());
        this.typeBind = AudiosFormView.typeBindCode.BIND_EDIT.ordinal();


        // Hiding does not stop the binding, so the list and adapter are still built and the value
        // is kept while the field is hidden.
        if (!this.subForm.getRuleConfig().checkVisible(bindSubForm, subFormDependent)) {
            this.setVisibility(GONE);
            this.isWhenOnly = true;
        }
        // Saved audios are appended to this list, so it has to exist before the loop runs.
        if (this.subForm.getListaAudios() == null) {
            this.subForm.setListaAudios(new ArrayList<>());
        }
        if (bindSubForm.getValue()[0] != null) {
            // The pipe is a regex metacharacter and so is escaped; "a.mp3|b.mp3" gives two
            // entries.
            String[] submitedPhotosString = bindSubForm.getValue()[0].split("\\|");

            List<String> submitedPhotos = new ArrayList<>();
            for (String photo : submitedPhotosString) {
                // Bare file names are resolved against the attendance's audio folder in blob storage
                photo = photo.startsWith("http://") || photo.startsWith("https://") ? photo.toLowerCase() : "https://bradafen.blob.core.windows.net/" + prefs.getAppId().toLowerCase() + "/" + appCompanyId + "/attendance/" + attendanceId + "/audio/" + photo.toLowerCase();

                // An empty name, as between two pipes, resolves to the bare folder URL ending in
                // audio/ and is skipped.
                if (!photo.endsWith("audio/")) {
                    submitedPhotos.add(photo);
                    this.subForm.getListaAudios().add(photo);
                }
            }

            binding.gridView.setNumColumns(numColumns);
            binding.titleView.setText(bindSubForm.getTitle());
            binding.gridView.setFocusable(false);
            if (this.subForm.getListaAudios() == null) {
                this.subForm.setListaAudios(new ArrayList<>());
            }

            // Padding counts from the size after the saved audios are added: with min 3, max 5 and
            // two saved audios, the loop adds one null to reach 3, and one more brings it to 4.
            int currentListSize = this.subForm.getListaAudios().size();

            if (this.subForm.getMinRepetition() > 0) {
                for (int i = 0; i < bindSubForm.getMinRepetition() - currentListSize; i++) {
                    this.subForm.getListaAudios().add(null);
                }
                if (this.subForm.getMinRepetition() < this.subForm.getMaxRepetition()) {
                    if (this.subForm.getListaAudios().size() < this.subForm.getMaxRepetition()) {
                        this.subForm.getListaAudios().add(null);
                    }
                }
            } else {
                // With no minimum, one trailing null is added after the saved audios.
                this.subForm.getListaAudios().add(null);
            }

            // The value array is rebuilt from the list with its nulls, so its length matches the
            // slot count.
            String[] values = new String[this.subForm.getListaAudios().size()];
            values = this.subForm.getListaAudios().toArray(values);
            this.subForm.setValue(values);

            setAdapter();
        } else {
            this.bind(bindSubForm, subFormDependent);
        }
        // Runs on both branches, including after bind's own call in the fallback case.
        validateReadOnly();
    }

    public String getDescImg() {
        return subForm.getPlaceholder();
    }

    /**
     * Binds as a new entry; a list that already exists is kept untouched along with its value, and
     * only a missing list is created and padded. For example, min 2 and max 4 give [null, null,
     * null], while min 0 gives [null].
     */
    @Override
    public void bind(SubFormDTO bindSubForm, SubFormDTO subFormDependent) {
        this.subForm = bindSubForm;
        this.typeBind = AudiosFormView.typeBindCode.BIND_ADD.ordinal();
        this.analizeRules(subFormDependent);

        if (!this.subForm.getRuleConfig().checkVisible(bindSubForm, subFormDependent)) {
            this.setVisibility(GONE);
            this.isWhenOnly = true;
        }

        this.maxImages = bindSubForm.getMaxRepetition();
        this.minImage = bindSubForm.getMinRepetition();
        binding.gridView.setNumColumns(numColumns);
        binding.titleView.setText(bindSubForm.getTitle());
        binding.gridView.setFocusable(false);

        if (this.subForm.getListaAudios() == null) {
            this.subForm.setListaAudios(new ArrayList<>());
            if (this.subForm.getMinRepetition() > 0) {
                for (int i = 0; i < bindSubForm.getMinRepetition(); i++) {
                    this.subForm.getListaAudios().add(null);
                }
                if (this.subForm.getMinRepetition() < this.subForm.getMaxRepetition()) {
                    this.subForm.getListaAudios().add(null);
                }
            } else {
                this.subForm.getListaAudios().add(null);
            }
            String[] values = new String[this.subForm.getListaAudios().size()];
            values = this.subForm.getListaAudios().toArray(values);
            this.subForm.setValue(values);
        }

        setAdapter();


        validateReadOnly();
    }

    /**
     * Disables the whole grid when the read-only behavior is Always and reports whether it did;
     * any other behavior leaves the enabled state unchanged.
     */
    public boolean validateReadOnly() {
        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            binding.gridView.setEnabled(false);
            return true;
        }
        return false;
    }

    /**
     * Delegates to the adapter, so a bind method must have created it first.
     */
    public void putImage(int position, Uri uri) {
        adapter.addImage(position, uri);
    }

    /**
     * Removes the entry at the given position, keeps a trailing empty slot, then rebuilds the
     * grid; a position past the end removes nothing, but the later steps still run.
     */
    public void removeAudio(int position) {
        if(!isRecording) {
            if (this.subForm.getListaAudios() != null && this.subForm.getListaAudios().size() > 0) {
                if (position < this.subForm.getListaAudios().size()) {
                    this.subForm.getListaAudios().remove(position);
                    this.subForm.setValue(this.subForm.getListaAudios().toArray(new String[this.subForm.getListaAudios().size()]));
                }
            }
            // Below the maximum, a null slot is appended unless the last entry is already null or
            // the repeat_buttom marker. With max 3, removing c from [a, b, c] leaves [a, b], which
            // then becomes [a, b, null].
            if (!this.subForm.getListaAudios().isEmpty() && this.subForm.getListaAudios().size() < this.subForm.getMaxRepetition()) {
                if (this.subForm.getListaAudios().get(this.subForm.getListaAudios().size() - 1) != null && !this.subForm.getListaAudios().get(this.subForm.getListaAudios().size() - 1).equalsIgnoreCase("repeat_buttom")) {
                    this.subForm.getListaAudios().add(null);
                    String[] values = new String[this.subForm.getListaAudios().size()];
                    values = this.subForm.getListaAudios().toArray(values);
                    this.subForm.setValue(values);
                }
            }
            // An empty list is reset to a single null slot, with a matching one-element value, so
            // the grid keeps one slot.
            if (this.subForm.getListaAudios().size() == 0) {
                this.subForm.getListaAudios().add(null);
                String[] values = new String[]{null};
                this.subForm.setValue(values);
            }

            if (typeBind == AudiosFormView.typeBindCode.BIND_ADD.ordinal()) {
                setAdapter();
            }
            if (typeBind == AudiosFormView.typeBindCode.BIND_EDIT.ordinal()) {
                setAdapter();
            }
            if (typeBind == AudiosFormView.typeBindCode.BIND_REVISION.ordinal()) {
                setAdapter();
            }
        }
    }


    public void setEditMode(boolean mode) {
        editMode = mode;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The description view doubles as the error line.
     */
    @Override
    public void showError(String message) {
        binding.descriptionView.setText(message);
        binding.descriptionView.setVisibility(VISIBLE);
    }

    @Override
    public void hideError() {
        binding.descriptionView.setVisibility(GONE);
    }

    /**
     * Records the current visibility on the subform. When the view is hidden under the WhenOnly
     * rule, each non-null entry of the subform's image list is overwritten through the adapter
     * with an empty URI. Any exception is printed and ignored.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == GONE) {
                if (subForm != null && subForm.getListaImages() != null && subForm.getRuleConfig() != null && subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {
                    for (int x = 0; x < subForm.getListaImages().size(); x++) {
                        if (subForm.getListaImages().get(x) != null)
                            adapter.addImage(x, Uri.parse(""));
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

    /**
     * The uriDesenho extra holds a file path, which is turned into a file URI and stored at the
     * last clicked position, and a visible error is hidden; a null intent changes nothing.
     */
    @Override
    public void actvResult(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("uriDesenho");
            putImage(mClickPosition, Uri.parse("file://" + url));
            if (binding.descriptionView.getVisibility() == VISIBLE) {
                hideError();
            }
        }
    }

    /**
     * Handles a tap on a grid item, storing the position in both branches.
     */
    void handleItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clicking the last slot adds a new audio while the limit has not been reached
        if (position == (subForm.getListaAudios().size() - 1) && subForm.getListaAudios().size() < maxImages) {
            mClickPosition = position;
            if(!isRecording) {
                addNewAudio();
            }
        } else {
            // A tap on any other slot, or on the last slot once the list holds maxImages entries,
            // swaps the item's repeat frame for its card, but only while the frame is shown.
            mClickPosition = position;
            View frameLayout = view.findViewById(R.id.fl_repeat);
            if (frameLayout.isShown())  {
                // The tapped view is cast directly, so grid items must be ItemAudioFormView
                // instances.
                ItemAudioFormView itemAudioFormView = (ItemAudioFormView) view;
                itemAudioFormView.binding.card.setVisibility(VISIBLE);
                itemAudioFormView.binding.flRepeat.setVisibility(GONE);
            }
        }
    }

    /**
     * Without reaudit, this is a plain bind. With reaudit, the adapter gets the company and
     * attendance ids and a separate list, and no click listener is set; the title is parsed as
     * HTML.
     */
    public void bindRevision(SubFormDTO subForm, SubFormDTO dependency, boolean isReaudit, String userHash, String appCompanyId, String attendanceId) {
        if (!isReaudit) {
            this.bind(subForm, dependency);
        } else {
            this.typeBind = typeBindCode.BIND_REVISION.ordinal();
            this.subForm = subForm;
            if (!this.subForm.getRuleConfig().checkVisible(subForm, dependency)) {
                this.setVisibility(GONE);
                this.isWhenOnly = true;
            }
            binding.gridView.setNumColumns(numColumns);
            binding.titleView.setText(Html.fromHtml(subForm.getTitle()));
            // Copies only the non-null entries, so empty slots are left out of the revision grid,
            // while the subform's own list keeps them.
            ArrayList<String> imagesURL = new ArrayList<>();
            if(this.subForm.getListaAudios() != null) {
                for (String url : this.subForm.getListaAudios()) {
                    if (url != null) {
                        imagesURL.add(url);
                    }
                }
            }

            adapter = new ImageGridAdapter(getContext(), imagesURL, getDescImg(),isReaudit, companyColor,this.subForm,false, this.subForm.getRuleConfig().getReadOnlyBehavior(), this.subForm.getMaxRepetition(),this.subForm.getMinRepetition(),false,true);
            adapter.setAppCompanyId(appCompanyId);
            adapter.setAttendanceId(attendanceId);
            binding.gridView.setAdapter(adapter);
        }
        validateReadOnly();
    }

    /**
     * Appends a null slot while the list is below maxImages. Whenever a list exists, the value
     * array is copied into one that is one element longer and ends in null, so [a] becomes [a,
     * null]; getValue must not be null here. The grid is then rebuilt for the add, edit and
     * revision bind types.
     */
    public void addNewAudio() {
        if (this.subForm.getListaAudios() != null) {
            if (subForm.getListaAudios().size() < maxImages) {
                subForm.getListaAudios().add(null);
            }
            String[] newValue = new String[subForm.getValue().length + 1];
            int i = 0;
            for (String value : subForm.getValue()) {
                newValue[i] = value;
                i++;
            }
            subForm.setValue(newValue);
        }


        if (typeBind == AudiosFormView.typeBindCode.BIND_ADD.ordinal()) {
            setAdapter();
        }

        if (typeBind == AudiosFormView.typeBindCode.BIND_EDIT.ordinal()) {
            setAdapter();
        }

        if (typeBind == AudiosFormView.typeBindCode.BIND_REVISION.ordinal()) {
            setAdapter();
        }

    }
}
