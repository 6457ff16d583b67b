/*
 * Shows a sub-form's title as a heading with no input, after applying the visibility rules from
 * the parent. The text is always styled dark at 15 sp. showError and hideError have no body, so
 * this view never shows an error.
 */
package br.com.bradafen.forms;

import android.content.Context;
import android.view.LayoutInflater;

import br.com.bradafen.databinding.SimpleTitleFormBinding;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.santacasaba.pacientes.R;

public class TitleFormView extends FormView {
    private SimpleTitleFormBinding binding;

    /**
     * Only stored and returned by the accessor pair below, and not used in rendering.
     */
    boolean isRevisionScreen;

    public TitleFormView(Context context) {
        super(context);

        binding = SimpleTitleFormBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void bind(SubFormDTO subForm, SubFormDTO formPai) {
        this.subForm = subForm;
        analizeRules(formPai);
        binding.tvDescricaoForm.setText(subForm.getTitle());
        accessibility();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideError() {

    }


    public boolean isRevisionScreen() {
        return isRevisionScreen;
    }

    public void setRevisionScreen(boolean revisionScreen) {
        isRevisionScreen = revisionScreen;
    }

    public void accessibility() {
        // The color resource is resolved against the current theme. setTextSize with one argument
        // uses scaled pixels, so 15 means 15 sp.
        binding.tvDescricaoForm.setTextColor(getResources().getColor(R.color.black_70, getContext().getTheme()));
        binding.tvDescricaoForm.setTextSize(15);
    }
}
