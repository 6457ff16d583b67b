/*
 * Binds the laudo_exame2 layout, whose LinearLayout root must hold a WebView with id wb_laudo.
 * inflate() builds the tree, and bind() finds that view and builds the binding, throwing with the
 * id's resource name if the view is absent.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/laudo_exame2.xml: the views its users read, looked up by id in bind().
 */
public final class LaudoExame2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView wbLaudo;

  public LaudoExame2Binding(@NonNull LinearLayout rootView,
      @NonNull WebView wbLaudo) {
    this.rootView = rootView;
    this.wbLaudo = wbLaudo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaudoExame2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaudoExame2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the returned view is the new root itself. A given parent
    // supplies layout params, and attachToParent true requires it to be non-null for addView.
    View root = inflater.inflate(R.layout.laudo_exame2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaudoExame2Binding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Only one view is required, so a failure here can only report wb_laudo.
    missingId: {
      id = R.id.wb_laudo;
      WebView wbLaudo = ViewBindings.findChildViewById(rootView, id);
      if (wbLaudo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LaudoExame2Binding((LinearLayout) rootView, wbLaudo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
