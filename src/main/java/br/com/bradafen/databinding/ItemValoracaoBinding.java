/*
 * Checks that a view holds three text views with ids text1, text2 and text3 and has a
 * RelativeLayout root, then returns a binding that keeps none of them.
 */
package br.com.bradafen.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;

public final class ItemValoracaoBinding implements ViewBinding {
  /**
   * Lookups run text1, text2, text3; the first one absent is named in the NullPointerException,
   * before the root's type is checked.
   */
  public static ItemValoracaoBinding bind(final View view) {
    int id;
    missingId: {
      id = R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(view, R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(view, R.id.text2);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(view, R.id.text3);
      if (text3 == null) {
        break missingId;
      }

      // Fails if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) view;
      // Reached only when all three views were found and the root cast succeeded.
      return new ItemValoracaoBinding();
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
