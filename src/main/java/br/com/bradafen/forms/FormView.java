/*
 * Base Android layout for one form field bound to a SubFormDTO: subclasses bind the data and show
 * or hide errors, while this class applies the field's RuleConfig and validates it. analizeRules
 * sets visibility first and, only if the field stays visible, clears errors for non-required
 * fields and enables or disables the view for read-only. validateRules depends on that result,
 * since gone or disabled fields pass at once. It may first copy image, signature or sketch lists
 * into the value array, then asks the SubFormDTO for an error message and adds select and
 * repetition checks before showing the error. A ValueChangedListener and a list of child views are
 * held for callers.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.forms.ws.RuleConfig;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.Arrays;
import java.util.List;

public abstract class FormView extends LinearLayout {

    /**
     * Callback with two forms: one carries the new values, the rule config and a type string, and
     * the other takes no arguments.
     */
    public interface ValueChangedListener {
        public void onValueChanged(String[] values, RuleConfig ruleConfig, String type);

        public void onValueChanged();
    }

    public abstract void bind(SubFormDTO value, SubFormDTO modelo);

    public abstract void showError(String string);

    public abstract void hideError();

    /**
     * Field data stored by subclasses in bind; analizeRules and validateRules both read it, so it
     * must be set before they run.
     */
    SubFormDTO subForm;
    String title;
    public ValueChangedListener listener;



    /**
     * Child field views, reached here only through the getter and setter.
     */
    List<FormView> children;

    public FormView(Context context) {
        super(context);
    }

    /**
     * Returns true when options are null, or when there are fewer than 3 options and one of them
     * has text equal to the first label and is not valid; 3 or more options always give false. For
     * example, options "Sim" (invalid) and "Não" with label "Sim" give true.
     */
    private boolean isValidOption(SubFormDTO controlador) {
        if (controlador.getOptions() != null && controlador.getOptions().size() < 3) {
            for (Option option : controlador.getOptions()) {
                if (option.getText().equals(controlador.getLabel()[0]) && !option.isIsvalid()) {
                    return true;
                }
            }
        } else {
            return controlador.getOptions() == null;
        }

        return false;
    }

    private void setPhoneValues() {

        if (this.subForm.getValue() != null && this.subForm.getValue().length > 0) {
            this.subForm.getValue()[0].replaceAll("[\\D]", "");
        }
    }

    /**
     * Replaces the value with one name per image, each taken from a PhotoRequestDTO built on the
     * parsed URI; null entries leave null slots, and a null list sets the value to null.
     */
    private void setImageValues() {
        String[] uri = null;
        if (this.subForm.getListaImages() != null) {
            uri = new String[this.subForm.getListaImages().size()];
            for (int i = 0; i < this.subForm.getListaImages().size(); i++) {
                if (this.subForm.getListaImages().get(i) != null) {
                    uri[i] = (new PhotoRequestDTO(Uri.parse(this.subForm.getListaImages().get(i))).getName());
                }
            }
        }
        this.subForm.setValue(uri);
    }

    /**
     * Copies each non-null signature string into the matching slot of a new value array; null
     * entries stay null, and a null list sets the value to null.
     */
    private void setSignatureValues() {
        String[] base64 = null;
        if (this.subForm.getListaAssinaturas() != null) {
            base64 = new String[this.subForm.getListaAssinaturas().size()];
            for (int i = 0; i < this.subForm.getListaAssinaturas().size(); i++) {
                if (this.subForm.getListaAssinaturas().get(i) != null) {
                    base64[i] = this.subForm.getListaAssinaturas().get(i);
                    continue;
                }
            }
        }
        this.subForm.setValue(base64);
    }

    /**
     * Only slot 0 is filled, with the first non-null sketch. The array keeps the list's length,
     * and with a null list it has length 1, so the value becomes a single null.
     */
    private void setDesenhoValues() {
        String[] base64 = new String[1];
        if (this.subForm.getListaDesenhos() != null) {
            base64 = new String[this.subForm.getListaDesenhos().size()];
            for (int i = 0; i < this.subForm.getListaDesenhos().size(); i++) {
                if (this.subForm.getListaDesenhos().get(i) != null) {
                    base64[0] = this.subForm.getListaDesenhos().get(i);
                    break;
                }
            }
        }
        this.subForm.setValue(base64);
    }

    /**
     * Visibility is decided first; a hidden field returns early, so its error and enabled state
     * are left as they were.
     */
    public void analizeRules(final SubFormDTO modelo) {

        if (subForm.getRuleConfig().checkVisible(subForm, modelo)) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            return;
        }


        // A required field keeps any error already shown; the error is cleared only when the field
        // is not required.
        if (!this.subForm.getRuleConfig().checkRequired(subForm, modelo)) {
            hideError();
        }

        // Read-only fields are disabled, and validateRules then treats them as passing.
        if (this.subForm.getRuleConfig().checkReadOnly(subForm, modelo)) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    public List<FormView> getChildren() {
        return children;
    }


    public ValueChangedListener getListener() {
        return listener;
    }


    public SubFormDTO getSubForm() {
        return subForm;
    }

    public String getTitle() {
        return title;
    }

    public void setChildren(List<FormView> children) {
        this.children = children;
    }

    public void setListener(ValueChangedListener listener) {
        this.listener = listener;
    }


    public void setSubForm(SubFormDTO subForm) {
        this.subForm = subForm;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Same effect as setListener: both write the single listener field.
     */
    public void setValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Default for views without children: an empty array.
     */
    public String[] getChildrenValue() {
        return new String[]{};
    }


    /**
     * Default: a new empty layout on every call, built with this view's context.
     */
    public LinearLayout getChildrenRepeat() {
        return new LinearLayout(getContext());
    }

    /**
     * Returns true when the field passes. forceMinimal turns on copying of media lists into the
     * value. namelabelSub is passed through to SubFormDTO.validate.
     */
    public boolean validateRules(final SubFormDTO modelo, boolean forceMinimal, String[] namelabelSub) {
        String error;
        try {
            // Gone or disabled fields are never checked and count as valid.
            if (this.getVisibility() == View.GONE || !this.isEnabled()) {
                return true;
            }

            // Only with forceMinimal are image, signature and sketch lists moved into the value
            // before validation reads it.
            if (forceMinimal && this.subForm.getType() != null && this.subForm.getType().equals("Image")) {
                setImageValues();
            }

            if (forceMinimal && this.subForm.getType() != null && this.subForm.getType().equals("Signature")) {
                setSignatureValues();
            }

            if (forceMinimal && this.subForm.getType() != null && this.subForm.getType().equals("Sketch")) {
                setDesenhoValues();
            }

            if (this.subForm.getTextType() != null && this.subForm.getValue() != null && this.subForm.getValue().length > 0) {
                if (this.subForm.getTextType().equals("Phone")) {
                    List<String> listValue = Arrays.asList(this.subForm.getValue());
                    listValue.get(0).replaceAll("[\\D]", "");
                    this.subForm.getValue()[0] = listValue.get(0);
                }
            }

            // The DTO's message is used as is; an empty string means valid to the checks below.
            error = this.subForm.validate(modelo, getContext(), forceMinimal, namelabelSub);

            // Drop-down selects only, excluding Radio and Slider, and only when a value array
            // exists.
            if (this.subForm.getType() != null && this.subForm.getType().equalsIgnoreCase("SimpleSelect") && !this.subForm.getSelectType().equalsIgnoreCase("Radio") && !this.subForm.getSelectType().equalsIgnoreCase("Slider") && this.subForm.getValue() != null) {

                // A first label equal to the placeholder resource or empty means nothing was
                // chosen, so the field is required unless its required behavior is "Never".
                if (this.subForm.getLabel() != null && this.subForm.getLabel().length > 0 && this.subForm.getLabel()[0] != null && (this.subForm.getLabel()[0].equalsIgnoreCase(getResources().getString(R.string.lb_selecione)) || this.subForm.getLabel()[0].equalsIgnoreCase("")) && !this.subForm.getRuleConfig().getRequiredBehavior().equalsIgnoreCase("Never")) {
                    error = "Campo obrigatório";
                } else if ((this.subForm.getLabel() != null && this.subForm.getLabel().length > 0 && this.subForm.getLabel()[0] != null) && isValidOption(this.subForm) && (this.subForm.getRuleConfig().getRequiredBehavior() != null && !this.subForm.getRuleConfig().getRequiredBehavior().equalsIgnoreCase("Never"))) {
                    error = "Campo obrigatório";
                } else {
                    // Neither required case matched: an empty message ends validation here with
                    // success, skipping the SubForm check and hideError, while a non-empty one
                    // falls through.
                    if (error.isEmpty()) {
                        return true;
                    }
                }
            }

            // A SubForm with fewer filled repetitions than its minimum keeps its error. With
            // enough repetitions the error is cleared, whatever validate returned.
            if (this.subForm.getType().equalsIgnoreCase("SubForm")) {
                if (this.subForm.getSubformValues() == null || this.subForm.getSubformValues().size() < this.subForm.getMinRepetition()) {
                    // Only the DTO's generic message, with a trailing "!", is replaced by the
                    // count message; any other message stays.
                    if (error.equalsIgnoreCase("Campo obrigatório!")) {

                        error = "Preencha pelos menos ";

                        // Singular or plural by count: a minimum of 1 gives "Preencha pelos menos
                        // 1 item", and 3 gives "Preencha pelos menos 3 itens".
                        error += (this.subForm.getMinRepetition() < 2) ? this.subForm.getMinRepetition() + " item" : this.subForm.getMinRepetition() + " itens";
                    }
                } else {
                    // enough repetitions filled: the subform is valid
                    error = "";
                }
            }

            // An empty message hides the error. Otherwise the error is shown and focus moves to
            // this field so the user sees it.
            if (error.isEmpty()) {
                hideError();
                return true;
            } else {
                showError(error);
                FormView.this.requestFocus();
                return false;
            }
        } catch (Exception e) {
            // Any exception thrown above is logged, and the field counts as invalid without an
            // error being shown.
            e.printStackTrace();
            return false;
        }
    }


}
