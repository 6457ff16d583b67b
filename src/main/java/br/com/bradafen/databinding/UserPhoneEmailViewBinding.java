/*
 * Gathers the fourteen views of user_phone_email_view as typed final fields: the login fields, the
 * phone row with its country code spinner, the tab bar and the text input layout. inflate builds
 * the layout and passes its root to bind, and bind alone serves a view already inflated. bind
 * finds all thirteen children by id or throws, so every field of a built binding is non-null.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout/user_phone_email_view.xml: the views its users read, looked up by id in bind().
 */
public final class UserPhoneEmailViewBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to LinearLayout, so the layout's root must be
   * one or binding fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextPlus etLogin;

  @NonNull
  public final EditTextPlus etLoginReadonly;

  @NonNull
  public final EditTextPlus etUsernamePhone;

  @NonNull
  public final FrameLayout frameLayoutUserPhoneEmail;

  @NonNull
  public final TextViewPlus lableUsuario;

  @NonNull
  public final LinearLayout llPhoneAccount;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RelativeLayout rlEmailAccount;

  @NonNull
  public final Spinner spnCountryCode;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout tilUsuario;

  @NonNull
  public final TextViewPlus tvpTelefone;

  @NonNull
  public final View viewUsernamePhone;

  /**
   * Only stores the views it gets; it finds nothing and checks nothing, so code calling it
   * directly must pass the views that belong together.
   */
  public UserPhoneEmailViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextPlus etLogin,
      @NonNull EditTextPlus etLoginReadonly,
      @NonNull EditTextPlus etUsernamePhone,
      @NonNull FrameLayout frameLayoutUserPhoneEmail,
      @NonNull TextViewPlus lableUsuario,
      @NonNull LinearLayout llPhoneAccount,
      @NonNull LinearLayout llUser,
      @NonNull RelativeLayout rlEmailAccount,
      @NonNull Spinner spnCountryCode,
      @NonNull TabLayout tabLayout,
      @NonNull TextInputLayout tilUsuario,
      @NonNull TextViewPlus tvpTelefone,
      @NonNull View viewUsernamePhone) {
    this.rootView = rootView;
    this.etLogin = etLogin;
    this.etLoginReadonly = etLoginReadonly;
    this.etUsernamePhone = etUsernamePhone;
    this.frameLayoutUserPhoneEmail = frameLayoutUserPhoneEmail;
    this.lableUsuario = lableUsuario;
    this.llPhoneAccount = llPhoneAccount;
    this.llUser = llUser;
    this.rlEmailAccount = rlEmailAccount;
    this.spnCountryCode = spnCountryCode;
    this.tabLayout = tabLayout;
    this.tilUsuario = tilUsuario;
    this.tvpTelefone = tvpTelefone;
    this.viewUsernamePhone = viewUsernamePhone;
  }

  /**
   * Returns the root stored at construction, the same view that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static UserPhoneEmailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPhoneEmailViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With false the inflater returns the new root (with true it would return the parent), and
    // bind needs the root; the root is then added by hand, so a caller passing true must also pass
    // a non-null parent.
    View root = inflater.inflate(R.layout.user_phone_email_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the ids up in declaration order, so when several views are absent the message names the
   * first one, e.g. et_login before til_usuario.
   */
  @NonNull
  public static UserPhoneEmailViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.et_login;
      EditTextPlus etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.et_login_readonly;
      EditTextPlus etLoginReadonly = ViewBindings.findChildViewById(rootView, id);
      if (etLoginReadonly == null) {
        break missingId;
      }

      id = R.id.et_username_phone;
      EditTextPlus etUsernamePhone = ViewBindings.findChildViewById(rootView, id);
      if (etUsernamePhone == null) {
        break missingId;
      }

      id = R.id.frame_layout_user_phone_email;
      FrameLayout frameLayoutUserPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutUserPhoneEmail == null) {
        break missingId;
      }

      id = R.id.lable_usuario;
      TextViewPlus lableUsuario = ViewBindings.findChildViewById(rootView, id);
      if (lableUsuario == null) {
        break missingId;
      }

      id = R.id.ll_phone_account;
      LinearLayout llPhoneAccount = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneAccount == null) {
        break missingId;
      }

      id = R.id.ll_user;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rl_email_account;
      RelativeLayout rlEmailAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlEmailAccount == null) {
        break missingId;
      }

      id = R.id.spn_country_code;
      Spinner spnCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spnCountryCode == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.til_usuario;
      TextInputLayout tilUsuario = ViewBindings.findChildViewById(rootView, id);
      if (tilUsuario == null) {
        break missingId;
      }

      id = R.id.tvp_telefone;
      TextViewPlus tvpTelefone = ViewBindings.findChildViewById(rootView, id);
      if (tvpTelefone == null) {
        break missingId;
      }

      id = R.id.view_username_phone;
      View viewUsernamePhone = ViewBindings.findChildViewById(rootView, id);
      if (viewUsernamePhone == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; rootView is the view passed in, cast to
      // LinearLayout.
      return new UserPhoneEmailViewBinding((LinearLayout) rootView, etLogin, etLoginReadonly, etUsernamePhone, frameLayoutUserPhoneEmail, lableUsuario, llPhoneAccount, llUser, rlEmailAccount, spnCountryCode, tabLayout, tilUsuario, tvpTelefone, viewUsernamePhone);
    }
    // getResourceName turns the id into its full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, instead of leaving a null field to fail later at
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
