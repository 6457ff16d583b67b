package br.com.bradafen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.EditTextPlus;

/**
 * Exposes two buttons, a text input and a spinner. The RelativeLayout root is accepted but not
 * stored, so getRoot cannot return it.
 */
public final class MudarUrlBinding implements ViewBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final EditTextPlus editText;

  public final Spinner spinner;

  public MudarUrlBinding(RelativeLayout rootView, Button firstButton,
      Button secondButton, EditTextPlus editText, Spinner spinner) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.editText = editText;
    this.spinner = spinner;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
