/*
 * Binds fragment_exames_favoritos, a LinearLayout root with the RecyclerView rv_lista_favoritos
 * and the TextViewPlus tvp_no_result. The no-argument inflate delegates with a null parent and no
 * attaching. The three-argument inflate inflates the layout, adds the root to parent if asked, and
 * passes it to bind. bind resolves both ids in order and builds the binding only when it finds
 * both, with rootLayout set to the same object as rootView.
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
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/fragment_exames_favoritos.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentExamesFavoritosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView examList;

  @NonNull
  public final TextViewPlus noResultView;

  public FragmentExamesFavoritosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView examList,
      @NonNull TextViewPlus noResultView) {
    this.rootView = rootView;
    // rootLayout refers to the same LinearLayout as rootView; no second view is looked up for it.
    this.rootLayout = rootView;
    this.examList = examList;
    this.noResultView = noResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExamesFavoritosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamesFavoritosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exames_favoritos, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamesFavoritosBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.rv_lista_favoritos;
      RecyclerView examList = ViewBindings.findChildViewById(rootView, id);
      if (examList == null) {
        break missingId;
      }

      // This line is reached only after the list was found. If this lookup fails, id now holds
      // tvp_no_result, so the message names that view and not the list.
      id = R.id.tvp_no_result;
      TextViewPlus noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      return new FragmentExamesFavoritosBinding((LinearLayout) rootView, examList, noResultView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
