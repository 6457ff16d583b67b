package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for the invalid-code screen, exposing only its confirm button besides the root.
 */
public final class ActvCodigoInvalidoBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ButtonPlus confirmButton;

  /**
   * Both arguments are stored as given; nothing here checks for null.
   */
  public ActvCodigoInvalidoBinding(RelativeLayout rootView, ButtonPlus confirmButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
