/*
 * Shows a repeatable sub-form as a list with one row per saved entry, plus an Add button. Add and
 * detail clicks open a child form through FormDinamicoActivity.startActvForResult, and actvResult
 * receives the edited entry. That entry is then appended to, or swapped into, the sub-form's
 * subformValues, and the list is rebuilt through setAdapter and bindLista. The static
 * isEditSubform flag and lastClickedPosition carry the add-or-edit choice from the launch to the
 * result. Because that flag is static, all instances share it. bind must run before any click or
 * result, since every path reads the subForm it stores.
 */
package br.com.bradafen.forms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.bradafen.adapters.SubFormListAdapter;
import br.com.bradafen.databinding.SubFormViewBinding;
import br.com.bradafen.forms.ws.ActivityResultTarget;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

/**
 * Implements ActivityResultTarget so that FormDinamicoActivity can return the child form's result
 * to this view.
 */
public class SubFormView extends FormView implements ActivityResultTarget {
    private SubFormViewBinding binding;
    /**
     * Row labels for the adapter, each a one-element array. bindLista rebuilds it from
     * subformValues.
     */
    ArrayList<String[]> lista;
    /**
     * Normalized in bind so that a DTO value of 0 becomes 1. They drive the visibility of the Add
     * button.
     */
    int minRepeat, maxRepeat;
    LinearLayoutManager manager;
    SubFormListAdapter adapter;

    /**
     * Returned as is by getChildrenValue.
     */
    public String[] childrenValueList;

    boolean isChildren;

    /**
     * Index of the entry last opened for editing. actvResult replaces the entry at this index.
     */
    int lastClickedPosition = 0;
    /**
     * Static, so one value is shared by every SubFormView. It is set to true before an edit is
     * launched and to false before an add.
     */
    private static boolean isEditSubform = false;

    /**
     * Parent sub-form, passed to rule checks for visibility and read-only state.
     */
    SubFormDTO formPai;

    String companyColor;
    boolean isRevision;

    private String attendanceId;

    /**
     * The binding is inflated and attached to this view before init, because init reads its button
     * and list.
     */
    public SubFormView(Context context, String companyColor, boolean isRevision, boolean isChildren, String attendanceId) {
        super(context);
        this.companyColor = companyColor;
        this.isRevision = isRevision;

        this.isChildren = isChildren;
        manager = new LinearLayoutManager(context);

        this.attendanceId = attendanceId;

        binding = SubFormViewBinding.inflate(LayoutInflater.from(context), this, true);
        init();
    }

    /**
     * Reads the static NewMenuPrincipalActivity.companyInfo, so that object must be set before
     * this view is built. When no base font color is set, white "#FFF" is used for the button
     * text.
     */
    public void init() {
        binding.recyclerView.setLayoutManager(manager);
        binding.btnAdd.setBackground(getBackgroundDrawable());
        String color = null;
        if (NewMenuPrincipalActivity.companyInfo.getColorBaseFont() != null) {
            color = NewMenuPrincipalActivity.companyInfo.getColorBaseFont();
        } else {
            color = "#FFF";
        }

        binding.btnAdd.setTextColor(Utils.parseColor(color));

        // In revision mode the Add button is hidden, and showBtnAdicionar never shows it again.
        if (isRevision) {
            binding.btnAdd.setVisibility(GONE);
        }
        binding.btnAdd.setOnClickListener(this::handleInitAddClick);
    }

    /**
     * Returns a drawable filled with companyColor with a corner radius of 60 pixels, used as the
     * Add button background.
     */
    private GradientDrawable getBackgroundDrawable() {
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(Utils.parseColor(companyColor));
        gdDefault.setCornerRadius(60f);
        Paint paint = new Paint();
        paint.setColor(Utils.parseColor("#F40000"));

        Canvas canvas = new Canvas();
        canvas.drawCircle(1, 1, 1, paint);
        canvas.drawCircle(1, 1, 1, paint);

        gdDefault.draw(canvas);
        return gdDefault;
    }

    private boolean isReadOnly(SubFormDTO subForm2, SubFormDTO formPai) {
        // The && short-circuits, so checkReadOnly is called only when a read-only behavior is
        // configured.
        return subForm2.getRuleConfig().getReadOnlyBehavior() != null && subForm2.getRuleConfig().checkReadOnly(subForm2, formPai);
    }

    /**
     * Stores the sub-form and its parent, applies the rules, normalizes the repetition limits,
     * sets the visibility, and builds the list only when template children exist.
     */
    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        this.formPai = formPai;
        analizeRules(this.formPai);
        try {
            // For example, a maximum of 0 becomes 1 and a maximum of 3 stays 3. The normalized
            // values are written back to the DTO so later readers see them. If an exception
            // occurs, the fields keep their previous values.
            this.maxRepeat = (subForm.getMaxRepetition() == 0) ? 1 : subForm.getMaxRepetition();
            this.minRepeat = (subForm.getMinRepetition() == 0) ? 1 : subForm.getMinRepetition();

            subForm.setMinRepetition(minRepeat);
            subForm.setMaxRepetition(maxRepeat);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (companyColor != null) {
            try {
                binding.viewLinha.setBackgroundColor(Utils.parseColor(companyColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!subForm.getRuleConfig().checkVisible(subForm, formPai)) {
            setVisibility(View.GONE);
            // The stored last visibility is what bindLista checks when it picks which fields can
            // name a row.
            subForm.setLastVisibility(false);
        } else {
            subForm.setLastVisibility(true);
        }

        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        binding.tvDescricaoForm.setText(Html.fromHtml(subForm.getTitle()));

        if (isRevision) {
            binding.viewLinha.setVisibility(GONE);
        }

        accessibility();

        if (subForm.getChildren() != null && subForm.getChildren().size() > 0) {
            addEdit();
        }
    }

    /**
     * Resets isEditSubform so that a later result is treated as an add. It makes sure
     * subformValues is a list so that bindLista can iterate over it, refreshes the Add button, and
     * builds the list.
     */
    public void addEdit() {
        SubFormDTO subform = new SubFormDTO(subForm.getChildren());
        ArrayList<SubFormDTO> sub = new ArrayList<SubFormDTO>();
        sub.add(subform);
        FormDinamicoDTO subFormulario = new FormDinamicoDTO(sub);
        isEditSubform = false;
        subFormulario.setTitle(subForm.getTitle());
        subFormulario.setShortTitle(subForm.getTitle());

        if (subForm.getSubformValues() == null) {
            subForm.setSubformValues(new ArrayList<ArrayList<SubFormDTO>>());
        }
        showBtnAdicionar();

        setAdapter();
    }

    /**
     * Creates a new adapter on every call, so the rows always reflect the current subformValues.
     * The two SubFormClickListener objects are built with kinds 0 and 1. If an exception occurs,
     * the previous adapter stays in place.
     */
    public void setAdapter() {
        try {
            bindLista();
            adapter = new SubFormListAdapter(
                    getContext(),
                    lista,
                    new SubFormClickListener(this, 0),
                    new SubFormClickListener(this, 1),
                    isRevision
            );

            binding.recyclerView.setAdapter(adapter);
        } catch (Exception e) {
        }
    }

    // Builds one list row per sub-form entry, labelled by its first filled answer.
    public void bindLista() {
        try {
            if (lista == null) {
                lista = new ArrayList<>();
            }
            lista.clear();
            // Declared outside the entry loops, so it carries its value from one entry to the
            // next.
            String resposta = "";
            // When revision field ids are given, the row label comes from the first listed field
            // that yields an answer; the outer loop stops once any entry has a visible field with
            // that id, and an entry without one is named by its position.
            if (subForm.getRevisionFieldControlId() != null && subForm.getRevisionFieldControlId().length > 0) {
                boolean foundIt = false;
                // The loop condition ends the scan after the first id pass that found a visible
                // matching field. Later ids in the array are tried only when no entry matched.
                for (int k = 0; subForm.getRevisionFieldControlId().length > k && !foundIt; k++) {
                    String revisionFieldCntrolId = subForm.getRevisionFieldControlId()[k];
                    // Each id pass starts the rows over, so only the rows from the last pass
                    // remain.
                    lista.clear();
                    for (int i = 0; i < subForm.getSubformValues().size(); i++) {
                        try {
                            if (subForm.getSubformValues().get(i) != null) {
                                // Default label, numbered from one. For example, the entry at
                                // index 2 is labelled "Resposta 3".
                                resposta = "Resposta " + (i + 1);
                                for (int n = 0; subForm.getSubformValues().get(i).size() > n; n++) {
                                    SubFormDTO subForm2 = subForm.getSubformValues().get(i).get(n);
                                    if (subForm2.getRuleControlId().equalsIgnoreCase(revisionFieldCntrolId)) {
                                        if (subForm2.isLastVisibility()) {
                                            foundIt = true;
                                            resposta = getValue(subForm2);
                                            if (resposta != null && !resposta.isEmpty()) {
                                                // The first non-empty answer wins. An empty answer
                                                // restores the default label and scanning goes on.
                                                break;
                                            } else {
                                                resposta = "Resposta " + (i + 1);
                                            }
                                        }
                                    }
                                }
                            } else {
                                subForm.getSubformValues().remove(i);
                            }
                        } catch (IndexOutOfBoundsException e) {
                        }
                        // The && binds tighter than ||, so an entry is dropped when getValue
                        // returned null, or when its label is empty while an edit is in progress.
                        if (resposta == null || resposta.isEmpty() && isEditSubform) {
                            subForm.getSubformValues().remove(i);
                            if (lista.size() > i) {
                                lista.remove(i);
                            }
                        }

                        // Only non-empty labels become rows. Each added row also clears any shown
                        // error.
                        if (resposta != null && !resposta.isEmpty()) {
                            lista.add(new String[] { resposta });
                            hideError();
                        }
                    }
                }
            } else {
                // Without revision ids, the label is the first field, in field order, whose
                // getValue is non-empty. If no field qualifies, the default "Resposta N" is used.
                for (int i = 0; i < subForm.getSubformValues().size(); i++) {
                    try {
                        if (subForm.getSubformValues().get(i) != null) {
                            boolean foundIt = false;
                            for (int n = 0; subForm.getSubformValues().get(i).size() > n && !foundIt; n++) {
                                SubFormDTO subForm2 = subForm.getSubformValues().get(i).get(n);
                                resposta = getValue(subForm2);
                                if (resposta != null && !resposta.isEmpty()) {
                                    foundIt = true;
                                } else {
                                    resposta = "Resposta " + (i + 1);
                                }

                            }
                        } else {
                            subForm.getSubformValues().remove(i);
                        }
                    } catch (IndexOutOfBoundsException e) {
                    }
                    if (resposta == null || resposta.isEmpty() && isEditSubform) {
                        subForm.getSubformValues().remove(i);
                        if (lista.size() > i) {
                            lista.remove(i);
                        }
                    }

                    if (resposta != null && !resposta.isEmpty()) {
                        lista.add(new String[] { resposta });
                        hideError();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public String[] getChildrenValue() {
        return childrenValueList;
    }

    /**
     * Builds the text shown for one field. Typed types use their first value, select types join
     * their labels, and List or Schedule select types use their first label. Any other type yields
     * an empty string. When this sub-form has no saved entries the result is also empty. Any
     * exception returns null, which makes bindLista drop the entry.
     */
    public String getValue(SubFormDTO subForm2) {
        String label = "";
        try {
            String type = subForm2.getType();
            if (subForm.getSubformValues() != null && !subForm.getSubformValues().isEmpty()) {
                // A null type makes this switch throw NullPointerException, which the catch turns
                // into null.
                switch (type) {
                    case "BarCode":
                    case "QrCode":
                    case "DateTime":
                    case "FreeText":
                    case "Number":
                    case "Location":
                    case "NpsSelect":
                    case "Phone":
                        // The break sits inside the if, so an empty value array falls through to
                        // the label joining below.
                        if (subForm2.getValue().length > 0) {
                            label = subForm2.getValue()[0];
                            break;
                        }
                        // Without a typed value, fall back to the labels
                    case "SimpleSelect":
                    case "MultipleSelect":
                        for (String s : subForm2.getLabel()) {
                            // Joins the labels with commas. For example, labels {"A", "B"} give
                            // "A, B".
                            label = (label.isEmpty()) ? (label + s) : (label + ", " + s);
                        }
                        break;
                    default:
                        if (subForm2.getSelectType() != null && subForm2.getSelectType().equals("List") || subForm2.getSelectType().equals("Schedule")) {
                            label = subForm2.getLabel()[0];
                        } else {
                            return label;
                        }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return label;
    }

    /**
     * Opens the child form with the list from getChildrencloneList and clears isEditSubform so
     * that actvResult appends the returned entry. The context must be a FormDinamicoActivity, or
     * the cast throws.
     */
    void handleInitAddClick(View view) {
        Intent intent = new Intent();
        SubFormDTO subform = new SubFormDTO(subForm.getChildrencloneList());
        ArrayList<SubFormDTO> sub = new ArrayList<SubFormDTO>();
        sub.add(subform);
        FormDinamicoDTO subFormulario = new FormDinamicoDTO(sub);
        isEditSubform = false;
        subFormulario.setTitle(subForm.getTitle());
        subFormulario.setShortTitle(subForm.getTitle());
        intent.putExtra("subFormulario", subFormulario);
        ((FormDinamicoActivity)getContext()).startActvForResult(intent, this);
    }

    /**
     * The row position comes from the view's tag, which must hold an Integer. Deletion runs only
     * when the user presses the positive button.
     */
    void handleRemoveClick(View view) {
        int adapterPosition = (Integer) view.getTag();
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                deleteSubForm(adapterPosition);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.lb_aviso));
        builder.setMessage(getContext().getString(R.string.msg_tem_certeza_excluir))
                .setPositiveButton(getContext().getString(R.string.bt_sim), dialogClickListener)
                .setNegativeButton(getContext().getString(R.string.bt_nao), null).show();
    }

    /**
     * Removes the entry and its row only when the index is in range, then rebuilds the list.
     * Deleting position 0 also blanks the first value slot of every template child.
     */
    void deleteSubForm(int adapterPosition) {
        try {
            if (subForm.getSubformValues().size() > adapterPosition) {
                subForm.getSubformValues().remove(adapterPosition);
            }

            if (adapterPosition == 0) {
                try {
                    for (SubFormDTO subBase :  subForm.getChildren()) {
                        subBase.getValue()[adapterPosition] = "";
                    }
                } catch (Exception e) {}
            }

            if (lista.size() > adapterPosition) {
                lista.remove(adapterPosition);
            }

            setAdapter();

            // For example, with maxRepeat 2, one remaining entry gives 1 < 3, so the button is
            // shown. This path never hides the button.
            if (subForm.getSubformValues().size() < maxRepeat + 1 || subForm.getSubformValues().size() < minRepeat) {
                binding.btnAdd.setVisibility(VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Records the position before launching, because actvResult relies on it to know which entry
     * to replace.
     */
    void handleDetailClick(View view) {
        Integer adapterIndex = (Integer) view.getTag();
        lastClickedPosition = adapterIndex;
        detailSubForm(lastClickedPosition);
    }

    private void detailSubForm(int adapterPosition) {
        Intent intent = new Intent();
        FormDinamicoDTO subFormulario;
        // A null entry opens the template children. Otherwise the saved entry's fields are wrapped
        // in a single SubFormDTO.
        if (subForm.getSubformValues().get(adapterPosition) == null) {
            subFormulario = new FormDinamicoDTO(subForm.getChildren());
        } else {
            subFormulario = new FormDinamicoDTO();
            ArrayList<SubFormDTO> subL = new ArrayList<>();
            subL.add(new SubFormDTO((ArrayList<SubFormDTO>) subForm.getSubformValues().get(adapterPosition)));
            subFormulario.setChildren(subL);
        }

        // Marks the launch as an edit, so actvResult replaces the entry instead of appending one.
        isEditSubform = true;
        subFormulario.setTitle(subForm.getTitle());
        subFormulario.setShortTitle(subForm.getTitle());

        subFormulario.setScreenRevision(true);

        intent.putExtra("subFormulario", subFormulario);
        intent.putExtra("isSubFormRevision",isRevision );
        intent.putExtra("attendanceId", attendanceId);
        ((FormDinamicoActivity)getContext()).startActvForResult(intent, this);
    }


    /**
     * A null intent is ignored. An edit removes the entry at lastClickedPosition and inserts the
     * returned fields at the same index, which keeps the row order. An add appends the first
     * child's fields. Errors such as an index out of range are swallowed, and the list is then
     * left unchanged.
     */
    @Override
    public void actvResult(Intent intent) {
        if (intent != null) {
            try {
                FormDinamicoDTO subFormulario = (FormDinamicoDTO) intent.getSerializableExtra("subFormulario");
                if (subFormulario != null) {
                    if (subForm.getSubformValues() == null) {
                        subForm.setSubformValues(new ArrayList<>());
                    }

                    if (isEditSubform) {
                        subForm.getSubformValues().remove(lastClickedPosition);
                        subForm.getSubformValues().add(lastClickedPosition, subFormulario.getChildren().get(0).getChildren());
                    } else {
                        if (subFormulario.getChildren() != null && subFormulario.getChildren().size() > 0) {
                            subForm.getSubformValues().add(subFormulario.getChildren().get(0).getChildren());
                        }
                    }
                    setAdapter();
                }
                // Runs even when the result carries no sub-form, so the Add button state is always
                // refreshed after a return.
                showBtnAdicionar();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The button is hidden only when the count reaches both minRepeat and maxRepeat. For example,
     * with min 1 and max 3, three entries hide it and two show it. A null list shows it, except in
     * revision mode.
     */
    private void showBtnAdicionar() {
        if (subForm.getSubformValues() != null && subForm.getSubformValues().size() >= (minRepeat) && subForm.getSubformValues().size() >= maxRepeat) {
            binding.btnAdd.setVisibility(GONE);
        } else {
            if (!isRevision){
                binding.btnAdd.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void hideError() {
        // Hides the error text. The layout parameters built below are not applied to any view.
        binding.tvError.setVisibility(GONE);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 0, 0);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    @Override
    public void showError(String error) {
        // Shows the message in the error text view.
        binding.tvError.setVisibility(VISIBLE);
        binding.tvError.setText(error);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, 60, 0);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Has no body, so this view applies no accessibility styling.
     */
    public void accessibility() {
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Clears any error when the view becomes GONE, so a hidden sub-form shows no message.
        if (visibility == GONE) {
            hideError();
        }
    }
}
