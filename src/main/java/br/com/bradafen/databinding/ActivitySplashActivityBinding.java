package br.com.bradafen.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for the splash screen. The root FrameLayout is received but not stored.
 */
public final class ActivitySplashActivityBinding implements ViewBinding {

  public final ImageView backgroundImage;

  public final ImageView logoImage;

  public final TextViewPlus versionText;

  public ActivitySplashActivityBinding(FrameLayout rootView,
      ImageView logoImage, TextViewPlus versionText,
      ImageView backgroundImage) {
    this.logoImage = logoImage;
    this.versionText = versionText;
    this.backgroundImage = backgroundImage;
  }
}
