/*
 * Gives typed, non-null access to the views of one inflated screen layout so callers skip repeated
 * id lookups. Both inflate() overloads build the tree from R.layout.actv_confimation_fba,
 * optionally add it to a parent and hand the root to bind(). bind() checks each required id in a
 * fixed order and then either calls the constructor or throws. Every instance is therefore
 * complete, and its fields never change.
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
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_confimation_fba.xml: the views its users read, looked up by id in bind().
 */
public final class ActvConfimationFbaBinding implements ViewBinding {
  /**
   * The root handed to bind(). bind() casts it to LinearLayout only after every lookup, so a
   * missing id is reported before a wrong root type would be.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btCancelar;

  @NonNull
  public final ButtonPlus btInfo;

  @NonNull
  public final ButtonPlus btRegistrar;

  @NonNull
  public final ButtonPlus btnCancelar;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final TextViewPlus tvpTittle;

  public ActvConfimationFbaBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btCancelar,
      @NonNull ButtonPlus btInfo,
      @NonNull ButtonPlus btRegistrar,
      @NonNull ButtonPlus btnCancelar,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull TextViewPlus tvpTittle) {
    this.rootView = rootView;
    this.btCancelar = btCancelar;
    this.btInfo = btInfo;
    this.btRegistrar = btRegistrar;
    this.btnCancelar = btnCancelar;
    this.fl = fl;
    this.header = header;
    this.llLoadingContainer = llLoadingContainer;
    this.tvpTittle = tvpTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvConfimationFbaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvConfimationFbaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here. The parent, when given, only supplies LayoutParams, and
    // inflate returns the new root itself rather than the parent, which is the view bind() must
    // receive.
    View root = inflater.inflate(R.layout.actv_confimation_fba, parent, false);
    if (attachToParent) {
      // The root becomes the parent's last child; this branch needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvConfimationFbaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Any break leaves this block and skips the return, so control reaches the throw below with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.bt_cancelar;
      // findChildViewById searches only below rootView, so an id carried by the root itself would
      // not be found.
      ButtonPlus btCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btCancelar == null) {
        break missingId;
      }

      id = R.id.bt_info;
      ButtonPlus btInfo = ViewBindings.findChildViewById(rootView, id);
      if (btInfo == null) {
        break missingId;
      }

      id = R.id.bt_registrar;
      ButtonPlus btRegistrar = ViewBindings.findChildViewById(rootView, id);
      if (btRegistrar == null) {
        break missingId;
      }

      // btn_cancelar is a different id from bt_cancelar above; the layout must contain both.
      id = R.id.btn_cancelar;
      ButtonPlus btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.tvp_tittle;
      TextViewPlus tvpTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvpTittle == null) {
        break missingId;
      }

      return new ActvConfimationFbaBinding((LinearLayout) rootView, btCancelar, btInfo, btRegistrar, btnCancelar, fl, header, llLoadingContainer, tvpTittle);
    }
    // For example, a layout without tvp_tittle yields the full resource name in getResourceName's
    // package:type/entry form, ending in id/tvp_tittle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
