/*
 * Wraps a LinearLayout passed in by the caller and returns it from getRoot; it looks up no child
 * views.
 */
package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentListaBibliotecasBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FragmentListaBibliotecasBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
