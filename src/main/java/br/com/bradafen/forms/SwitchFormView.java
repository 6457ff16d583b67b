/*
 * Shows a sub-form as an on/off switch and keeps the DTO's value and label in step with it. The
 * initial state is on only when the first value is "1". It is then mapped to the first option when
 * on and the second option when off. Each toggle updates both options and the DTO, then reports
 * the new value to the inherited listener. A read-only behavior of "Always", or a disabled view,
 * turns the switch off for input.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.view.LayoutInflater;

import br.com.bradafen.databinding.SwitchFormViewBinding;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.model.CompanyInfo;

import java.util.List;

public class SwitchFormView extends FormView {
    private SwitchFormViewBinding binding;
    List<Option> options;
    Option optionYes, optionNo;

    private CompanyInfo companyInfo;

    public SwitchFormView(Context context, CompanyInfo model, String screenName) {
        super(context);

        this.companyInfo = model;

        binding = SwitchFormViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;

        // Disables the switch before the rules are applied, and independently of them.
        if (FormUtils2.isReadOnlyBehavior(subForm, "Always")) {
            binding.swSwitch.setEnabled(false);
        }

        analizeRules(formPai);

        binding.tvDescricaoForm.setText(subForm.getTitle());
        // Any value other than "1", including a missing or empty array, starts the switch off.
        if (subForm.getValue() != null && subForm.getValue().length > 0 && ("1").equalsIgnoreCase(subForm.getValue()[0])) {
            binding.swSwitch.setChecked(true);
        } else {
            binding.swSwitch.setChecked(false);
            binding.tvDescricaoForm.setText(subForm.getTitle());
        }

        options = (subForm.getOptions() != null) ? subForm.getOptions() : null;

        // Index 0 is the "on" option and index 1 is the "off" option. A list with a single option
        // throws when the switch is off.
        if (options != null && options.size() > 0) {
            if (binding.swSwitch.isChecked()) {
                optionYes = options.get(0);
                optionYes.setChecked(true);
                subForm.setValue(new String[] { optionYes.getValue() });
                subForm.setLabel(new String[] { optionYes.getText() });
            } else {
                optionNo  = options.get(1);
                optionNo.setChecked(true);
                subForm.setValue(new String[] { optionNo.getValue() });
                subForm.setLabel(new String[] { optionNo.getText() });
            }
        }

        // Runs on every toggle. Both options get opposite checked states, the chosen option's
        // value and text replace the DTO's value and label, and then the listener is notified.
        binding.swSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (options != null && options.size() > 0) {
                optionYes = options.get(0);
                optionNo = options.get(1);
                optionYes.setChecked(isChecked);
                optionNo.setChecked(!isChecked);
                String[] valueArray = new String[] { (isChecked) ? optionYes.getValue() : optionNo.getValue() };
                subForm.setLabel(new String[] { (isChecked) ? optionYes.getText() : optionNo.getText() });
                subForm.setValue(valueArray);
                // The listener is inherited and must be set before the first toggle, or this call
                // throws.
                listener.onValueChanged(subForm.getValue(), subForm.getRuleConfig(), subForm.getRuleControlId());
            }
        });

        // A view disabled, for example by the rules applied above, also disables the switch.
        if (!isEnabled()) {
            binding.swSwitch.setEnabled(false);
        }
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideError() {

    }
}
