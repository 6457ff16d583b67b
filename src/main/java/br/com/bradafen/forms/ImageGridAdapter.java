/*
 * A grid adapter that renders a list of string entries either as audio item views or as image item
 * views, with a null entry meaning an empty slot and the string "repeat_buttom" marking the "add
 * another" placeholder. The list is kept by reference, so getView, addImage and removeImage all
 * change the caller's list in place. getView also rewrites entries as it goes, moving the
 * placeholder onto the last slot or turning it back into null. removeImage additionally rewrites
 * the sub-form's value array and queues the removed file for deletion in
 * FormDinamicoActivity.midiasParaRemocao.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    Context context;
    /**
     * Shared with the caller. Entries are null for an empty slot, "repeat_buttom" for the
     * placeholder, or an image or audio reference.
     */
    ArrayList<String> listaImg;
    String companyColor;
    String descricao;
    boolean isRevision;
    private String appCompanyId;
    private String attendanceId;
    SubFormDTO subForm;
    private boolean isDesenho;
    private String readOnly;
    private int maxRepeat;
    private int minRepeat;
    private boolean isAssignture;
    private boolean isAudio = false;
    private boolean isAudioEdit = false;
    private AudiosFormView audiosFormView;
    /**
     * Passed to each audio item view; only the audio branch uses it.
     */
    private GridView gridView;

    View.OnClickListener deleteListener;

    public boolean isAudioEdit() {
        return isAudioEdit;
    }

    public void setAudiosFormView(AudiosFormView audiosFormView) {
        this.audiosFormView = audiosFormView;
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public ImageGridAdapter(Context context, ArrayList<String> lista, String descricao, boolean isRevision,
                            String companyColor, SubFormDTO subForm, boolean isDesenho, String readOnly,
                            int maxRepeat, int minRepeat, boolean isAssignture, boolean isAudio) {
        this.context =context;
        this.listaImg = lista;
        this.descricao = descricao;
        this.isRevision = isRevision;
        this.companyColor = companyColor;
        this.subForm = subForm;
        this.isDesenho = isDesenho;
        this.readOnly = readOnly;
        this.maxRepeat = maxRepeat;
        this.minRepeat = minRepeat;
        this.isAssignture = isAssignture;
        this.isAudio = isAudio;
    }

    @Override
    public int getCount() {
        // A null list shows no items rather than failing.
        return listaImg != null ? listaImg.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        try {
            // An index outside the list returns null instead of throwing.
            return listaImg.get(i);
        }catch (Exception e){
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return  i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if(isAudio) {
            // Audio items are created anew on every call and convertView is not reused, so each
            // slot is bound from scratch.
            ItemAudioFormView itemAudioFormView = new ItemAudioFormView(context, companyColor, gridView, audiosFormView);
            itemAudioFormView.setMaxRepeat(maxRepeat);
            itemAudioFormView.setMinRepeat(minRepeat);
            itemAudioFormView.position = i;
            // Revision binding takes priority over edit binding, and plain bind is used only when
            // neither flag is set.
            if(isRevision) {
                itemAudioFormView.bindRevision(subForm, subForm, appCompanyId, attendanceId, i);
            } else if(isAudioEdit){
                    itemAudioFormView.bindEdit(subForm, subForm, appCompanyId, attendanceId, i, listaImg.get(i));
            } else {
                itemAudioFormView.bind(subForm, subForm, listaImg.get(i), i);
            }

            if(isRevision && listaImg.get(i) == null){
                itemAudioFormView.setVisibility(View.GONE);
            }

            // the last empty slot is shown as the "add another" button
            if (i == listaImg.size() - 1) {
                // Two cases make the last slot a placeholder. The first needs more than one slot,
                // fewer than maxRepeat, edit mode and an empty slot. The second needs only that
                // the slot's index differs from maxRepeat and the slot is empty or already the
                // placeholder. Example: [null] with maxRepeat 3 fails the first case on size but
                // meets the second, so it shows the placeholder.
                if (listaImg.size() > 1 && listaImg.size() < maxRepeat && !isRevision && listaImg.get(i) == null) {
                    itemAudioFormView.findViewById(R.id.card).setVisibility(View.GONE);
                    itemAudioFormView.findViewById(R.id.fl_repeat).setVisibility(View.VISIBLE);
                    listaImg.set(i, "repeat_buttom");
                    itemAudioFormView.binding.ivDelete.setVisibility(View.GONE);
                } else if (i != maxRepeat && (listaImg.get(i) == null || listaImg.get(i).equalsIgnoreCase("repeat_buttom"))) {
                    itemAudioFormView.findViewById(R.id.card).setVisibility(View.GONE);
                    itemAudioFormView.findViewById(R.id.fl_repeat).setVisibility(View.VISIBLE);
                    listaImg.set(i, "repeat_buttom");
                    itemAudioFormView.binding.ivDelete.setVisibility(View.GONE);
                } else {
                    itemAudioFormView.findViewById(R.id.card).setVisibility(View.VISIBLE);
                    itemAudioFormView.findViewById(R.id.fl_repeat).setVisibility(View.GONE);
                    if (listaImg.get(i) != null && listaImg.get(i).equalsIgnoreCase("repeat_buttom"))
                        listaImg.set(i, null);
                }
            } else {
                // A placeholder on any slot but the last becomes null again, so at most the last
                // slot keeps the marker after rendering.
                itemAudioFormView.findViewById(R.id.card).setVisibility(View.VISIBLE);
                itemAudioFormView.findViewById(R.id.fl_repeat).setVisibility(View.GONE);
                if (listaImg.get(i) != null && listaImg.get(i).equalsIgnoreCase("repeat_buttom"))
                    listaImg.set(i, null);
            }

            return itemAudioFormView;
        } else {

            ItemImgFormView itemImgFormView;
            // Image views are recycled; the delete icon is hidden first so a reused view does not
            // keep the icon from its earlier slot.
            if (convertView == null) {
                itemImgFormView = new ItemImgFormView(context);
            } else {
                itemImgFormView = (ItemImgFormView) convertView;
                itemImgFormView.ivDelete.setVisibility(View.GONE);
            }
            itemImgFormView.setRevision(isRevision);
            itemImgFormView.setDesc(descricao, readOnly);
            // In revision, empty slots and placeholders are hidden rather than drawn as blank
            // cards.
            if (isRevision && listaImg.get(i) == null || isRevision && listaImg.get(i) != null && listaImg.get(i).equalsIgnoreCase("repeat_buttom")) {
                itemImgFormView.setVisibility(View.GONE);
            } else {
                itemImgFormView.setVisibility(View.VISIBLE);
                if (listaImg.get(i) != null) {
                    // Entries starting with "uri", and all signature entries, go through
                    // setImgUri; others are parsed as a Uri after every '|' is removed.
                    if (listaImg.get(i).startsWith("uri") || isAssignture) {
                        itemImgFormView.setImgUri(listaImg.get(i), companyColor);
                    } else {
                        itemImgFormView.setImg(Uri.parse(listaImg.get(i).replace("|", "")), companyColor);
                    }
                } else {
                    itemImgFormView.setImg(null, companyColor);
                }

            }

            if (isDesenho) {
                itemImgFormView.iconCenter.setText("\ue934");
            }
            // The listener captures this call's position, so a delete uses the index the slot had
            // when it was last rendered.
            itemImgFormView.setDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeImage(i);
                }
            });

            // Same last-slot rule as the audio branch: only an empty last slot becomes the
            // placeholder, so an image there stays.
            if (i == listaImg.size() - 1) {
                // Same two placeholder cases as the audio branch, applied to the image view.
                if (listaImg.size() > 1 && listaImg.size() < maxRepeat && !isRevision && listaImg.get(i) == null) {
                    itemImgFormView.findViewById(R.id.card).setVisibility(View.GONE);
                    itemImgFormView.findViewById(R.id.fl_repeat).setVisibility(View.VISIBLE);
                    listaImg.set(i, "repeat_buttom");
                    itemImgFormView.ivDelete.setVisibility(View.GONE);
                } else if (i != maxRepeat && (listaImg.get(i) == null || listaImg.get(i).equalsIgnoreCase("repeat_buttom"))) {
                    itemImgFormView.findViewById(R.id.card).setVisibility(View.GONE);
                    itemImgFormView.findViewById(R.id.fl_repeat).setVisibility(View.VISIBLE);
                    listaImg.set(i, "repeat_buttom");
                    itemImgFormView.ivDelete.setVisibility(View.GONE);
                } else {
                    itemImgFormView.findViewById(R.id.card).setVisibility(View.VISIBLE);
                    itemImgFormView.findViewById(R.id.fl_repeat).setVisibility(View.GONE);
                    if (listaImg.get(i) != null && listaImg.get(i).equalsIgnoreCase("repeat_buttom"))
                        listaImg.set(i, null);
                }
            } else {
                itemImgFormView.findViewById(R.id.card).setVisibility(View.VISIBLE);
                itemImgFormView.findViewById(R.id.fl_repeat).setVisibility(View.GONE);
                if (listaImg.get(i) != null && listaImg.get(i).equalsIgnoreCase("repeat_buttom"))
                    listaImg.set(i, null);
            }
            // A placeholder never offers delete, whichever branch set it.
            if (listaImg.get(i) != null && listaImg.get(i).equalsIgnoreCase("repeat_buttom")) {
                itemImgFormView.ivDelete.setVisibility(View.GONE);
            }
            if (isAssignture) {
                itemImgFormView.setIconCenter("\ue917");
            }

            return itemImgFormView;
        }

    }

    /**
     * Replaces the entry at the position and refreshes the grid; a position past the end is
     * ignored. An empty Uri stores null, e.g. addImage(1, Uri.parse("")) on [a, b] gives [a,
     * null].
     */
    public void addImage (int clickPosittion, Uri imageUri){
        if(clickPosittion >= listaImg.size()){
            return;
        }
        listaImg.remove(clickPosittion);
        if (!imageUri.toString().isEmpty()) {
            listaImg.add(clickPosittion, imageUri.toString());
        } else {
            listaImg.add(clickPosittion, null);
        }
        notifyDataSetChanged();
    }
    /**
     * Same as the Uri overload, with an empty string storing null.
     */
    public void addImage (int clickPosittion, String imageUri){
        if(clickPosittion >= listaImg.size()){
            return;
        }
        listaImg.remove(clickPosittion);
        if (!imageUri.isEmpty()) {
            listaImg.add(clickPosittion, imageUri);
        } else {
            listaImg.add(clickPosittion, null);
        }
        notifyDataSetChanged();
    }


    /**
     * Removes the entry at the position and updates the sub-form's value, then puts back either a
     * placeholder or an empty slot. Any exception, such as reading a null slot, is printed and
     * leaves the grid unrefreshed.
     */
    public void removeImage(int position){
        try{
            if (listaImg.size() > 0 && listaImg.size() >= position) {

                // queue the stored file for deletion on the server
                String guid = listaImg.get(position).substring(listaImg.get(position).lastIndexOf("/")+1);
                FormDinamicoActivity.midiasParaRemocao.add(new Media("image",guid));
                // For "uri" entries the value array is shortened by one, and the entry is dropped
                // from both the drawing list and this list.
                if (listaImg.size() > 0 && listaImg.get(position).startsWith("uri")) {
                    String[] arrayTemp = new String[subForm.getValue().length - 1];
                    for (int i = 0; i < subForm.getValue().length - 1; i++) {
                        if (i != position) {
                            arrayTemp[i] = subForm.getValue()[i];
                        }
                    }

                    subForm.setValue(arrayTemp);
                    subForm.getListaDesenhos().remove(position);
                    listaImg.remove(position);
                } else {
                    // Each of the drawing, signature and image lists that is non-empty loses the
                    // entry and overwrites the value, so the last one changed decides the final
                    // value.
                    if (subForm.getListaDesenhos() != null &&  subForm.getListaDesenhos().size() > 0 ) {
                        subForm.getListaDesenhos().remove(position);
                        subForm.setValue(subForm.getListaDesenhos().toArray(new String[subForm.getListaDesenhos().size()]));
                    }
                    if (subForm.getListaAssinaturas()!=null && subForm.getListaAssinaturas().size() > 0) {
                        subForm.getListaAssinaturas().remove(position);
                        subForm.setValue(subForm.getListaAssinaturas().toArray(new String[subForm.getListaAssinaturas().size()]));
                    }

                    if (subForm.getListaImages()!=null && subForm.getListaImages().size() > 0) {
                        // This list itself shrinks here only when it is the same object as the
                        // sub-form's image list.
                        subForm.getListaImages().remove(position);
                        if(subForm.getListaImages().size() > 0){
                            subForm.setValue(subForm.getListaImages().toArray(new String[subForm.getListaImages().size()]));
                        } else {
                            // An emptied image list leaves a value of one null entry rather than
                            // an empty array.
                            subForm.setValue(new String[]{null});
                        }

                    }
                    // A placeholder is appended when the last entry is not already one and the
                    // list is non-empty and below the maximum, e.g. [a, b] with max 4 becomes [a,
                    // b, "repeat_buttom"]. Otherwise an empty slot is inserted at the removed
                    // position, and both inner branches below do the same.
                    if(!(listaImg.size() > 0 && "repeat_buttom".equalsIgnoreCase(listaImg.get(listaImg.size()-1))) &&
                            (subForm.getMaxRepetition() >  listaImg.size() && listaImg.size() > 0))
                    {
                        listaImg.add("repeat_buttom");
                    }else if(listaImg.size() > 0 && listaImg.size() <=  subForm.getMinQtdImages()){
                        if("repeat_buttom".equalsIgnoreCase(listaImg.get(listaImg.size()-1))){
                            listaImg.add(position, null);
                        }else {
                            listaImg.add(position, null);
                        }
                    }else{
                        listaImg.add(position, null);
                    }
                }
                notifyDataSetChanged();

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setAudioEdit(boolean audioEdit) {
        isAudioEdit = audioEdit;

    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }
}
