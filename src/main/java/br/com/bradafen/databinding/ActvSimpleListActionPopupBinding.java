package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.ButtonPlus;

/**
 * Holds the popup's button and list; the root layout passed in is not stored, so this binding
 * cannot hand it back.
 */
public final class ActvSimpleListActionPopupBinding implements ViewBinding {
  @NonNull
  public final ButtonPlus button;

  @NonNull
  public final RecyclerView recyclerView;

  public ActvSimpleListActionPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus button, @NonNull RecyclerView recyclerView) {
    this.button = button;
    this.recyclerView = recyclerView;
  }

}
