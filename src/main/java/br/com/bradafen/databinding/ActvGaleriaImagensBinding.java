/*
 * Binds actv_galeria_imagens, a LinearLayout root with a ViewAppHeader under app_header and a
 * ViewLaudoImagem under report_image_view. inflate creates the tree, adds it to a parent only when
 * asked, and passes the root to bind. bind looks up app_header first, then report_image_view, and
 * throws on the first one missing.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLaudoImagem;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/actv_galeria_imagens.xml: the views its users read, looked up by id in bind().
 */
public final class ActvGaleriaImagensBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppHeader appHeader;

  @NonNull
  public final ViewLaudoImagem reportImageView;

  public ActvGaleriaImagensBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppHeader appHeader,
      @NonNull ViewLaudoImagem reportImageView) {
    this.rootView = rootView;
    this.appHeader = appHeader;
    this.reportImageView = reportImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvGaleriaImagensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvGaleriaImagensBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root instead of parent.
    View root = inflater.inflate(R.layout.actv_galeria_imagens, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvGaleriaImagensBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.app_header;
      // Generic lookup with an implicit cast: a view of another class under app_header throws
      // ClassCastException instead of the missing-view message.
      ViewAppHeader appHeader = ViewBindings.findChildViewById(rootView, id);
      if (appHeader == null) {
        break missingId;
      }

      id = R.id.report_image_view;
      ViewLaudoImagem reportImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportImageView == null) {
        break missingId;
      }

      return new ActvGaleriaImagensBinding((LinearLayout) rootView, appHeader, reportImageView);
    }
    // id holds whichever lookup broke out, so if both views are absent only app_header is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
