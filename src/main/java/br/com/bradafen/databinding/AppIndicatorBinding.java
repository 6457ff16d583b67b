package br.com.bradafen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike most bindings here, this one keeps its root, exposed as frame alongside the dots row and
 * indicator.
 */
public final class AppIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final View indicator;

  @NonNull
  public final FrameLayout frame;

  public AppIndicatorBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dots,
      @NonNull View indicator) {
    // The root is stored as frame, so callers reach the container through that field.
    frame = rootView;
    this.dots = dots;
    this.indicator = indicator;
  }
}
