/*
 * Stores a LinearLayout root and returns that same object from getRoot; construction is possible
 * only through the private constructor.
 */
package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActvConfirmarReenvioSenhaBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ActvConfirmarReenvioSenhaBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
