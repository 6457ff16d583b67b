/*
 * Binds fragment_pacientes, a LinearLayout root with the patient list rv_lista_pacientes, the
 * refresh layout srl and the message view tvp_no_result. Both inflate overloads end in bind, which
 * finds the three views in that order and builds the binding only when all of them exist.
 * Otherwise it throws a NullPointerException whose message carries the resource name of the first
 * missing id.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/fragment_pacientes.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentPacientesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final SwipeRefreshLayoutPlus srl;

  @NonNull
  public final TextViewPlus noResultView;

  public FragmentPacientesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView patientList,
      @NonNull SwipeRefreshLayoutPlus srl,
      @NonNull TextViewPlus noResultView) {
    this.rootView = rootView;
    // rootLayout and rootView point to one LinearLayout; no second view has that role.
    this.rootLayout = rootView;
    this.patientList = patientList;
    this.srl = srl;
    this.noResultView = noResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPacientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPacientesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params during inflation, and the root comes back unattached
    // unless the check below adds it. That check needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pacientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPacientesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Worked case: if rv_lista_pacientes is present but srl is not, id is R.id.srl when the
      // break runs, and the message names srl.
      id = R.id.rv_lista_pacientes;
      RecyclerView patientList = ViewBindings.findChildViewById(rootView, id);
      if (patientList == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayoutPlus srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tvp_no_result;
      TextViewPlus noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new FragmentPacientesBinding((LinearLayout) rootView, patientList, srl, noResultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
