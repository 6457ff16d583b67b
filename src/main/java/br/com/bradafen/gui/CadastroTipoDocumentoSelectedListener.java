/*
 * Attaches the masking watcher that matches the chosen document type to the document number field.
 */
package br.com.bradafen.gui;

import android.view.View;
import android.widget.AdapterView;

/**
 * The document number field takes the mask of the chosen document type: CPF or RNE.
 */
class CadastroTipoDocumentoSelectedListener implements AdapterView.OnItemSelectedListener {

    public final CadastroActivity activity;

    public CadastroTipoDocumentoSelectedListener(CadastroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String type = String.valueOf(parent.getItemAtPosition(position));
        // Both watchers are removed first, so at most one mask is attached at a time and
        // reselecting the same type does not stack a second copy.
        activity.binding.etNumeroDocumento.removeTextChangedListener(activity.cpfWatcher);
        activity.binding.etNumeroDocumento.removeTextChangedListener(activity.rneWatcher);
        // Matches the item's string form exactly. Any type other than "CPF" or "RNE" leaves no
        // watcher, so the field takes plain input. Text already typed is not reformatted until it
        // changes again.
        if ("CPF".equals(type)) {
            activity.binding.etNumeroDocumento.addTextChangedListener(activity.cpfWatcher);
        } else if ("RNE".equals(type)) {
            activity.binding.etNumeroDocumento.addTextChangedListener(activity.rneWatcher);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
