/*
 * Backs a GridView of attachment slots (images, drawings, signatures, audio or files), with each
 * slot a string in listaImg: null means an empty slot and "repeat_buttom" marks the add-another
 * slot. getView builds an audio, file or image item view depending on the isAudio and isFile
 * flags. addImage and removeImage change listaImg in place, copy it into the matching subForm
 * lists and value array, then call notifyDataSetChanged. The static onXxxClick helpers take an
 * adapter and route delete clicks into its private handlers, which all end in removeImage.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.activity.result.ActivityResultLauncher;

import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class ImageGridAdapterV2 extends BaseAdapter {


    boolean isRevision;
    String companyColor;
    ActivityResultLauncher<String> requestPermissionLauncher;
    String descricao;
    /**
     * Shared list that addImage and removeImage edit in place; the same reference is then handed
     * to the subForm setters, and handleAudioRemove can swap it for the subForm's audio list.
     */
    public ArrayList<String> listaImg;
    View.OnClickListener deleteListener;
    Context context;
    public SubFormDTO subForm;
    private boolean isDesenho;
    private String readOnly;
    private boolean isAssignture;
    private boolean isAudio;
    private boolean isFile;
    private boolean isAudioEdit;
    private String attendanceId;
    private String appCompanyId;
    private boolean hasRepeat;
    private View imageFormViewV2;
    private GridView gridView;
    private AudioFormViewV2 audiosFormView;
    /**
     * Slots at positions below minRepeat are mandatory: removeImage nulls them instead of deleting
     * them, and getView hides their delete icon while they are empty.
     */
    private int minRepeat;
    private int maxRepeat;

    /**
     * Stores the list reference as given. appCompanyId, attendanceId and isAudioEdit are set later
     * through setters; nothing in this class assigns gridView or audiosFormView, so audio items
     * receive null for both.
     */
    public ImageGridAdapterV2(Context context, ArrayList<String> listaImg, String descricao,
                              boolean isRevision, String companyColor, SubFormDTO subForm, boolean isDesenho, String readOnly, int maxRepeat, int minRepeat, boolean isAssignture, boolean isAudio, boolean isFile, boolean hasRepeat, View imageFormViewV2, ActivityResultLauncher<String> requestPermissionLauncher) {
        this.context = context;
        this.listaImg = listaImg;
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
        this.isFile = isFile;
        this.hasRepeat = hasRepeat;
        this.imageFormViewV2 = imageFormViewV2;
        this.requestPermissionLauncher = requestPermissionLauncher;
    }

    public static void onRemoveClickFromAdapter(ImageGridAdapterV2 imageGridAdapter, int position, View view) {
        imageGridAdapter.handleRemoveFromAdapter(position, view);
    }

    public static void onRemoveClickSimple(ImageGridAdapterV2 imageGridAdapter, int position, View view) {
        imageGridAdapter.handleSimpleRemove(position, view);
    }

    public static void onAudioRemoveClick(ImageGridAdapterV2 imageGridAdapter, int position, View view) {
        imageGridAdapter.handleAudioRemove(position, view);
    }

    /**
     * Walks three parents up from the clicked view to reach the ItemAudioFormViewV2; with any
     * other nesting the click does nothing. After delete(), listaImg is replaced with the
     * subForm's audio list so that removeImage edits that list.
     */
    private void handleAudioRemove(int position, View view) {
        if (view.getParent().getParent().getParent() instanceof ItemAudioFormViewV2) {
            ItemAudioFormViewV2 itemAudioFormView = (ItemAudioFormViewV2) view.getParent().getParent().getParent();
            itemAudioFormView.delete();
            listaImg = itemAudioFormView.subForm.getListaAudios();
            removeImage(position);
        }
    }

    /**
     * The clicked view is ignored; only the position matters.
     */
    private void handleSimpleRemove(int position, View view) {
        removeImage(position);
    }

    private void handleRemoveFromAdapter(int position, View view) {
        removeImage(position);
    }

    /**
     * Signature, drawing and audio flags each add a write, and every adapter with isFile false
     * also writes the images list. For example, a drawing adapter (isDesenho true, isFile false)
     * sets both the drawings and the images lists.
     */
    private void updateValues() {
        if (isAssignture) {
            subForm.setListaAssinaturas(listaImg);
        }
        if (isDesenho) {
            subForm.setListaDesenhos(listaImg);
        }
        if (isAudio) {
            subForm.setListaAudios(listaImg);
        }
        if (isFile) {
            subForm.setListaFiles(listaImg);
        } else {
            subForm.setListaImages(listaImg);

        }
    }

    /**
     * Replaces the slot at position; positions past the end are ignored, and an empty URI string
     * is stored as null. Unlike the String overload, it leaves the repeat marker alone.
     */
    public void addImage(int position, Uri f) {
        if (position >= listaImg.size())
            return;
        listaImg.remove(position);
        if (!f.toString().isEmpty()) {
            listaImg.add(position, f.toString());
        } else {
            listaImg.add(position, null);
        }
        updateValues();
        // The value array is a snapshot of every slot, nulls and markers included.
        subForm.setValue(listaImg.toArray(new String[0]));
        notifyDataSetChanged();
    }

    public String getAppCompanyId() {
        return appCompanyId;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (listaImg != null) {
            return listaImg.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        try {
            return listaImg.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Audio items ignore convertView and are built fresh on each call. Binding uses revision
        // first, then audio edit, then plain bind.
        if (isAudio) {
            ItemAudioFormViewV2 itemForm = new ItemAudioFormViewV2(context, companyColor, gridView, audiosFormView, requestPermissionLauncher);
            itemForm.setMaxRepeat(maxRepeat);
            itemForm.setMinRepeat(minRepeat);
            itemForm.position = position;
            if (isRevision) {
                itemForm.bindRevision(subForm, subForm, appCompanyId, attendanceId, position);
            } else if (isAudioEdit) {
                itemForm.bindEdit(subForm, subForm, appCompanyId, attendanceId, position, listaImg.get(position));
            } else {
                itemForm.bind(subForm, subForm, listaImg.get(position), position);
            }
            // In revision mode, empty slots and the marker slot are hidden entirely.
            if ((isRevision && listaImg.get(position) == null) || (isRevision && listaImg.get(position) != null && listaImg.get(position).equalsIgnoreCase("repeat_buttom"))) {
                itemForm.setVisibility(View.GONE);
            }
            // The marker slot shows the repeat frame instead of the card and has no delete icon.
            // The set writes back the exact lowercase spelling, because the check above ignores
            // case.
            if (listaImg.get(position) != null && listaImg.get(position).equalsIgnoreCase("repeat_buttom")) {
                itemForm.findViewById(R.id.card).setVisibility(View.GONE);
                itemForm.findViewById(R.id.fl_repeat).setVisibility(View.VISIBLE);
                listaImg.set(position, "repeat_buttom");
                itemForm.ivDelete.setVisibility(View.GONE);
            } else {
                itemForm.findViewById(R.id.card).setVisibility(View.VISIBLE);
                itemForm.findViewById(R.id.fl_repeat).setVisibility(View.GONE);

                // Delete is shown when the slot lies beyond the minimum or holds a value. With
                // minRepeat 2, an empty slot at position 1 gives 2 > 2, which is false, so the
                // icon is hidden; position 2 gives 3 > 2, so it is shown.
                if (position + 1 > minRepeat || listaImg.get(position) != null) {
                    itemForm.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    itemForm.ivDelete.setVisibility(View.GONE);
                }
            }
            // Revision mode hides delete whatever was decided above.
            if (isRevision) {
                itemForm.ivDelete.setVisibility(View.GONE);
            }
            // Each branch passes its own code to ActionClickListener: 0 for audio, 1 for file, 2
            // for image.
            itemForm.setDeleteListener(new ActionClickListener(position, 0,this));
            return itemForm;
        } else if (isFile) {
            ItemFileFormView itemFileFormView;
            // isFile and isAudio have no setters, so a recycled convertView was created by this
            // same branch and the cast holds.
            if (convertView == null) {
                itemFileFormView = new ItemFileFormView(context);
            } else {
                itemFileFormView = (ItemFileFormView) convertView;
            }
            itemFileFormView.setRevision(isRevision);
            itemFileFormView.bind(descricao, readOnly, listaImg.get(position), companyColor);
            if ((isRevision && listaImg.get(position) == null) || (isRevision && listaImg.get(position) != null && listaImg.get(position).equalsIgnoreCase("repeat_buttom"))) {
                itemFileFormView.setVisibility(View.GONE);
            } else {
                itemFileFormView.setVisibility(View.VISIBLE);
            }
            itemFileFormView.findViewById(R.id.card).setVisibility(View.VISIBLE);

            // Below the minimum, an empty slot hides delete and a filled slot shows it outside
            // revision. In revision with a filled slot, visibility stays as bind left it. Beyond
            // the minimum, delete is shown unless in revision.
            if (position < minRepeat) {
                if (listaImg.get(position) == null) {
                    itemFileFormView.ivDelete.setVisibility(View.GONE);
                } else if (listaImg.get(position) != null && !isRevision) {
                    itemFileFormView.ivDelete.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isRevision)
                    itemFileFormView.ivDelete.setVisibility(View.VISIBLE);
            }
            itemFileFormView.setDeleteListener(new ActionClickListener(position, 1,this));
            return itemFileFormView;
        } else {
            ItemImgFormViewV2 itemImgFormView;
            if (convertView == null) {
                itemImgFormView = new ItemImgFormViewV2(context);
            } else {
                itemImgFormView = (ItemImgFormViewV2) convertView;
            }
            itemImgFormView.setAssignature(isAssignture);
            itemImgFormView.setDesenho(isDesenho);
            itemImgFormView.setRevision(isRevision);
            itemImgFormView.bind(descricao, readOnly,listaImg.get(position), companyColor);
            if ((isRevision && listaImg.get(position) == null) || (isRevision && listaImg.get(position) != null && listaImg.get(position).equalsIgnoreCase("repeat_buttom"))) {
                itemImgFormView.setVisibility(View.GONE);
            } else {
                itemImgFormView.setVisibility(View.VISIBLE);
            }
            itemImgFormView.findViewById(R.id.card).setVisibility(View.VISIBLE);


            if (position < minRepeat) {
                if (listaImg.get(position) == null) {
                    itemImgFormView.ivDelete.setVisibility(View.GONE);
                } else if (listaImg.get(position) != null && !isRevision) {
                    itemImgFormView.ivDelete.setVisibility(View.VISIBLE);
                }
            } else {
                if (!isRevision)
                    itemImgFormView.ivDelete.setVisibility(View.VISIBLE);
            }

            // These run after bind, so the drawing or signature icon overrides whatever bind put
            // in the center.
            if (isDesenho) {
                itemImgFormView.iconCenter.setText("\ue934");
            }
            if (isAssignture) {
                itemImgFormView.setIconCenter("\ue917");
            }
            itemImgFormView.setDeleteListener(new ActionClickListener(position, 2,this));
            return itemImgFormView;
        }
    }

    public boolean isAudioEdit() {
        return isAudioEdit;
    }

    /**
     * Positions at or beyond minRepeat are deleted, and the host view is asked to show its repeat
     * button again; lower positions are set to null so the mandatory slot count stays. With
     * minRepeat 1, removing position 0 leaves a null there, while removing position 1 shrinks the
     * list.
     */
    public void removeImage(int position) {
        try {
            if (listaImg.size() > 0 && listaImg.size() >= position) {
                if (position + 1 > minRepeat) {
                    listaImg.remove(position);
                    // The runtime type of the host view decides which showRepeatButton runs; other
                    // host types get no call.
                    if (imageFormViewV2 instanceof ImageFormViewV2) {
                        ((ImageFormViewV2) imageFormViewV2).showRepeatButton();
                    }
                    if (imageFormViewV2 instanceof AudioFormViewV2) {
                        ((AudioFormViewV2) imageFormViewV2).showRepeatButton();
                    }
                    if (imageFormViewV2 instanceof DesenhoFormViewV2) {
                        ((DesenhoFormViewV2) imageFormViewV2).showRepeatButton();
                    }
                    if (imageFormViewV2 instanceof AssignatureFormViewV2) {
                        ((AssignatureFormViewV2) imageFormViewV2).showRepeatButton();
                    }
                    if (imageFormViewV2 instanceof FileUploadFormView) {
                        ((FileUploadFormView) imageFormViewV2).showRepeatButton();
                    }

                } else {
                    listaImg.set(position, null);
                }
                // Unlike updateValues, lists are chosen by being non-empty on the subForm, not by
                // the adapter flags, so a list that is null or empty stays as it is.
                if (subForm.getListaDesenhos() != null && subForm.getListaDesenhos().size() > 0) {
                    subForm.setListaDesenhos(listaImg);
                }
                if (subForm.getListaAssinaturas() != null && subForm.getListaAssinaturas().size() > 0) {
                    subForm.setListaAssinaturas(listaImg);
                }
                if (subForm.getListaImages() != null && subForm.getListaImages().size() > 0) {
                    subForm.setListaImages(listaImg);
                }

                if (subForm.getListaAudios() != null && subForm.getListaAudios().size() > 0) {
                    subForm.setListaAudios(listaImg);
                }

                if (subForm.getListaFiles() != null && subForm.getListaFiles().size() > 0) {
                    subForm.setListaFiles(listaImg);
                }

                subForm.setValue(listaImg.toArray(new String[0]));
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so callers get no failure signal.
            e.printStackTrace();
        }
    }

    public void setAppCompanyId(String appCompanyId) {
        this.appCompanyId = appCompanyId;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setAudioEdit(boolean audioEdit) {
        isAudioEdit = audioEdit;
    }

    /**
     * Same slot replacement as the Uri overload. When hasRepeat is set, it also keeps the repeat
     * marker in step with maxRepeat.
     */
    public void addImage(int position, String f) {
        if (position >= this.listaImg.size()) {
            return;
        }
        listaImg.remove(position);
        if (!f.isEmpty()) {
            listaImg.add(position, f);
        } else {
            listaImg.add(position, null);
        }
        if (hasRepeat) {
            // When the end entry read through FormUtils2.getFromEnd is a real value and the list
            // is below maxRepeat, a marker is appended. When the list is already at maxRepeat and
            // that entry is the marker, it becomes a plain empty slot, so no add-another slot goes
            // beyond the limit.
            if (FormUtils2.getFromEnd(1, this.listaImg) != null && !FormUtils2.getFromEnd(1, this.listaImg).equals("repeat_buttom") && this.listaImg.size() < maxRepeat) {
                listaImg.add(listaImg.size(), "repeat_buttom");
            } else if (hasRepeat && this.listaImg.size() == maxRepeat && FormUtils2.getFromEnd(1, this.listaImg) != null && FormUtils2.getFromEnd(1, this.listaImg).equals("repeat_buttom")) {
                listaImg.set(listaImg.size() - 1, null);
            }
        }
        updateValues();
        subForm.setValue(listaImg.toArray(new String[0]));
        notifyDataSetChanged();
    }
}
