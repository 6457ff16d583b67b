package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds only the subtitle, title and value texts; no root view is passed in or kept.
 */
public final class AppIndicatorItemBinding implements ViewBinding {
  @NonNull
  public final TextViewPlus subtitle;

  @NonNull
  public final TextViewPlus title;

  @NonNull
  public final TextViewPlus value;

  public AppIndicatorItemBinding(@NonNull TextViewPlus subtitle, @NonNull TextViewPlus title,
      @NonNull TextViewPlus value) {
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

}
