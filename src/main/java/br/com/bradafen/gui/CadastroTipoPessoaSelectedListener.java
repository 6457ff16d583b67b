/*
 * Shows CadastroActivity's personal-data section when the chosen item equals the opcao_fisica
 * string.
 */
package br.com.bradafen.gui;

import android.view.View;
import android.widget.AdapterView;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Choosing the physical-person option shows the personal-data section.
 */
class CadastroTipoPessoaSelectedListener implements AdapterView.OnItemSelectedListener {

    public final CadastroActivity activity;

    public CadastroTipoPessoaSelectedListener(CadastroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The comparison uses the localized string, so the spinner items must come from the same
        // resources. Choosing any other option leaves the section as it was.
        if (activity.getString(R.string.opcao_fisica).equals(String.valueOf(parent.getItemAtPosition(position)))) {
            activity.binding.llDadosPessoais.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
