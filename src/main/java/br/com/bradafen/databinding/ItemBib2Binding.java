package br.com.bradafen.databinding;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a check box with a title and a subtitle. It has the same field set as ItemBib3Binding.
 */
public final class ItemBib2Binding implements ViewBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public ItemBib2Binding(@NonNull CheckBox checkBox,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.checkBox = checkBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
