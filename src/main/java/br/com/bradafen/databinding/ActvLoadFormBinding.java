/*
 * Binds the five views of R.layout.actv_load_form. inflate() builds the tree and hands its root to
 * bind(). bind() looks up each id under the root in order, then either constructs the binding with
 * all five set or throws, naming the first id it could not find.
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
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_load_form.xml: the views its users read, looked up by id in bind().
 */
public final class ActvLoadFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final TextViewPlus tvLoadingMessage;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Fields are final and assigned once here; no other member writes them.
   */
  public ActvLoadFormBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fl,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull TextViewPlus tvLoadingMessage,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.fl = fl;
    this.llLoadingContainer = llLoadingContainer;
    this.tvpLableCarregando = tvpLableCarregando;
    this.tvLoadingMessage = tvLoadingMessage;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvLoadFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvLoadFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root, which bind()
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.actv_load_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvLoadFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // A break jumps to the lines after this block, where id names the missing view.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // These ids are written in camelCase, as R.id.llLoadingContainer and
      // R.id.tvpLableCarregando. They are different resource entries from the ll_loading_container
      // and tvp_lable_carregando ids bound in the other layouts, so this layout must declare these
      // exact names.
      id = R.id.llLoadingContainer;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.tvpLableCarregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.tvLoadingMessage;
      TextViewPlus tvLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingMessage == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ActvLoadFormBinding((LinearLayout) rootView, fl, llLoadingContainer, tvpLableCarregando, tvLoadingMessage, viewloading);
    }
    // With only tvLoadingMessage missing, the lookups of fl, llLoadingContainer and
    // tvpLableCarregando pass and the name ends in id/tvLoadingMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
