package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds four text views for one history row. Constructor arguments map to the fields in order,
 * first through fourth.
 */
public final class ItemListChatbotHistoryBinding implements ViewBinding {
  @NonNull
  public final TextViewPlus firstText;

  @NonNull
  public final TextViewPlus secondText;

  @NonNull
  public final TextViewPlus thirdText;

  @NonNull
  public final TextViewPlus fourthText;

  public ItemListChatbotHistoryBinding(@NonNull TextViewPlus firstText,
      @NonNull TextViewPlus secondText, @NonNull TextViewPlus thirdText,
      @NonNull TextViewPlus fourthText) {
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }
}
