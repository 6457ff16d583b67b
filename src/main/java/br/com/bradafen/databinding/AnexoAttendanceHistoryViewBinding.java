package br.com.bradafen.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds only the title and subtitle texts; no root view is passed in or kept.
 */
public final class AnexoAttendanceHistoryViewBinding implements ViewBinding {
  @NonNull
  public final TextViewPlus subtitleText;

  @NonNull
  public final TextViewPlus titleText;

  public AnexoAttendanceHistoryViewBinding(@NonNull TextViewPlus subtitleText,
      @NonNull TextViewPlus titleText) {
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

}
