/*
 * Gives typed, non-null access to the root and the twenty-two named views of a login screen
 * layout. Either inflate overload produces the root view and hands it to bind. bind checks each id
 * in a fixed order among the root's descendants and builds the binding only when all are present.
 * The first absent id ends the search with a NullPointerException that names it. The root has to
 * be a LinearLayout, and it is exposed twice, as rootView and as layoutRoot.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.UserPhoneEmailView;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout/actv_login.xml: the views its users read, looked up by id in bind().
 */
public final class ActvLoginBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, assigned from the constructor's rootView argument rather than
   * found by id, so code can reach the root under either name.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ImageView bannerRodape;

  @NonNull
  public final ButtonPlus btCadastrar;

  @NonNull
  public final ButtonPlus btGovbr;

  @NonNull
  public final ButtonPlus btLogin;

  @NonNull
  public final ButtonPlus btSaml;

  @NonNull
  public final CheckBox checkSaveUser;

  @NonNull
  public final EditTextPlus etMnemonico;

  @NonNull
  public final EditTextPlus etPassword;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ButtonPlus helpButton;

  @NonNull
  public final TextViewPlus lablePoweredBy;

  @NonNull
  public final ButtonPlus llBack;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final ImageView logoRodape;

  @NonNull
  public final TextViewPlus msgPolitica;

  @NonNull
  public final TextInputLayout tilSenha;

  @NonNull
  public final TextViewPlus tvMudarUrl;

  @NonNull
  public final TextViewPlus tvpEsqueciMinhaSenha;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final UserPhoneEmailView userPhoneEmailView;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * There is no layoutRoot parameter. The constructor copies that field from rootView, so the two
   * fields can never differ.
   */
  public ActvLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerRodape,
      @NonNull ButtonPlus btCadastrar,
      @NonNull ButtonPlus btGovbr,
      @NonNull ButtonPlus btLogin,
      @NonNull ButtonPlus btSaml,
      @NonNull CheckBox checkSaveUser,
      @NonNull EditTextPlus etMnemonico,
      @NonNull EditTextPlus etPassword,
      @NonNull FrameLayout fl,
      @NonNull ButtonPlus helpButton,
      @NonNull TextViewPlus lablePoweredBy,
      @NonNull ButtonPlus llBack,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull ImageView logoApp,
      @NonNull ImageView logoRodape,
      @NonNull TextViewPlus msgPolitica,
      @NonNull TextInputLayout tilSenha,
      @NonNull TextViewPlus tvMudarUrl,
      @NonNull TextViewPlus tvpEsqueciMinhaSenha,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull UserPhoneEmailView userPhoneEmailView,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.layoutRoot = rootView;
    this.bannerRodape = bannerRodape;
    this.btCadastrar = btCadastrar;
    this.btGovbr = btGovbr;
    this.btLogin = btLogin;
    this.btSaml = btSaml;
    this.checkSaveUser = checkSaveUser;
    this.etMnemonico = etMnemonico;
    this.etPassword = etPassword;
    this.fl = fl;
    this.helpButton = helpButton;
    this.lablePoweredBy = lablePoweredBy;
    this.llBack = llBack;
    this.llLoadingContainer = llLoadingContainer;
    this.logoApp = logoApp;
    this.logoRodape = logoRodape;
    this.msgPolitica = msgPolitica;
    this.tilSenha = tilSenha;
    this.tvMudarUrl = tvMudarUrl;
    this.tvpEsqueciMinhaSenha = tvpEsqueciMinhaSenha;
    this.tvpLableCarregando = tvpLableCarregando;
    this.userPhoneEmailView = userPhoneEmailView;
    this.viewloading = viewloading;
  }

  /**
   * Returns rootView, which is also layoutRoot; both references lead to the same tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment. The caller places
   * getRoot into a window or container itself.
   */
  @NonNull
  public static ActvLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only informs layout-param creation during inflation. Attachment
   * happens afterwards through addView, and only if attachToParent is true; in that case parent
   * cannot be null.
   */
  @NonNull
  public static ActvLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both overloads end here, so they share bind's checks and its exception on a missing view.
    return bind(root);
  }

  /**
   * Validates the whole layout before creating anything. Each lookup that succeeds continues to
   * the next, and the constructor call at the end of the block runs only after the last one.
   */
  @NonNull
  public static ActvLoginBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // First of twenty-two lookups. The order only decides which id a failure reports.
      id = R.id.banner_rodape;
      // findChildViewById returns null when the id is not among rootView's descendants, and also
      // when rootView is not a ViewGroup.
      ImageView bannerRodape = ViewBindings.findChildViewById(rootView, id);
      if (bannerRodape == null) {
        break missingId;
      }

      id = R.id.bt_cadastrar;
      ButtonPlus btCadastrar = ViewBindings.findChildViewById(rootView, id);
      if (btCadastrar == null) {
        break missingId;
      }

      id = R.id.bt_govbr;
      ButtonPlus btGovbr = ViewBindings.findChildViewById(rootView, id);
      if (btGovbr == null) {
        break missingId;
      }

      id = R.id.bt_login;
      ButtonPlus btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.bt_saml;
      ButtonPlus btSaml = ViewBindings.findChildViewById(rootView, id);
      if (btSaml == null) {
        break missingId;
      }

      id = R.id.check_save_user;
      CheckBox checkSaveUser = ViewBindings.findChildViewById(rootView, id);
      if (checkSaveUser == null) {
        break missingId;
      }

      id = R.id.et_mnemonico;
      EditTextPlus etMnemonico = ViewBindings.findChildViewById(rootView, id);
      if (etMnemonico == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditTextPlus etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.help_button;
      ButtonPlus helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.lable_powered_by;
      TextViewPlus lablePoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (lablePoweredBy == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // llBack is declared as a ButtonPlus. If the view under this id is of a different class,
      // bind throws ClassCastException here.
      ButtonPlus llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = ViewBindings.findChildViewById(rootView, id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.logo_rodape;
      ImageView logoRodape = ViewBindings.findChildViewById(rootView, id);
      if (logoRodape == null) {
        break missingId;
      }

      id = R.id.msg_politica;
      TextViewPlus msgPolitica = ViewBindings.findChildViewById(rootView, id);
      if (msgPolitica == null) {
        break missingId;
      }

      id = R.id.til_senha;
      TextInputLayout tilSenha = ViewBindings.findChildViewById(rootView, id);
      if (tilSenha == null) {
        break missingId;
      }

      id = R.id.tv_mudar_url;
      TextViewPlus tvMudarUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvMudarUrl == null) {
        break missingId;
      }

      id = R.id.tvp_esqueci_minha_senha;
      TextViewPlus tvpEsqueciMinhaSenha = ViewBindings.findChildViewById(rootView, id);
      if (tvpEsqueciMinhaSenha == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.user_phone_email_view;
      UserPhoneEmailView userPhoneEmailView = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneEmailView == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // All twenty-two checks passed. The root cast comes after the lookups, so a wrong root type
      // is detected only once every child exists.
      return new ActvLoginBinding((LinearLayout) rootView, bannerRodape, btCadastrar, btGovbr, btLogin, btSaml, checkSaveUser, etMnemonico, etPassword, fl, helpButton, lablePoweredBy, llBack, llLoadingContainer, logoApp, logoRodape, msgPolitica, tilSenha, tvMudarUrl, tvpEsqueciMinhaSenha, tvpLableCarregando, userPhoneEmailView, viewloading);
    }
    // id still holds the value set just before the failing lookup, because each assignment comes
    // before its check. For example, a missing check_save_user leaves id at that id, and the
    // message ends with package:id/check_save_user.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull promise of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
