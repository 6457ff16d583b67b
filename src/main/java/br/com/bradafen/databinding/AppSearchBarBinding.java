package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Keeps its root layout together with the back text, search input and search action.
 */
public final class AppSearchBarBinding implements ViewBinding {
  @NonNull
  public final TextViewPlus backText;

  @NonNull
  public final EditTextPlus searchInput;

  @NonNull
  public final TextViewPlus searchAction;

  @NonNull
  public final RelativeLayout rootView;

  /**
   * The root comes last here, while most other constructors in this package take it first.
   */
  public AppSearchBarBinding(@NonNull TextViewPlus backText, @NonNull EditTextPlus searchInput,
      @NonNull TextViewPlus searchAction, @NonNull RelativeLayout rootView) {
    this.backText = backText;
    this.searchInput = searchInput;
    this.searchAction = searchAction;
    this.rootView = rootView;
  }

}
