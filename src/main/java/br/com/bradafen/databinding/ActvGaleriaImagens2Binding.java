/*
 * Binds actv_galeria_imagens2, whose root is itself a SwipeRefreshLayoutPlus holding a
 * tv_sem_resultado view. inflate creates the tree and optionally attaches it. bind then finds the
 * one required child, casts the root and builds the binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_galeria_imagens2.xml: the views its users read, looked up by id in bind().
 */
public final class ActvGaleriaImagens2Binding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayoutPlus rootView;

  /**
   * Not a separate view: the constructor sets it to rootView, so srl and getRoot return the same
   * object, and bind performs no lookup for it.
   */
  @NonNull
  public final SwipeRefreshLayoutPlus srl;

  @NonNull
  public final TextViewPlus tvSemResultado;

  /**
   * Takes no srl argument, because srl is derived from rootView.
   */
  public ActvGaleriaImagens2Binding(@NonNull SwipeRefreshLayoutPlus rootView,
      @NonNull TextViewPlus tvSemResultado) {
    this.rootView = rootView;
    this.srl = rootView;
    this.tvSemResultado = tvSemResultado;
  }

  @Override
  @NonNull
  public SwipeRefreshLayoutPlus getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvGaleriaImagens2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvGaleriaImagens2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root instead of parent.
    View root = inflater.inflate(R.layout.actv_galeria_imagens2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvGaleriaImagens2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.tv_sem_resultado;
      TextViewPlus tvSemResultado = ViewBindings.findChildViewById(rootView, id);
      if (tvSemResultado == null) {
        break missingId;
      }

      // The cast to SwipeRefreshLayoutPlus is the only check on the root; a root of another class
      // throws ClassCastException here.
      return new ActvGaleriaImagens2Binding((SwipeRefreshLayoutPlus) rootView, tvSemResultado);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
