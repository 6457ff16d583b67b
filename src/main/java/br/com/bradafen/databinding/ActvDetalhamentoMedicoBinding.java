package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.tabelas.gui.views.GenericDetailView;
import br.com.bradafen.tabelas.gui.views.ViewSimpleHeaderPaciente;

/**
 * Binding for the doctor detail screen: a generic detail view plus a patient header.
 */
public final class ActvDetalhamentoMedicoBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final GenericDetailView detailView;
    public final ViewSimpleHeaderPaciente patientHeader;

    /**
     * Arguments are stored directly. The binding does not inflate or validate anything itself.
     */
    public ActvDetalhamentoMedicoBinding(
            LinearLayout rootView,
            GenericDetailView detailView,
            ViewSimpleHeaderPaciente patientHeader) {
        this.rootView = rootView;
        this.detailView = detailView;
        this.patientHeader = patientHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
