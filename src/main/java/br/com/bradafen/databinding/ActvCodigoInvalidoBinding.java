/*
 * Binds the actv_codigo_invalido layout. inflate builds it from R.layout.actv_codigo_invalido, may
 * add it to a parent, and passes the root to bind. bind requires a confirm_button descendant and a
 * RelativeLayout root. The result keeps both views in final fields; a missing button ends in a
 * NullPointerException naming confirm_button.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for layout/actv_codigo_invalido.xml: the views its users read, looked up by id in bind().
 */
public final class ActvCodigoInvalidoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonPlus confirmButton;

  public ActvCodigoInvalidoBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonPlus confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvCodigoInvalidoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvCodigoInvalidoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. With true it would
    // return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.actv_codigo_invalido, parent, false);
    // A true flag with a null parent fails here with a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvCodigoInvalidoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.confirm_button;
      ButtonPlus confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException here, after the
      // button has already been found.
      return new ActvCodigoInvalidoBinding((RelativeLayout) rootView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
