/*
 * Inflates fragment_pacientes_favoritos and, in one method, binds its LinearLayout root, the list
 * rv_lista_pacientes and the message view tvp_no_result. The root is never added to parent here,
 * so the caller has to attach it.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public final class FragmentPacientesFavoritosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final TextViewPlus noResultView;

  public FragmentPacientesFavoritosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView patientList, @NonNull TextViewPlus noResultView) {
    this.rootView = rootView;
    this.patientList = patientList;
    this.noResultView = noResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPacientesFavoritosBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is used only to build the root's layout params, and the root comes back unattached.
    View root = inflater.inflate(R.layout.fragment_pacientes_favoritos, parent, false);

    // id tracks which lookup is running. It is still rv_lista_pacientes if the list is missing,
    // and it becomes tvp_no_result once the list is found.
    int id = R.id.rv_lista_pacientes;
    RecyclerView patientList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_lista_pacientes);
    if (patientList != null) {
      id = R.id.tvp_no_result;
      TextViewPlus noResultView = (TextViewPlus) ViewBindings.findChildViewById(root, R.id.tvp_no_result);
      if (noResultView != null) {
        return new FragmentPacientesFavoritosBinding((LinearLayout) root, patientList, noResultView);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
