package br.com.bradafen.databinding;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * The layout is a single text view, which serves as both the title field and the root.
 */
public final class SimpleTitleFormBinding implements ViewBinding {
  public final TextViewPlus title;

  public SimpleTitleFormBinding(TextViewPlus title) {
    this.title = title;
  }

  @Override
  public TextViewPlus getRoot() {
    return title;
  }
}
