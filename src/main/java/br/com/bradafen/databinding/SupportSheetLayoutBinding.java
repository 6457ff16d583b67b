package br.com.bradafen.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Of the eleven constructor arguments only three buttons and one container are stored; the texts,
 * other layouts and root are dropped.
 */
public final class SupportSheetLayoutBinding implements ViewBinding {
  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final LinearLayout container;

  public SupportSheetLayoutBinding(LinearLayout rootView, Button firstButton,
      Button secondButton, Button thirdButton, TextView firstText,
      TextView secondText, LinearLayout firstLayout,
      LinearLayout container, LinearLayout secondLayout,
      TextView thirdText, TextView fourthText) {
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.container = container;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
