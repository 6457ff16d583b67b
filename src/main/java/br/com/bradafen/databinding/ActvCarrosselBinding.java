/*
 * Holds only a LinearLayout root and returns it from getRoot; the private constructor is the sole
 * way to build one.
 */
package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActvCarrosselBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ActvCarrosselBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

}
