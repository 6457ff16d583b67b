package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.GridViewFullHeight;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the grid and its title and description views. This class keeps no root field.
 */
public final class ImageFormBinding implements ViewBinding {
  @NonNull
  public final GridViewFullHeight gridView;

  @NonNull
  public final TextViewPlus titleView;

  @NonNull
  public final TextViewPlus descriptionView;

  /**
   * The three views are stored exactly as passed.
   */
  public ImageFormBinding(@NonNull GridViewFullHeight gridView,
      @NonNull TextViewPlus titleView, @NonNull TextViewPlus descriptionView) {
    this.gridView = gridView;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }
}
