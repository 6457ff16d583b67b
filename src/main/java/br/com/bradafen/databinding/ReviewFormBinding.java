package br.com.bradafen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Keeps a plain TextView label and a TextViewPlus text; the root is not kept.
 */
public final class ReviewFormBinding implements ViewBinding {
  public final TextView label;

  public final TextViewPlus text;

  public ReviewFormBinding(TextView label, TextViewPlus text) {
    this.label = label;
    this.text = text;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
