package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Holds the root, the patient list and the empty-state text. The refreshLayout argument is
 * accepted but not kept in a field.
 */
public final class FragmentPacientesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView patientList;

  @NonNull
  public final TextViewPlus noResultView;

  public FragmentPacientesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView patientList, @NonNull SwipeRefreshLayoutPlus refreshLayout,
      @NonNull TextViewPlus noResultView) {
    this.rootView = rootView;
    this.patientList = patientList;
    this.noResultView = noResultView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
