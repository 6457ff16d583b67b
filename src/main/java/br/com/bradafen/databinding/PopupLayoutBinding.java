package br.com.bradafen.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Exposes no views, so callers cannot reach any child view through this binding.
 */
public final class PopupLayoutBinding implements ViewBinding {
  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
