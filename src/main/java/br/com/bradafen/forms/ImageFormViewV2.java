/*
 * An Android form field that shows a grid of image slots for a sub-form and lets the user fill a
 * slot through an image-picking activity; in revision mode a tap opens the stored image in a popup
 * instead. The five-argument bind applies the visibility rule, fixes the minimum image count, then
 * bindContent turns the sub-form's stored value into its image list, and setAdapter builds
 * ImageGridAdapterV2 over that same list. The tapped position is kept in mClickPosition so that
 * actvResult, called with the picker's result, writes the image into that slot through the
 * adapter. After each change the sub-form's value array is rebuilt from its list so the two stay
 * in step.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.FormViewsCallback;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.gui.AdicionarImagemActivity;
import br.com.bradafen.gui.PopupViewImageActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class ImageFormViewV2 extends FormView implements ActivityResultTarget {

    private final String IDENTIFIER_PEDIDO_MEDICO = "imgPedidoMedico";
    private final String IDENTIFIER_CARTEIRINHA = "imgCarterinha";
    public static final String ORIGEM_IMAGE_CAMERA = "Camera";
    public static final String ORIGEM_IMAGE_GALERY = "Galery";
    public static final String ORIGEM_IMAGE_GALLERY_APP = "GalleryApp";
    public static final String ORIGEM_IMAGE_GALLERY_DEVICE = "GalleryDevice";
    public static final String ORIGEM_IMAGE_IMAGE_OR_GALARY = "Both";
    public static final String ORIGEM_IMAGE_ALL = "All";
    GridView gvImgGrid;
    boolean editMode;

    Context context;
    TextView tvDescricaoForm;
    TextView tvError;
    ImageGridAdapterV2 adapter;
    /**
     * Index of the slot tapped last; actvResult reads it to decide where the returned image goes,
     * so it must be set before callCamera launches the picker.
     */
    int mClickPosition;

    String companyColor;

    private String appCompanyId;
    private String attendanceId;
    private boolean isRevision;
    RepeatButtonView btnRepeat;
    /**
     * Set by bindContent when the list is still shorter than the maximum, and passed to the
     * adapter on every rebuild.
     */
    private boolean hasRepeat;

    /**
     * maxImages comes from the sub-form's max repetition; minImage is at least 1 because bind
     * turns a minimum of 0 into 1.
     */
    int  numColumns = 3;
    int  maxImages = 0;
    int  minImage = 0;
    /**
     * Set only when bind finds the field hidden by its visibility rule.
     */
    private boolean isWhenOnly = false;
    AppPrefsCripto prefs;

    public ImageFormViewV2(Context context, String companyColor) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        View.inflate(context, R.layout.image_form, this);
        gvImgGrid = findViewById(R.id.gv_img_grid);
        tvDescricaoForm = findViewById(R.id.tv_descricao_form);
        tvError = findViewById(R.id.tv_error);
        btnRepeat = findViewById(R.id.btn_repeat);
        prefs = new AppPrefsCripto(context);

        btnRepeat.setOnClickListener(this::handleRepeatClick);
    }

    private void handleRepeatClick(View view) {
        addNewImage();
    }

    /**
     * In edit mode a slot opens the picker only if it is empty (null) or holds the "repeat_buttom"
     * placeholder; a filled slot only gets its card and delete icon shown. In revision mode the
     * tap opens a popup with that slot's stored link.
     */
    void handleItemClick(AdapterView parent, View view, int position, long id) {
        if (!isRevision){
            mClickPosition = position;
            try {
                if (subForm.getListaImages().get(position) == null || subForm.getListaImages().get(position) != null && subForm.getListaImages().get(position).equalsIgnoreCase("repeat_buttom")){
                    // The placeholder marker is cleared to null before launching, so a cancelled
                    // pick leaves an ordinary empty slot.
                    subForm.getListaImages().set(position, null);
                    callCamera();
                }

            } catch (Exception e) {
                // Any failure reading the list, such as a null list or a position past its end,
                // still launches the picker.
                callCamera();
            }
            ((ItemImgFormViewV2)view).card.setVisibility(VISIBLE);
            ((ItemImgFormViewV2)view).ivDelete.setVisibility(VISIBLE);
        } else {
            Intent intent = new Intent(getContext(), PopupViewImageActivity.class);
            intent.putExtra("url", subForm.getListaImages().get(position));
            getContext().startActivity(intent);
        }
    }

    private void setAdapter() {
        try {

            // The adapter is built over the sub-form's own list object, so slots it fills or
            // clears show up in subForm.getListaImages(). If the sub-form has no rule config, the
            // exception is printed and the grid keeps its previous adapter.
            adapter = new ImageGridAdapterV2(getContext(),subForm.getListaImages(),getDescImg(),isRevision, companyColor,subForm,false,subForm.getRuleConfig().getReadOnlyBehavior(),subForm.getMaxRepetition(),subForm.getMinRepetition(),false,false,false,hasRepeat,this, null);
            adapter.notifyDataSetChanged();
            gvImgGrid.setAdapter(adapter);
            // The listener is registered again on each rebuild, which addNewImage triggers.
            gvImgGrid.setOnItemClickListener(this::handleItemClick);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Left empty; the five-argument bind below is the one that fills the view.
     */
    @Override
    public void bind(SubFormDTO dto, SubFormDTO dto1) {
    }

    public void bind(SubFormDTO subForm, SubFormDTO parentForm, String appCompanyId, String attendanceId, boolean isRevision){
        this.subForm = subForm;
        // Runs before isRevision, appCompanyId and attendanceId are assigned, so it sees their
        // values from any earlier bind.
        analizeRules(parentForm);
        this.isRevision = isRevision;
        this.appCompanyId = appCompanyId;
        this.attendanceId = attendanceId;

        // A field hidden by its rule is marked GONE, and the sub-form records whether it was last
        // visible.
        if (!subForm.getRuleConfig().checkVisible(subForm,parentForm)) {
            setVisibility(GONE);
            isWhenOnly = true;
            subForm.setLastVisibility(false);
        }else{
            subForm.setLastVisibility(true);
        }
        try {
            maxImages = subForm.getMaxRepetition();
            // A minimum of 0 is raised to 1 and written back to the sub-form, so with no stored
            // value bindContent pads one empty slot, e.g. min 0 and no value gives [null].
            minImage = (subForm.getMinRepetition() != 0 ) ? subForm.getMinRepetition(): 1;
            subForm.setMinRepetition(minImage)   ;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        gvImgGrid.setNumColumns(numColumns);
        tvDescricaoForm.setText(subForm.getTitle());
        gvImgGrid.setFocusable(false);
        // bindContent must run before setAdapter: it fills the list and sets hasRepeat, and
        // setAdapter reads both.
        bindContent();
        setAdapter();
        validateReadOnly();
        accessibility();
    }





    /**
     * Builds the image list from the stored value, either by mapping entries to links or, when
     * there is no value, by padding empty slots up to the minimum. It then sets the repeat button
     * and rebuilds the value array from the list.
     */
    private void bindContent() {
        if(subForm.getListaImages() == null){
            subForm.setListaImages(new ArrayList<String>());
        }

        if (subForm.getValue() != null && subForm.getValue().length > 0) {
            ArrayList<String> lista = new ArrayList<>();
            // Revision keeps every non-null entry except the placeholder, turns bare file names
            // into storage URLs built from the app id, company id and attendance id, and hides the
            // repeat button.
            if (isRevision) {

                for (String ss: subForm.getValue()) {
                    if(ss != null && !ss.equals("repeat_buttom")){
                        // bare file names are resolved to the attendance's photo storage path
                        if(!ss.startsWith("http") && !ss.startsWith("file://")  && !ss.startsWith("content://")){
                            String url = "https://media-storage.example/" + prefs.getAppId().toLowerCase() +
                                    "/"+appCompanyId + "/attendance/" + attendanceId + "/photo/" + ss.toLowerCase();
                            ss = url;
                        }
                        lista.add(ss);
                    }
                }
                subForm.setListaImages(lista);
                subForm.setValue(subForm.getListaImages().toArray(new String[0]));
                btnRepeat.setVisibility(GONE);
            } else {

                // Edit mode reads only the first value entry, which may hold several names joined
                // by '|'.
                if (subForm.getValue()[0] != null){
                    String[] tempImages = subForm.getValue()[0].split("\\|");
                    // A single entry with no '|' that is a web link or does not start with "img"
                    // keeps only pieces that begin with "http"; e.g. "photo.jpg" is dropped, while
                    // "img1.jpg" goes to the branch below and becomes a storage URL.
                    if (!subForm.getValue()[0].contains("|") && (subForm.getValue()[0].startsWith("http") || !subForm.getValue()[0].toLowerCase().startsWith("img"))) {
                        if(tempImages != null && tempImages.length > 0){
                            for (String ss : tempImages){
                                String url = "";
                                if(ss.startsWith("http")){
                                    url = ss;
                                }

                                if(!url.isEmpty()){
                                    subForm.getListaImages().add(url);
                                }
                            }
                        }
                    } else {

                        // Each piece keeps its own http(s) link, is replaced by the link of an
                        // attachment with the same name, or becomes a storage URL; with
                        // attachments present, a piece that is neither a link nor a matched name
                        // stays empty.
                        for (String ss : tempImages) {
                            String url = "";
                            if(ss.startsWith("http://") || ss.startsWith("https://")){
                                url = ss;
                            }
                            // A name that matches an attachment uses that attachment's link. With
                            // no attachments, every name that is not a web link is turned into a
                            // storage URL instead.
                            if(FormDinamicoActivity.attachmentsDTO != null && FormDinamicoActivity.attachmentsDTO.getPhotos() != null && FormDinamicoActivity.attachmentsDTO.getPhotos().length > 0){
                                for (PhotoRequestDTO dto: FormDinamicoActivity.attachmentsDTO.getPhotos()) {
                                    if(dto.getName() != null && dto.getName().equalsIgnoreCase(ss)){
                                        if(dto.getLink() != null){
                                            url = dto.getLink();
                                        }
                                        break;
                                    }
                                }
                            } else if (url.isEmpty()) {
                                url = "https://media-storage.example/" + prefs.getAppId().toLowerCase() +
                                        "/"+appCompanyId + "/attendance/" + attendanceId + "/photo/" + ss.toLowerCase();
                            }

                            // Empty results are skipped, as is a URL ending in "photo/", which
                            // comes from an empty piece such as the first one in "|a.jpg".
                            if(!url.endsWith("photo/") && !url.isEmpty() ){
                                subForm.getListaImages().add(url);
                            }
                        }


                    }

                }

            }
        } else {
            // With no stored value the list is padded with null slots, e.g. min 2 and an empty
            // list give [null, null].
            if(subForm.getMinRepetition() > 0){
                if (subForm.getListaImages().size() < subForm.getMinRepetition() && !isRevision) {
                    while (subForm.getListaImages().size() < subForm.getMinRepetition()){
                        subForm.getListaImages().add(null);
                    }
                }
            }
        }
        // The repeat button shows only while more slots can be added, e.g. max 5 with 2 entries;
        // revision always hides it.
        if (subForm.getMaxRepetition() > subForm.getListaImages().size() && !isRevision) {
            hasRepeat = true;
            btnRepeat.setVisibility(VISIBLE);

        } else {
            hasRepeat = false;
            btnRepeat.setVisibility(GONE);
        }
        // Rebuilding the value array keeps it the same length and order as the list, empty slots
        // included as null.
        String[] imgArray =  subForm.getListaImages().toArray(new String[0]);
        subForm.setValue(imgArray);
    }


    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    public String getDescImg() {
        return subForm.getPlaceholder();
    }

    public void accessibility() {
    }


    public void validateReadOnly() {
        // Only the "Always" read-only behavior disables the grid; other values leave taps enabled.
        if(FormUtils2.isReadOnlyBehavior(subForm, "Always")){
            gvImgGrid.setEnabled(false);
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == View.GONE) {
                // When this view itself goes GONE under the "WhenOnly" rule, every filled slot is
                // cleared through the adapter; an empty Uri is what makes the adapter store null
                // there.
                if (changedView == this && subForm != null && subForm.getListaImages() != null) {
                    if (subForm.getRuleConfig() != null && subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {
                        for (int i = 0; i < subForm.getListaImages().size(); i++) {
                            if(subForm.getListaImages().get(i) != null){
                                adapter.addImage(i, Uri.parse(""));
                            }
                        }
                    }
                }
                // Visibility is recorded on the sub-form for both GONE and any other state; any
                // exception, such as a missing adapter, is printed and ignored.
                subForm.setLastVisibility(false);
            } else {
                subForm.setLastVisibility(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(VISIBLE);
    }

    @Override
    public void hideError() {
        tvError.setVisibility(GONE);
    }

    public void showRepeatButton() {
        btnRepeat.setVisibility(VISIBLE);
    }


    @Override
    public void actvResult(Intent data) {
        // The picker may return the image under "BitmapImage" either as a Parcelable Uri or as a
        // String; the Uri is checked first, and either is written to the slot in mClickPosition.
        if (data.getParcelableExtra("BitmapImage") != null) {
            putImage(mClickPosition, (Uri) data.getParcelableExtra("BitmapImage"));
        } else {
            if (data.getExtras().getString("BitmapImage") != null) {
                putImage(mClickPosition, data.getExtras().getString("BitmapImage"));
            }
        }

        // A filled slot clears any error shown earlier, such as a missing-image message.
        if (tvError.getVisibility() == VISIBLE) {
            hideError();
        }
    }

    public void putImage(int clickPosition, Uri imageReturnedIntent) {
        adapter.addImage(clickPosition, imageReturnedIntent);
    }

    public void putImage (  int clickPosition, String link){
        adapter.addImage(clickPosition, link);
    }

    /**
     * Adds an empty slot, allowing at most maxImages entries. The button is hidden once that
     * limit is reached.
     */
    public void addNewImage(){
        if(subForm.getListaImages() != null){
            if(subForm.getListaImages().size() < maxImages){
                subForm.getListaImages().add(null);
                if(subForm.getListaImages().size() >= maxImages){
                    btnRepeat.setVisibility(View.GONE);
                }
            }

            String[] imgArray = new String[subForm.getListaImages().size()];
            imgArray = subForm.getListaImages().toArray(imgArray);
            subForm.setValue(imgArray);
            setAdapter();
        }
    }

    /**
     * Requires the context to implement FormViewsCallback, which starts the picker and routes its
     * result back to this view's actvResult. The image origin extra is sent only when the sub-form
     * defines one; without such a context a toast is shown, and any failure to show it is ignored.
     */
    public void callCamera(){
        if(context != null && context instanceof FormViewsCallback){
            FormViewsCallback formViewsCallback = (FormViewsCallback) context;
            Intent intent =  new Intent(context, AdicionarImagemActivity.class);
            intent.putExtra("ReturnUri",true);

            intent.putExtra("companyColor",companyColor);


            if (subForm != null && subForm.getOriginImage() != null && !subForm.getOriginImage().isEmpty())
                intent.putExtra("origemImage", subForm.getOriginImage());

            formViewsCallback.startActvForResult(intent,this);
        } else {
            try {

                Toast.makeText(getContext(), getContext().getString(R.string.msg_problema_camera), Toast.LENGTH_SHORT).show();

            }catch (Exception e){
            }
        }
    }



}
