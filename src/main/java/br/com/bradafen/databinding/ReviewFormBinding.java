/*
 * Binds the review_form layout: a LinearLayout root with two TextViewPlus children,
 * tv_descricao_form and tv_valor. Both inflate() overloads inflate without attaching, attach on
 * request, and pass the root to bind(). bind() resolves the children and builds the binding, or
 * throws a NullPointerException naming the first id it cannot find.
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
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/review_form.xml: the views its users read, looked up by id in bind().
 */
public final class ReviewFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvValor;

  public ReviewFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvValor) {
    this.rootView = rootView;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvValor = tvValor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so inflate() returns the new root for bind(). attachToParent true then adds
    // it to parent, which must not be null.
    View root = inflater.inflate(R.layout.review_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // tv_descricao_form is checked before tv_valor. With both missing, the message names
    // tv_descricao_form, because the break comes before id is reassigned.
    missingId: {
      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.tv_valor;
      TextViewPlus tvValor = ViewBindings.findChildViewById(rootView, id);
      if (tvValor == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ReviewFormBinding((LinearLayout) rootView, tvDescricaoForm, tvValor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
