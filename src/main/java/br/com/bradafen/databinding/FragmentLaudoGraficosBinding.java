/*
 * Inflates fragment_laudo_graficos and binds its LinearLayout root and the ll_graficos container
 * in one step, with no separate bind method. The layout must also contain tvp_no_result: its
 * presence is checked, but the view is not kept.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public final class FragmentLaudoGraficosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout graphicsLayout;

  public FragmentLaudoGraficosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout graphicsLayout) {
    this.rootView = rootView;
    this.graphicsLayout = graphicsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLaudoGraficosBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is marked non-null here because it is used to build the root's layout params and,
    // when attachToParent is true, it receives the root.
    View root = inflater.inflate(R.layout.fragment_laudo_graficos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    // id starts at ll_graficos and moves to tvp_no_result only once the container is found, so the
    // exception names the first view that is missing.
    int id = R.id.ll_graficos;
    LinearLayout llGraficos = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll_graficos);
    if (llGraficos != null) {
      id = R.id.tvp_no_result;
      if ((TextViewPlus) ViewBindings.findChildViewById(root, R.id.tvp_no_result) != null) {
        return new FragmentLaudoGraficosBinding((LinearLayout) root, llGraficos);
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
