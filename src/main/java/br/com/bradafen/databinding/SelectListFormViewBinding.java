/*
 * Holds the views of an inflated selector form as final fields: a Spinner, two TextViewPlus views
 * and a plain View, plus the root they sit under. inflate builds the tree from
 * R.layout.select_list_form_view and passes its root to bind. bind finds the four children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/select_list_form_view.xml: the views its users read, looked up by id in bind().
 */
public final class SelectListFormViewBinding implements ViewBinding {
  /**
   * Set from bind's argument when built by bind, but from sSelector's parent when built through
   * the public constructor.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final Spinner sSelector;

  @NonNull
  public final TextViewPlus tvArrow;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final View viewLinha;

  /**
   * Public entry for callers that hold only the children; it derives the root and delegates to the
   * private constructor, which does all the field assignment.
   */
  public SelectListFormViewBinding(@NonNull Spinner sSelector,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull View viewLinha) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this((View) sSelector.getParent(), sSelector, tvArrow, tvDescricaoForm, viewLinha);
  }

  private SelectListFormViewBinding(@NonNull View rootView, @NonNull Spinner sSelector,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull View viewLinha) {
    this.rootView = rootView;
    this.sSelector = sSelector;
    this.tvArrow = tvArrow;
    this.tvDescricaoForm = tvDescricaoForm;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectListFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectListFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout's root comes back; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.select_list_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectListFormViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.s_selector;
      Spinner sSelector = ViewBindings.findChildViewById(rootView, id);
      if (sSelector == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextViewPlus tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.view_linha;
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      // Uses the private constructor so the root is exactly the view given to bind, with no cast
      // since the field is typed View.
      return new SelectListFormViewBinding(rootView, sSelector, tvArrow, tvDescricaoForm, viewLinha);
    }
    // Only the first missing view is named: if s_selector is absent, the later three are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
