package br.com.bradafen.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.SwitchPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Pairs a switch with its label; no root view is kept.
 */
public final class SwitchFormViewBinding implements ViewBinding {
  public final SwitchPlus toggle;

  public final TextViewPlus label;

  public SwitchFormViewBinding(SwitchPlus toggle, TextViewPlus label) {
    this.toggle = toggle;
    this.label = label;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
