package br.com.bradafen.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * The container doubles as the root that getRoot returns; the divider and label are its children.
 */
public final class ItemTabButtonBinding implements ViewBinding {
  public final FrameLayout container;

  public final View divider;

  public final TextViewPlus label;

  public ItemTabButtonBinding(FrameLayout container, View divider, TextViewPlus label) {
    this.container = container;
    this.divider = divider;
    this.label = label;
  }

  /**
   * Narrows the return type to FrameLayout, so callers need no cast.
   */
  @Override
  public FrameLayout getRoot() {
    return container;
  }
}
