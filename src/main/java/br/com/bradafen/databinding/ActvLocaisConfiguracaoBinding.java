/*
 * Binds the eleven views of R.layout.actv_locais_configuracao: two RelativeLayouts, a
 * SwitchCompat, three TextViewPlus named icon1 to icon3, a ViewAppHeader, a ViewLoading and
 * others. inflate() produces the tree and calls bind(), which checks each id below the root in a
 * fixed order. The constructor runs only when all of them are present, so callers never see a
 * binding with an unset field.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_locais_configuracao.xml: the views its users read, looked up by id in bind().
 */
public final class ActvLocaisConfiguracaoBinding implements ViewBinding {
  /**
   * The view bind() searched; getRoot() hands back exactly this object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout credenciaisAcesso;

  @NonNull
  public final RelativeLayout excluirLocal;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final TextViewPlus icon1;

  @NonNull
  public final TextViewPlus icon2;

  @NonNull
  public final TextViewPlus icon3;

  @NonNull
  public final LinearLayout llLoadingContainer;

  /**
   * SwitchCompat comes from androidx appcompat; the binding exposes it but neither reads nor sets
   * any of its state.
   */
  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Parameters follow the field order exactly. A direct caller must keep this order, since several
   * parameters share a type and a swap, such as icon1 with icon2, would still compile.
   */
  public ActvLocaisConfiguracaoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout credenciaisAcesso,
      @NonNull RelativeLayout excluirLocal,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull TextViewPlus icon1,
      @NonNull TextViewPlus icon2,
      @NonNull TextViewPlus icon3,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull SwitchCompat switchPush,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.credenciaisAcesso = credenciaisAcesso;
    this.excluirLocal = excluirLocal;
    this.fl = fl;
    this.header = header;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.llLoadingContainer = llLoadingContainer;
    this.switchPush = switchPush;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvLocaisConfiguracaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvLocaisConfiguracaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Unattached inflation keeps the return value the layout's own root, which bind() needs.
    View root = inflater.inflate(R.layout.actv_locais_configuracao, parent, false);
    if (attachToParent) {
      // Attached only after inflation; this needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvLocaisConfiguracaoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Breaking out of this block skips the return and reaches the exception path, with id left at
    // the failed lookup.
    missingId: {
      id = R.id.credenciais_acesso;
      RelativeLayout credenciaisAcesso = ViewBindings.findChildViewById(rootView, id);
      if (credenciaisAcesso == null) {
        break missingId;
      }

      id = R.id.excluir_local;
      RelativeLayout excluirLocal = ViewBindings.findChildViewById(rootView, id);
      if (excluirLocal == null) {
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

      // icon1, icon2 and icon3 are three distinct required ids of the same type, and each needs
      // its own entry in the layout.
      id = R.id.icon1;
      TextViewPlus icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      TextViewPlus icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      TextViewPlus icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.switch_push;
      // Cast to SwitchCompat on assignment, so a view with this id but of another class throws
      // ClassCastException rather than taking the missing-view path.
      SwitchCompat switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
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

      // The LinearLayout cast of the root happens only after all eleven lookups succeed.
      return new ActvLocaisConfiguracaoBinding((LinearLayout) rootView, credenciaisAcesso, excluirLocal, fl, header, icon1, icon2, icon3, llLoadingContainer, switchPush, tvpLableCarregando, viewloading);
    }
    // If excluir_local alone is absent, only credenciais_acesso is found first, and the message
    // ends in id/excluir_local.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
