/*
 * Pairs a RelativeLayout root with its close TextViewPlus. It has no inflate or bind method, so
 * whoever builds it must pass both views to the constructor directly.
 */
package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

public final class CloseAreaBinding implements ViewBinding {
  @NonNull
  public final TextViewPlus closeText;

  @NonNull
  public final RelativeLayout rootView;

  public CloseAreaBinding(@NonNull RelativeLayout rootView, @NonNull TextViewPlus closeText) {
    this.rootView = rootView;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
