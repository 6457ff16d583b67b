/*
 * Keeps a RelativeLayout root and returns it from getRoot; the private constructor is the only way
 * to make one.
 */
package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActvEsqueciSenhaConfirmacaoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActvEsqueciSenhaConfirmacaoBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
