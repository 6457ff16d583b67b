package br.com.bradafen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the label and value views; any layout around them has to be reached another way.
 */
public final class ItemValorPorteBinding implements ViewBinding {
  public final TextView label;

  public final TextView value;

  public ItemValorPorteBinding(TextView label, TextView value) {
    this.label = label;
    this.value = value;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
