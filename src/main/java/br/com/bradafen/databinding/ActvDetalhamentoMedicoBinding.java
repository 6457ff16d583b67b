/*
 * Binds the actv_detalhamento_medico layout, whose LinearLayout root must hold a detail_view and a
 * patient_header. inflate builds the tree and may add it to a parent, then bind resolves both ids.
 * Success yields a binding with both views; failure yields a NullPointerException naming the
 * missing id.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;

import br.com.bradafen.tabelas.gui.views.GenericDetailView;
import br.com.bradafen.tabelas.gui.views.ViewSimpleHeaderPaciente;

public final class ActvDetalhamentoMedicoBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final GenericDetailView detailView;
    public final ViewSimpleHeaderPaciente patientHeader;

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

    public static ActvDetalhamentoMedicoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActvDetalhamentoMedicoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root. A true attachToParent
        // with a null parent throws in addView below.
        View root = inflater.inflate(R.layout.actv_detalhamento_medico, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nested ifs replace the labelled block. id is reassigned only after detail_view is found, so
     * if detail_view is absent the message names detail_view; if only patient_header is absent, it
     * names patient_header.
     */
    public static ActvDetalhamentoMedicoBinding bind(View rootView) {
        int id = R.id.detail_view;
        GenericDetailView detailView = ViewBindings.findChildViewById(rootView, id);
        if (detailView != null) {
            id = R.id.patient_header;
            ViewSimpleHeaderPaciente patientHeader = ViewBindings.findChildViewById(rootView, id);
            if (patientHeader != null) {
                return new ActvDetalhamentoMedicoBinding((LinearLayout) rootView, detailView, patientHeader);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
