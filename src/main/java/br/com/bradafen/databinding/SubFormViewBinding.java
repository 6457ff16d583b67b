/*
 * Holds the six views of the sub_form_view layout as typed final fields, so callers reach them
 * without repeated lookups. A binding comes from inflate, which builds the layout and hands its
 * root to bind, or from bind alone on a view already inflated. bind fills every field or throws,
 * so a built binding never holds a null view.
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
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/sub_form_view.xml: the views its users read, looked up by id in bind().
 */
public final class SubFormViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it gets to LinearLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btnAdd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvError;

  @NonNull
  public final View viewLinha;

  /**
   * Stores the views as given, with no lookups or checks of its own; a direct caller must pass the
   * right views.
   */
  public SubFormViewBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btnAdd,
      @NonNull RecyclerView recyclerView,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull View viewLinha) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.recyclerView = recyclerView;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static SubFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value the new root rather than the parent, which bind needs;
    // attaching is then done by hand, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.sub_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in field order, so when several views are absent the message names the first,
   * e.g. btn_add before view_linha.
   */
  @NonNull
  public static SubFormViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.btn_add;
      ButtonPlus btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextViewPlus tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.view_linha;
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      // Reached only after all five lookups found a view.
      return new SubFormViewBinding((LinearLayout) rootView, btnAdd, recyclerView, tvDescricaoForm, tvError, viewLinha);
    }
    // getResourceName gives the full name in package:type/entry form, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
