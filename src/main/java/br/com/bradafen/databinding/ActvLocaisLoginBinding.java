/*
 * Holds direct references to the views of one login screen layout, so callers avoid repeated id
 * lookups. Both inflate overloads pass the root to bind. bind searches the root's descendants for
 * sixteen ids in a fixed order and hands the results to the constructor. The first id not found
 * stops the search and is named in a NullPointerException, so a returned binding always has every
 * field set. The root itself has to be a LinearLayout, because bind casts it once all lookups
 * succeed.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout/actv_locais_login.xml: the views its users read, looked up by id in bind().
 */
public final class ActvLocaisLoginBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, returned by getRoot. It is the view bind received, not a
   * child found by id.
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
  public final EditTextPlus edtSenha;

  @NonNull
  public final EditTextPlus edtToken;

  @NonNull
  public final EditTextPlus edtUsuario;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final RelativeLayout rlLogin;

  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final RelativeLayout rlToken;

  @NonNull
  public final TextInputLayout tiShowpassword;

  @NonNull
  public final TextInputLayout tiShowtoken;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Only stores what it is given. bind is the path that confirms each view exists before calling
   * it.
   */
  public ActvLocaisLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btCancelar,
      @NonNull ButtonPlus btInfo,
      @NonNull ButtonPlus btRegistrar,
      @NonNull EditTextPlus edtSenha,
      @NonNull EditTextPlus edtToken,
      @NonNull EditTextPlus edtUsuario,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull RelativeLayout rlLogin,
      @NonNull RelativeLayout rlPassword,
      @NonNull RelativeLayout rlToken,
      @NonNull TextInputLayout tiShowpassword,
      @NonNull TextInputLayout tiShowtoken,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btCancelar = btCancelar;
    this.btInfo = btInfo;
    this.btRegistrar = btRegistrar;
    this.edtSenha = edtSenha;
    this.edtToken = edtToken;
    this.edtUsuario = edtUsuario;
    this.fl = fl;
    this.header = header;
    this.llLoadingContainer = llLoadingContainer;
    this.rlLogin = rlLogin;
    this.rlPassword = rlPassword;
    this.rlToken = rlToken;
    this.tiShowpassword = tiShowpassword;
    this.tiShowtoken = tiShowtoken;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so there is no parent to turn the root's own
   * layout_ attributes into layout params.
   */
  @NonNull
  public static ActvLocaisLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root itself afterwards, and only when
   * asked. Passing parent to the inflater still lets it build layout params that fit that parent.
   * When attachToParent is true, parent has to be non-null, because addView is called on it.
   */
  @NonNull
  public static ActvLocaisLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_locais_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing a view throws only after its root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Each successful lookup falls through to the next one, and only the last reaches the return.
   * Any null jumps past the return to the error code below.
   */
  @NonNull
  public static ActvLocaisLoginBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Lookups stop at the first miss, so later ids are never checked. If both bt_info and header
      // were absent, only bt_info's name would reach the exception.
      id = R.id.bt_cancelar;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when no view carries the id.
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

      id = R.id.edt_senha;
      EditTextPlus edtSenha = ViewBindings.findChildViewById(rootView, id);
      if (edtSenha == null) {
        break missingId;
      }

      id = R.id.edt_token;
      EditTextPlus edtToken = ViewBindings.findChildViewById(rootView, id);
      if (edtToken == null) {
        break missingId;
      }

      id = R.id.edt_usuario;
      EditTextPlus edtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (edtUsuario == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      // The generic result is assigned to ViewAppHeader here, so a view of some other class under
      // this id throws ClassCastException rather than producing null.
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

      id = R.id.rl_login;
      RelativeLayout rlLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlLogin == null) {
        break missingId;
      }

      id = R.id.rl_password;
      RelativeLayout rlPassword = ViewBindings.findChildViewById(rootView, id);
      if (rlPassword == null) {
        break missingId;
      }

      id = R.id.rl_token;
      RelativeLayout rlToken = ViewBindings.findChildViewById(rootView, id);
      if (rlToken == null) {
        break missingId;
      }

      id = R.id.ti_showpassword;
      TextInputLayout tiShowpassword = ViewBindings.findChildViewById(rootView, id);
      if (tiShowpassword == null) {
        break missingId;
      }

      id = R.id.ti_showtoken;
      TextInputLayout tiShowtoken = ViewBindings.findChildViewById(rootView, id);
      if (tiShowtoken == null) {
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

      // Reached only when all sixteen lookups returned non-null. A root that is not a LinearLayout
      // fails at this cast with ClassCastException instead of the missing-view message.
      return new ActvLocaisLoginBinding((LinearLayout) rootView, btCancelar, btInfo, btRegistrar, edtSenha, edtToken, edtUsuario, fl, header, llLoadingContainer, rlLogin, rlPassword, rlToken, tiShowpassword, tiShowtoken, tvpLableCarregando, viewloading);
    }
    // Reached only through break, so id holds the first missing view's id. getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
