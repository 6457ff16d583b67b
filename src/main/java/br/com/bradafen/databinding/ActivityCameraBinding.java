package br.com.bradafen.databinding;

import android.view.SurfaceView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for the camera screen. The root layout is accepted by the constructor but not stored.
 */
public final class ActivityCameraBinding implements ViewBinding {

  public final SurfaceView cameraSurface;

  public final TextViewPlus hintText;

  public final TextViewPlus titleText;

  public ActivityCameraBinding(ConstraintLayout rootView,
      TextViewPlus titleText, TextViewPlus hintText,
      SurfaceView cameraSurface) {
    this.titleText = titleText;
    this.hintText = hintText;
    this.cameraSurface = cameraSurface;
  }
}
