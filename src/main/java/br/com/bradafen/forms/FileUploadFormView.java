/*
 * Shows a form field where the user attaches files into a grid of slots. The five-argument bind
 * stores the field's subForm and flags, sets the repetition limits, calls bindContent to rebuild
 * subForm's file list from its stored value, then setAdapter to hand that same list to the grid
 * adapter. Tapping an empty slot records its position and opens the system document picker through
 * the host FormViewsCallback, with this view as the result target. actvResult checks the picked
 * file's size and puts it, or an empty string, into the recorded slot through the adapter. Most
 * methods read subForm, so bind must run first.
 */
package br.com.bradafen.forms;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.FileRequestDTO;
import br.com.bradafen.forms.ws.FormViewsCallback;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.AttachmentsDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class FileUploadFormView extends FormView implements ActivityResultTarget {

    ImageGridAdapterV2 adapter;
    GridView gvImgGrid;
    TextView tvDescricaoForm;
    TextView tvError;
    RepeatButtonView btnRepeat;
    String companyColor;
    int numColumns = 3;
    private String appCompanyId;
    private String attendanceId;
    private boolean isRevision;
    AppPrefsCripto prefs;
    boolean editMode;
    String[] permissoes;
    int maxImages = 0;
    int minImage = 0;
    private boolean hasRepeat;
    /**
     * Slot index saved by onGridItemClick and read by actvResult when the picker returns, so a
     * result always lands in the last tapped slot.
     */
    int mClickPosition;
    /**
     * Set by bind when the visibility rule hides the field at bind time.
     */
    private boolean isWhenOnly = false;
    /**
     * Comma-separated extension list from subForm, turned into MIME types for the picker.
     */
    private String fileExtensions = "";
    Context context;

    public FileUploadFormView(Context context, String companyColor) {
        super(context);
        this.context = context;
        this.companyColor = companyColor;
        init();
    }


    /**
     * Rebuilds subForm's file list from its stored value and ends by writing the list back as the
     * value array, so both hold the same slots. It also decides hasRepeat, which setAdapter passes
     * on, so it must run before setAdapter.
     */
    private void bindContent(){
        if(subForm.getListaFiles() == null){
            subForm.setListaFiles(new ArrayList<String>());
        }

        if(subForm.getValue() != null && subForm.getValue().length > 0){
                 ArrayList<String> listaStringValue = new ArrayList<>();

                 // In revision mode the stored values are taken one per entry, dropping nulls and
                 // "repeat_buttom" markers, and the repeat button stays hidden.
                 if(isRevision) {
                     for (String url : subForm.getValue()) {
                         if (url == null || url.equals("repeat_buttom")) continue;
                         listaStringValue.add(url);
                     }
                    subForm.setListaFiles(listaStringValue);

                    String[] anexo = new String[listaStringValue.size()];
                    anexo = subForm.getListaFiles().toArray(anexo);
                    subForm.setValue(anexo);

                    btnRepeat.setVisibility(View.GONE);
                 }else{
                     if(subForm.getValue()[0] != null) {
                         String[] listaStringValueNew = subForm.getValue()[0].split("\\|");
                         subForm.getListaFiles().clear();
                         boolean isMultiple = subForm.getValue()[0].contains("|");
                         boolean isUrl = subForm.getValue()[0].startsWith("http");
                        // A single http value is kept as the only entry; the clear
                        // inside the loop leaves just the last non-empty piece.
                        if (isMultiple == false && isUrl == true) {
                            if (listaStringValueNew != null && listaStringValueNew.length > 0) {
                                for (String url : listaStringValueNew) {
                                    if (url.isEmpty()) continue;
                                    subForm.getListaFiles().clear();
                                    subForm.getListaFiles().add(url);
                                }
                            }
                        }else{
                            for (String localPath: listaStringValueNew) {
                                boolean isLocal = localPath.startsWith("content://");
                                boolean isUrlItem = localPath.startsWith("http://") || localPath.startsWith("https://");
                                if(isLocal || isUrlItem){
                                    // se o item da lista for local Path apenas repassa ele para a imagem local.
                                    subForm.getListaFiles().add(localPath);
                                }else {
                                    // se o item não for um localPath, procura o nome do arquivo entre os anexos do formulário
                                    AttachmentsDTO anexo = FormDinamicoActivity.attachmentsDTO;
                                    String linkImagem = "";
                                    if (anexo != null && anexo.getFiles() != null && FormDinamicoActivity.attachmentsDTO.getFiles().length > 0) {
                                        for (FileRequestDTO arquivo : FormDinamicoActivity.attachmentsDTO.getFiles()) {
                                            if (arquivo.getName() != null && arquivo.getName().equalsIgnoreCase(localPath)) {
                                                if (arquivo.getName() != null) {
                                                    linkImagem = arquivo.getName();
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        linkImagem = localPath.toLowerCase();
                                    }
                                    subForm.getListaFiles().add(linkImagem);
                                }
                            }

                        }
                     }
                 }
            }else if(subForm.getMinRepetition() > 0 && subForm.getListaFiles().size() < subForm.getMinRepetition() && !isRevision){
                while (subForm.getListaFiles().size() <subForm.getMinRepetition()){
                    subForm.getListaFiles().add(null);
                }
            }

        // The repeat button shows only while there is room for more slots and the form is not in
        // revision, for example maximum 3 with 1 slot shows it.
        if(subForm.getMaxRepetition() > subForm.getListaFiles().size() && !isRevision){
            hasRepeat = true;
            btnRepeat.setVisibility(View.VISIBLE);
        }else{
            hasRepeat = false;
            btnRepeat.setVisibility(View.GONE);
        }
        String[] anexo = new String[subForm.getListaFiles().size()];
        anexo = subForm.getListaFiles().toArray(anexo);
        subForm.setValue(anexo);
    }

    @SuppressLint("InlinedApi")
    private String[] getMIMEType(String extencoes){
        ArrayList<String> extencoesArray = new ArrayList<>();
        try {
            if (extencoes != null) {
                String [] arrayTemp= extencoes.replace(" ", "").split(",");
                for (String anArrayTemp : arrayTemp) {
                    switch (anArrayTemp) {
                        case "jpg":
                            extencoesArray.add("image/*");
                            break;
                        case "png":
                            extencoesArray.add("image/png");
                            break;
                        case "jpeg":
                            extencoesArray.add("image/jpeg");
                            break;
                        case "gif":
                            extencoesArray.add("image/gif");
                            break;
                        case "mp3":
                            extencoesArray.add("audio/mp3");
                            break;
                        case "wav":
                            extencoesArray.add("audio/wav");
                            break;
                        case "ogg":
                            extencoesArray.add("audio/ogg");
                            break;
                        case "aac":
                            extencoesArray.add("audio/aac");
                            break;
                        case "mid":
                            extencoesArray.add("audio/mid");
                            break;
                        case "mpeg":
                            extencoesArray.add("video/mpeg");
                            break;
                        case "mp4":
                            extencoesArray.add("video/mp4");
                            break;
                        case "pdf":
                            extencoesArray.add("application/pdf");
                            break;
                        case "doc":
                            extencoesArray.add("application/msword");
                            break;
                        case "xls":
                            extencoesArray.add("application/vnd.ms-excel");
                            break;
                        case "ppt":
                            extencoesArray.add("application/mspowerpoint");
                            break;
                        case "zip":
                            extencoesArray.add("application/zip");
                            break;
                        case "txt":
                            extencoesArray.add("text/plain");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(extencoesArray.size() > 0) {
            return extencoesArray.toArray(new String[0]);
        } else {
            return new String[] {"image/*", "audio/*", "application/*", "text/*", "video/*"};
        }
    }

    private void init() {
        // Inflates the layout into this view and wires the repeat button to append a new empty
        // slot.
        View.inflate(getContext(), R.layout.file_upload_form, this);
        this.gvImgGrid = (GridView) this.findViewById(R.id.gv_img_grid);
        this.tvDescricaoForm = (TextView) this.findViewById(R.id.tv_descricao_form);
        this.tvError = (TextView) this.findViewById(R.id.tv_error);
        this.btnRepeat = (RepeatButtonView) this.findViewById(R.id.btn_repeat);
        prefs = new AppPrefsCripto(getContext());
        this.btnRepeat.setOnClickListener(view -> addNewImage());
    }


    /**
     * Grid click handler, installed by setAdapter. The permission set checked depends on the SDK
     * level: storage and camera below 29, audio recording from 29 on.
     */
    void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isPermission = true;
        if (Build.VERSION.SDK_INT < 29 )
        {
            permissoes = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA};
            isPermission = Utils.checkPermissions(getContext(), permissoes);
        }
        else
        {
            permissoes = new String[]{android.Manifest.permission.RECORD_AUDIO};
            isPermission = Utils.checkPermissions(getContext(), permissoes);
        }
        // Nothing happens without the permissions or in revision mode.
        if (isPermission && !isRevision){
            mClickPosition = position;
            try {
                // Only an empty slot or a "repeat_buttom" slot opens the picker, after being reset
                // to null so the result can fill it; a filled slot is left as it is.
                if (subForm.getListaFiles().get(position) == null || (subForm.getListaFiles().get(position) != null && subForm.getListaFiles().get(position).equalsIgnoreCase("repeat_buttom"))) {
                    subForm.getListaFiles().set(position, null);
                    openFileChooser();
                }
            }catch (Exception e){
                openFileChooser();
            }
            // The tapped view must be an ItemFileFormView; its card and delete icon are shown
            // whether or not the picker was opened.
            final ItemFileFormView itemView = (ItemFileFormView) view;
            itemView.card.setVisibility(VISIBLE);
            itemView.ivDelete.setVisibility(View.VISIBLE);
        }
    }

    private void openFileChooser() {
        if(context != null && (context instanceof FormViewsCallback)){
            FormViewsCallback activity = (FormViewsCallback) context;
            String[] permissoes = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
            boolean isPermission = Build.VERSION.SDK_INT < 29 ? Utils.checkPermissions(getContext(), permissoes) : true;

            if (isPermission) {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, getMIMEType(fileExtensions));
                activity.startActvForResult(intent, this);
            }
        }
    }

    /**
     * Builds a new adapter on every call over the same list object that subForm holds, so slot
     * changes made through the adapter also change subForm's list. If construction throws, the
     * error is printed and the grid keeps its previous adapter.
     */
    private void setAdapter() {
        try {
            adapter = new ImageGridAdapterV2(
                    getContext(), subForm.getListaFiles(),
                    getDescImg(), isRevision,
                    companyColor, subForm,
                    false, subForm.getRuleConfig().getReadOnlyBehavior(), subForm.getMaxRepetition(),subForm.getMinRepetition(), false, false, true, hasRepeat, this, null);

            adapter.notifyDataSetChanged();
            gvImgGrid.setAdapter(adapter);
            gvImgGrid.setOnItemClickListener(this::onGridItemClick);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void actvResult(Intent data) {

        // A result with no data URI is ignored.
        if (data.getData() != null) {
            Uri uri1 = data.getData();
            // Size is in bytes and is 0 when the provider does not report it, so an unknown size
            // passes the limit check.
            int fs = getFileSizeFromURI(uri1);
            // Converts bytes to decimal megabytes, for example 2,500,000 becomes 2500.0 and then
            // 2.5, shown as "2.50" in the device locale's number format.
            float a = fs / (float) 1000;
            double fsMB = (a / 1000);
            String tamanho = String.format("%.2f", fsMB);
            if (fs > subForm.getMaxFileSize()) {
                showError("Tamanho do arquivo " + tamanho + "MB excede o limite de: " + subForm.getMaxFileSize() / 1000 / 1000 + "MB");
                // An oversized file puts an empty string, through the String overload, into the
                // tapped slot instead of the URI.
                putFile(mClickPosition, "");
            } else {
                putFile(mClickPosition, uri1);
                if (tvError.getVisibility() == VISIBLE) {
                    hideError();
                }
            }
        }

    }

    /**
     * Appends one empty slot while the list is below maxImages. The value array is rewritten and
     * the adapter rebuilt even when no slot was added.
     */
    public void addNewImage(){
        if(subForm.getListaFiles() != null) {
            // With maxImages 3 the list may reach 3 slots, and the button hides at that size.
            if(subForm.getListaFiles().size() < maxImages) {
                subForm.getListaFiles().add(null);
                if(subForm.getListaFiles().size() >= maxImages) {
                    btnRepeat.setVisibility(View.GONE);
                }
            }
            String[] anexo = new String[subForm.getListaFiles().size()];
            anexo = subForm.getListaFiles().toArray(anexo);
            subForm.setValue(anexo);
            setAdapter();
        }
    }

    @Override
    public void bind(SubFormDTO subForm, SubFormDTO subItem) {

    }

    public String getDescImg() {
        return subForm.getPlaceholder();
    }

    /**
     * Reads the provider's OpenableColumns.SIZE for the URI and parses it as an int. It returns 0
     * for a null URI, no row, a null size, or any exception, including a missing column or a size
     * too large for an int. The cursor is closed in every case.
     */
    public int getFileSizeFromURI(Uri contentUri) {
        int file_size = 0;
        if (contentUri != null) {
            Cursor cursor = null;
            try {
                cursor = getContext().getContentResolver().query(contentUri,
                        null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (!cursor.isNull(sizeIndex)) {
                        String size = cursor.getString(sizeIndex);
                        file_size = Integer.parseInt(size);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return file_size;
    }

    @Override
    public void hideError() {
        this.tvError.setVisibility(View.GONE);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            if (visibility == View.GONE) {
                if(subForm != null && subForm.getListaFiles() != null && subForm.getRuleConfig() != null && subForm.getRuleConfig().getVisibleBehavior().equals("WhenOnly")) {
                    for (int i = 0; i < subForm.getListaFiles().size(); i++) {
                        if (subForm.getListaFiles().get(i) != null) {
                            adapter.addImage(i, Uri.parse(""));
                        }
                    }
                }
                subForm.setLastVisibility(false);

            } else {
                subForm.setLastVisibility(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the adapter, so setAdapter must have run; the String overload below is used for
     * placeholders such as the empty string set in actvResult.
     */
    public void putFile(int pos, Uri imagem) {
        adapter.addImage(pos, imagem);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void showError(String erro) {
        this.tvError.setText(erro);
        this.tvError.setVisibility(View.VISIBLE);
    }

    public void showRepeatButton(){
        this.btnRepeat.setVisibility(View.VISIBLE);
    }

    /**
     * Only the "Always" read-only behavior disables grid taps; other behaviors leave the grid
     * enabled.
     */
    public void validateReadOnly() {
        if(FormUtils2.isReadOnlyBehavior(subForm,"Always")){
            gvImgGrid.setEnabled(false);
        }
    }

    /**
     * The order matters: subForm is set before the visibility check reads it, and the limits are
     * set before bindContent pads to the minimum, which runs before setAdapter uses the list and
     * hasRepeat.
     */
    public void bind(SubFormDTO subForm, SubFormDTO subItem, String appCompanyId, String attendanceId, boolean isRevision) {
        this.subForm = subForm;
        analizeRules(subItem);
        this.isRevision = isRevision;
        this.appCompanyId = appCompanyId;
        this.attendanceId = attendanceId;
        this.fileExtensions = this.subForm.getFileExtensions();

        // A field hidden by its rule at bind time is still bound and filled.
        if(!this.subForm.getRuleConfig().checkVisible(this.subForm, subItem)) {
            setVisibility(View.GONE);
            isWhenOnly = true;
            this.subForm.setLastVisibility(false);

        }else{
            this.subForm.setLastVisibility(true);
        }

        try{
            maxImages = subForm.getMaxRepetition();
            // A minimum of 0 becomes 1 and is written back to subForm, so at least one slot is
            // shown.
            minImage = subForm.getMinRepetition() == 0 ? 1: subForm.getMinRepetition();
            this.subForm.setMinRepetition(minImage);
        }catch (Exception e){
            e.printStackTrace();
        }

        this.gvImgGrid.setNumColumns(numColumns);
        this.tvDescricaoForm.setText(subForm.getTitle());
        this.gvImgGrid.setFocusable(false);

        bindContent();

        setAdapter();
        validateReadOnly();
        accessibility();
    }

    public void putFile(int pos, String imagem) {
        adapter.addImage(pos, imagem);
    }

    public void accessibility() {
    }
}
