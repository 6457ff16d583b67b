package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the row's check box and its name text.
 */
public final class ItemListFileSinteseBinding implements ViewBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final TextViewPlus nameText;

  public ItemListFileSinteseBinding(@NonNull AppCompatCheckBox checkBox,
      @NonNull TextViewPlus nameText) {
    this.checkBox = checkBox;
    this.nameText = nameText;
  }
}
