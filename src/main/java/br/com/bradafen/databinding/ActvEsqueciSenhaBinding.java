/*
 * Binds the eight views of R.layout.actv_esqueci_senha, among them a UserPhoneEmailView, a
 * ViewLoading and a ButtonPlus, to final fields. Callers either inflate, which builds the tree and
 * immediately calls bind(), or call bind() on a tree they already have. bind() looks up each id
 * below the root in turn and constructs the binding only when all of them are found.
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
import br.com.bradafen.gui.views.UserPhoneEmailView;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_esqueci_senha.xml: the views its users read, looked up by id in bind().
 */
public final class ActvEsqueciSenhaBinding implements ViewBinding {
  /**
   * Whoever calls the constructor decides this value; through bind() it is always the root whose
   * children were searched.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btEnviar;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final TextViewPlus tvpEsqueciSenha;

  @NonNull
  public final TextViewPlus tvpLableSemEmail;

  @NonNull
  public final UserPhoneEmailView userPhoneEmailView;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Assigns each argument once; no member of the class writes a field afterwards, so the
   * references stay fixed for the binding's lifetime.
   */
  public ActvEsqueciSenhaBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btEnviar,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull TextViewPlus tvpEsqueciSenha,
      @NonNull TextViewPlus tvpLableSemEmail,
      @NonNull UserPhoneEmailView userPhoneEmailView,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btEnviar = btEnviar;
    this.fl = fl;
    this.header = header;
    this.llLoadingContainer = llLoadingContainer;
    this.tvpEsqueciSenha = tvpEsqueciSenha;
    this.tvpLableSemEmail = tvpLableSemEmail;
    this.userPhoneEmailView = userPhoneEmailView;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvEsqueciSenhaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvEsqueciSenhaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, still lends LayoutParams to the root even though nothing is attached
    // yet.
    View root = inflater.inflate(R.layout.actv_esqueci_senha, parent, false);
    // When true, the root is attached only after inflation, so bind() still receives the layout's
    // root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvEsqueciSenhaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // A break from inside this block skips the return and lands on the exception code below.
    missingId: {
      id = R.id.bt_enviar;
      ButtonPlus btEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btEnviar == null) {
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

      id = R.id.tvp_esqueci_senha;
      TextViewPlus tvpEsqueciSenha = ViewBindings.findChildViewById(rootView, id);
      if (tvpEsqueciSenha == null) {
        break missingId;
      }

      id = R.id.tvp_lable_sem_email;
      TextViewPlus tvpLableSemEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableSemEmail == null) {
        break missingId;
      }

      id = R.id.user_phone_email_view;
      // The result is cast to UserPhoneEmailView on assignment, so a view with this id but of
      // another class throws ClassCastException here instead of taking the missing-view path.
      UserPhoneEmailView userPhoneEmailView = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneEmailView == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      return new ActvEsqueciSenhaBinding((LinearLayout) rootView, btEnviar, fl, header, llLoadingContainer, tvpEsqueciSenha, tvpLableSemEmail, userPhoneEmailView, viewloading);
    }
    // If viewloading alone is missing, all seven earlier lookups succeed and the message ends in
    // id/viewloading.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of inflate() as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
