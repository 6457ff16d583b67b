package br.com.bradafen.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a title and a subtitle, with no check box.
 */
public final class ItemBibBinding implements ViewBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public ItemBibBinding(@NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
