package br.com.bradafen.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the floating widget's root and its two text views. All three are final and marked
 * non-null, so callers never need null checks.
 */
public final class FloatingWidgetBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextViewPlus messageView;

  /**
   * The views are stored as given. Their lifetime belongs to whoever inflated the root.
   */
  public FloatingWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull TextViewPlus messageView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
