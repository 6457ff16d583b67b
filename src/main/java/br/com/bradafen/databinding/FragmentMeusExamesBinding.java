/*
 * Binds fragment_meus_exames, a LinearLayout root with the list rv_lista_exames, the message view
 * tvp_no_result and the SwipeRefreshLayoutPlus srl. Inflation goes through bind, which looks up
 * the three ids in that order. It throws a NullPointerException naming the first one that is
 * missing, so a built binding never holds a null view. rootLayout is assigned the same
 * LinearLayout as rootView.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/fragment_meus_exames.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentMeusExamesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView examList;

  @NonNull
  public final TextViewPlus noResultView;

  @NonNull
  public final SwipeRefreshLayoutPlus refreshLayout;

  public FragmentMeusExamesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView examList,
      @NonNull TextViewPlus noResultView,
      @NonNull SwipeRefreshLayoutPlus refreshLayout) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.examList = examList;
    this.noResultView = noResultView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeusExamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeusExamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only to build the root's layout params. Attaching is decided
    // separately below, and when it is requested it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meus_exames, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeusExamesBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // The lookup order matters only for the message: if both the list and srl are absent, the
      // exception names rv_lista_exames.
      id = R.id.rv_lista_exames;
      RecyclerView examList = ViewBindings.findChildViewById(rootView, id);
      if (examList == null) {
        break missingId;
      }

      id = R.id.tvp_no_result;
      TextViewPlus noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      // srl is found below the root's children at any depth, so it may wrap the list or sit beside
      // it; bind does not depend on which.
      id = R.id.srl;
      SwipeRefreshLayoutPlus refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentMeusExamesBinding((LinearLayout) rootView, examList, noResultView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
