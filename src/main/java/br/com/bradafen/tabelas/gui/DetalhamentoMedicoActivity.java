/*
 * Inflates a view binding, makes its root the content view, then reads a serialized record from
 * the launching intent and binds it to the detail view.
 */
package br.com.bradafen.tabelas.gui;

import android.os.Bundle;

import br.com.bradafen.databinding.ActvDetalhamentoMedicoBinding;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.gui.BaseActivity;

/**
 * Shows a doctor's details (extra "Medico", a GenericResponseDTO) in a GenericDetailView.
 */
public class DetalhamentoMedicoActivity extends BaseActivity {

    public ActvDetalhamentoMedicoBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActvDetalhamentoMedicoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        GenericResponseDTO medico = (GenericResponseDTO) getIntent().getSerializableExtra("Medico");
        // Without the extra the screen still opens, but the detail view is never bound and keeps
        // its layout state.
        if (medico != null) {
            binding.detailView.bind(medico);
        }
    }
}
