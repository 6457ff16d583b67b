/*
 * Binds a search header: bind() requires four children under a RelativeLayout root and returns a
 * binding holding two of them, the clear button and the search input. The first id not found is
 * named in a NullPointerException. No root is kept, so getRoot() returns null.
 */
package br.com.bradafen.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

public final class TitleMensagensBinding implements ViewBinding {
  public final TextViewPlus clearButton;

  public final EditTextPlus searchInput;

  public TitleMensagensBinding(TextViewPlus clearButton, EditTextPlus searchInput) {
    this.clearButton = clearButton;
    this.searchInput = searchInput;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }

  /**
   * Order is bt_clear, bt_trash, et_pesquisa, imageView2, then the root cast. A missing child is
   * reported before a wrong root type.
   */
  public static TitleMensagensBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bt_clear;
      TextViewPlus clearButton = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.bt_clear);
      if (clearButton == null) {
        break missingId;
      }

      // bt_trash and imageView2 must exist for bind() to return, but only clearButton and
      // searchInput are kept.
      id = R.id.bt_trash;
      FrameLayout btTrash = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bt_trash);
      if (btTrash == null) {
        break missingId;
      }

      id = R.id.et_pesquisa;
      EditTextPlus searchInput = (EditTextPlus) ViewBindings.findChildViewById(rootView, R.id.et_pesquisa);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.imageView2;
      TextViewPlus imageView2 = (TextViewPlus) ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      // Fails if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      // Reached only after all four lookups and the root cast succeed.
      return new TitleMensagensBinding(clearButton, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
