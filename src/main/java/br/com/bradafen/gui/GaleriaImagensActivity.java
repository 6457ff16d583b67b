/*
 * Shows an exam's images and report. onCreate inflates the binding, reads the ExameDTO passed
 * under EXAME_KEY and calls proceedAfterLogin on the report image view. onBackPressed uses
 * showingReport to choose between leaving the screen and returning from the report to the results
 * header.
 */
package br.com.bradafen.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bradafen.databinding.ActvGaleriaImagensBinding;
import br.com.bradafen.model.ExameDTO;
import br.com.bradafen.santacasaba.pacientes.R;

public class GaleriaImagensActivity extends BaseActivity {

    public ActvGaleriaImagensBinding binding;
    public static final String EXAME_KEY = "exame";
    /**
     * While false, the back button closes the activity the usual way.
     */
    public boolean showingReport = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = br.com.bradafen.databinding.ActvGaleriaImagensBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        RelativeLayout titulo = (RelativeLayout) findViewById(R.id.barra_titulo);

        ExameDTO exame = (ExameDTO) getIntent().getSerializableExtra(EXAME_KEY);

        binding.reportImageView.proceedAfterLogin();
        throw null;
    }

    @Override
    public final void onBackPressed() {
        if (!showingReport) {
            super.onBackPressed();
        } else {
            // Clears the flag, restores the left header icon and the exam-results title, then
            // calls proceedAfterLogin on the report view again.
            showingReport = false;
            binding.appHeader.binding.headerLeftTextIcon.setVisibility(View.VISIBLE);
            binding.appHeader.binding.headerTitle.setText(getString(R.string.title_resultado_exames));
            binding.reportImageView.proceedAfterLogin();
            throw null;
        }
    }
}
