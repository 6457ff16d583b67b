package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the card container with its title and message texts. All three are final and marked
 * non-null.
 */
public final class ItemListLogBinding implements ViewBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewPlus titleText;

  @NonNull
  public final TextViewPlus messageText;

  public ItemListLogBinding(@NonNull CardView cardView,
      @NonNull TextViewPlus titleText, @NonNull TextViewPlus messageText) {
    this.cardView = cardView;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
