/*
 * Holds typed references to a LinearLayout root and six views of the fragment_menu layout: a
 * FrameLayout, a ViewAppHeader, a RecyclerView, two TextViewPlus and a ViewLoading. inflate builds
 * the tree and passes its root to bind. bind resolves each id in a fixed order and constructs the
 * binding only when all six are found. Otherwise it throws naming the first missing id, leaving
 * the rest unchecked. The root is cast to LinearLayout only at the end.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/fragment_menu.xml: the views its users read, looked up by id in bind().
 */
public final class FragmentMenuBinding implements ViewBinding {
  /**
   * Typed LinearLayout through the cast in bind; a root of another class throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final TextViewPlus tvpNoResult;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Takes the views in field order and does not check them; bind is the path that ensures each is
   * non-null.
   */
  public FragmentMenuBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull RecyclerView rvMenu,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull TextViewPlus tvpNoResult,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.fl = fl;
    this.header = header;
    this.rvMenu = rvMenu;
    this.tvpLableCarregando = tvpLableCarregando;
    this.tvpNoResult = tvpNoResult;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params. Attaching is done below so that bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    // Attaching needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookup order decides the reported id. With rv_menu and tvp_no_result both absent, only
    // rv_menu, the third, is named, and the last three ids are skipped.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.header;
      // Must be a ViewAppHeader or subclass; a view with id header of another class throws
      // ClassCastException here.
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_menu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.tvp_no_result;
      TextViewPlus tvpNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvpNoResult == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // The root cast happens only once all six children have been found.
      return new FragmentMenuBinding((LinearLayout) rootView, fl, header, rvMenu, tvpLableCarregando, tvpNoResult, viewloading);
    }
    // getResourceName yields the "package:id/name" form, so the message identifies the missing
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
