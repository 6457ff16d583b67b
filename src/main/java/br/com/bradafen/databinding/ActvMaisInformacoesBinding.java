/*
 * Binds actv_mais_informacoes, a LinearLayout root that must contain a ViewAppHeader under the id
 * header. inflate creates the tree and may attach it. bind resolves the header, casts the root and
 * builds the binding, or throws a NullPointerException naming header.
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
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/actv_mais_informacoes.xml: the views its users read, looked up by id in bind().
 */
public final class ActvMaisInformacoesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppHeader header;

  public ActvMaisInformacoesBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppHeader header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvMaisInformacoesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvMaisInformacoesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. With a null parent, the
    // root's layout_ attributes produce no LayoutParams.
    View root = inflater.inflate(R.layout.actv_mais_informacoes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvMaisInformacoesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // The id header is shared with other layouts, but the search stays inside this root, so it
      // finds only this layout's header.
      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new ActvMaisInformacoesBinding((LinearLayout) rootView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
