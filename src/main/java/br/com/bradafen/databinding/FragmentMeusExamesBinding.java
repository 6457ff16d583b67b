package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the root, the exam list, the refresh wrapper and the empty-state text. All are final and
 * marked non-null.
 */
public final class FragmentMeusExamesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView examList;

  @NonNull
  public final SwipeRefreshLayoutPlus refreshLayout;

  @NonNull
  public final TextViewPlus noResultView;

  public FragmentMeusExamesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView examList, @NonNull SwipeRefreshLayoutPlus refreshLayout,
      @NonNull TextViewPlus noResultView) {
    this.rootView = rootView;
    this.examList = examList;
    this.refreshLayout = refreshLayout;
    this.noResultView = noResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
