package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the root, the exam list and the empty-state text view. All three come from one inflated
 * layout.
 */
public final class FragmentExamesFavoritosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView examList;

  @NonNull
  public final TextViewPlus noResultView;

  /**
   * Callers pass views that belong to the root. The constructor does not check that they do.
   */
  public FragmentExamesFavoritosBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView examList, @NonNull TextViewPlus noResultView) {
    this.rootView = rootView;
    this.examList = examList;
    this.noResultView = noResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
