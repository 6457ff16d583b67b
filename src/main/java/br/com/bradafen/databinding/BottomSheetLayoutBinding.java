package br.com.bradafen.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the title, input, list and empty-state text; the constructor takes title before input,
 * unlike the field order.
 */
public final class BottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final EditTextPlus input;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextViewPlus title;

  /**
   * Parameter order differs from field order, so callers must pass title second.
   */
  public BottomSheetLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextViewPlus title,
      @NonNull EditTextPlus input, @NonNull RecyclerView list, @NonNull TextView emptyText) {
    this.input = input;
    this.list = list;
    this.emptyText = emptyText;
    this.title = title;
  }

}
