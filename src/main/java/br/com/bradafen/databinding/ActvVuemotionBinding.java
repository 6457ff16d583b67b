/*
 * Collects the eight child views of its layout into final fields: header and footer containers, a
 * frame, a swipe-refresh layout, and a loading container with its label and ViewLoading. inflate()
 * builds the tree and passes its root to bind(), which looks each child up by id and constructs
 * the instance. getRoot() returns the LinearLayout root. A layout without any of these ids stops
 * bind() with a NullPointerException naming the first one not found.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_vuemotion.xml: the views its users read, looked up by id in bind().
 */
public final class ActvVuemotionBinding implements ViewBinding {
  /**
   * Returned by getRoot(). bind() casts to LinearLayout, so a root of another type throws a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bgActions;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llHeaderContainer;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final SwipeRefreshLayoutPlus srl;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Plain assignment with no validation. Use bind() to get views that are known to be present.
   */
  public ActvVuemotionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bgActions,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llFooter,
      @NonNull LinearLayout llHeaderContainer,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull SwipeRefreshLayoutPlus srl,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.bgActions = bgActions;
    this.header = header;
    this.llFooter = llFooter;
    this.llHeaderContainer = llHeaderContainer;
    this.llLoadingContainer = llLoadingContainer;
    this.srl = srl;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching.
   */
  @NonNull
  public static ActvVuemotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvVuemotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the inflater returns the root itself while still using parent for layout
    // parameters. Attaching is then done by hand, and a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.actv_vuemotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvVuemotionBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // The lookups run in this fixed order and stop at the first miss, leaving that view's id in
    // id.
    missingId: {
      // Only descendants of rootView are searched, so an id on the root itself does not count.
      id = R.id.bg_actions;
      FrameLayout bgActions = ViewBindings.findChildViewById(rootView, id);
      if (bgActions == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.ll_header_container;
      LinearLayout llHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderContainer == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayoutPlus srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      return new ActvVuemotionBinding((LinearLayout) rootView, bgActions, header, llFooter, llHeaderContainer, llLoadingContainer, srl, tvpLableCarregando, viewloading);
    }
    // For example, a layout without ll_footer leaves id = R.id.ll_footer, and the message ends
    // with its name in package:id/ll_footer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
