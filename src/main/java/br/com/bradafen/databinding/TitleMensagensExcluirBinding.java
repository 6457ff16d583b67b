/*
 * Binds the title_mensagens_excluir layout, keeping only its LinearLayout root. inflate() builds
 * the tree and attaches it if asked, and bind() wraps the root without any child lookups.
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
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/title_mensagens_excluir.xml: the views its users read, looked up by id in bind().
 */
public final class TitleMensagensExcluirBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public TitleMensagensExcluirBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleMensagensExcluirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleMensagensExcluirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_mensagens_excluir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleMensagensExcluirBinding bind(@NonNull View rootView) {
    // Needs no child views, so it cannot throw for a missing id. A root that is not a LinearLayout
    // throws ClassCastException.
    return new TitleMensagensExcluirBinding((LinearLayout) rootView);
  }
}
