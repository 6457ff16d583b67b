package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the row's check box.
 */
public final class ItemListFileChatbotBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  public ItemListFileChatbotBinding(@NonNull AppCompatCheckBox checkBox) {
    this.checkBox = checkBox;
  }
}
