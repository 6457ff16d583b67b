/*
 * Holds a ConstraintLayout root, kept private and exposed through getRoot, plus a public
 * cropLabel. Nothing here inflates or looks up views, so an instance comes only from the
 * constructor.
 */
package br.com.bradafen.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

public final class ActvCropBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextViewPlus cropLabel;

  public ActvCropBinding(ConstraintLayout rootView, TextViewPlus cropLabel) {
    this.rootView = rootView;
    this.cropLabel = cropLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
