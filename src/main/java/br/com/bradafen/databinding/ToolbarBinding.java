/*
 * Wraps a Toolbar given by the caller; that same toolbar is both its field and its root.
 */
package br.com.bradafen.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  public final Toolbar toolbar;

  public ToolbarBinding(Toolbar toolbar) {
    this.toolbar = toolbar;
  }

  @Override
  public Toolbar getRoot() {
    return toolbar;
  }
}
