package br.com.bradafen.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the input, label, hint and description; the root layout is taken but not kept.
 */
public final class BarcodeViewFormBinding implements ViewBinding {
  @NonNull
  public final EditTextPlus input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextViewPlus description;

  public BarcodeViewFormBinding(@NonNull RelativeLayout rootView, @NonNull EditTextPlus input,
      @NonNull TextView label, @NonNull TextView hint, @NonNull TextViewPlus description) {
    this.input = input;
    this.label = label;
    this.hint = hint;
    this.description = description;
  }
}
