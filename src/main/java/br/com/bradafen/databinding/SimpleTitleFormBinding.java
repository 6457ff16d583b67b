/*
 * Binds the simple_title_form layout, whose root is itself the TextViewPlus. bind() does no
 * lookups: it casts the root, and the constructor stores it in both fields.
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
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/simple_title_form.xml: the views its users read, looked up by id in bind().
 */
public final class SimpleTitleFormBinding implements ViewBinding {
  @NonNull
  public final TextViewPlus rootView;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  public SimpleTitleFormBinding(@NonNull TextViewPlus rootView) {
    this.rootView = rootView;
    // tvDescricaoForm and rootView are the same object, so a change made through either shows in
    // both.
    this.tvDescricaoForm = rootView;
  }

  @Override
  @NonNull
  public TextViewPlus getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTitleFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTitleFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_title_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTitleFormBinding bind(@NonNull View rootView) {
    // With no child lookup there is no missing-view NullPointerException here. A root of another
    // type throws ClassCastException.
    return new SimpleTitleFormBinding((TextViewPlus) rootView);
  }
}
