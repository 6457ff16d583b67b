package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the tab strip and pager for the detail sheet; the root layout is taken but not kept.
 */
public final class BottomSheetDetailLayoutBinding implements ViewBinding {
  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  public BottomSheetDetailLayoutBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabs,
      @NonNull ViewPager2 pager) {
    this.tabs = tabs;
    this.pager = pager;
  }

}
