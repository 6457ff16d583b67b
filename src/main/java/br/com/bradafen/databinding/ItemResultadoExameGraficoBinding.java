package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds a container and a text view; getRoot returns the container, so the container is the layout
 * root.
 */
public final class ItemResultadoExameGraficoBinding implements ViewBinding {
  public final LinearLayout container;

  public final TextViewPlus text;

  public ItemResultadoExameGraficoBinding(LinearLayout container, TextViewPlus text) {
    this.container = container;
    this.text = text;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return container;
  }
}
