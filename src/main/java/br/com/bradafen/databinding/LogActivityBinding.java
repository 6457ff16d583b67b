package br.com.bradafen.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The root layout is accepted as an argument but not stored; only the button is kept.
 */
public final class LogActivityBinding implements ViewBinding {
  public final MaterialButton button;

  public LogActivityBinding(RelativeLayout rootView, MaterialButton button) {
    this.button = button;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
