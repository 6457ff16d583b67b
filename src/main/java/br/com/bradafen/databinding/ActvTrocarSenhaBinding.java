/*
 * Gives typed access to the views of its layout: a button, three EditTextPlus inputs, three plain
 * View fields, a loading container with its label and ViewLoading, a header and a FrameLayout. The
 * path runs inflate(), then bind(), then the constructor. bind() is the one place the layout is
 * checked, and the object it returns holds final, non-null references. getRoot() returns the
 * LinearLayout root for the caller to install. Any id that cannot be found aborts bind() with a
 * NullPointerException naming it.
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
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_trocar_senha.xml: the views its users read, looked up by id in bind().
 */
public final class ActvTrocarSenhaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btTrocarSenha;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final EditTextPlus senhaAtual;

  @NonNull
  public final EditTextPlus senhaNova;

  @NonNull
  public final EditTextPlus senhaNova2;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  /**
   * Declared as plain View, so these three fields offer only View methods, and their lookups
   * accept any view type under the matching id.
   */
  @NonNull
  public final View viewNovaSenha;

  @NonNull
  public final View viewNovaSenha2;

  @NonNull
  public final View viewSenha;

  @NonNull
  public final ViewLoading viewloading;

  public ActvTrocarSenhaBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btTrocarSenha,
      @NonNull FrameLayout fl,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull EditTextPlus senhaAtual,
      @NonNull EditTextPlus senhaNova,
      @NonNull EditTextPlus senhaNova2,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull View viewNovaSenha,
      @NonNull View viewNovaSenha2,
      @NonNull View viewSenha,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btTrocarSenha = btTrocarSenha;
    this.fl = fl;
    this.header = header;
    this.llLoadingContainer = llLoadingContainer;
    this.senhaAtual = senhaAtual;
    this.senhaNova = senhaNova;
    this.senhaNova2 = senhaNova2;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewNovaSenha = viewNovaSenha;
    this.viewNovaSenha2 = viewNovaSenha2;
    this.viewSenha = viewSenha;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters have no container to resolve
   * against.
   */
  @NonNull
  public static ActvTrocarSenhaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvTrocarSenhaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false so the returned view is the new root, not the parent. Attaching
    // happens below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.actv_trocar_senha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvTrocarSenhaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Each lookup assigns id before searching, so the break carries the id of the first view not
    // found. For example, a layout lacking senha_nova2 exits here with id = R.id.senha_nova2, and
    // senha_nova2 appears in the message.
    missingId: {
      id = R.id.bt_trocar_senha;
      ButtonPlus btTrocarSenha = ViewBindings.findChildViewById(rootView, id);
      if (btTrocarSenha == null) {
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

      id = R.id.senha_atual;
      EditTextPlus senhaAtual = ViewBindings.findChildViewById(rootView, id);
      if (senhaAtual == null) {
        break missingId;
      }

      id = R.id.senha_nova;
      EditTextPlus senhaNova = ViewBindings.findChildViewById(rootView, id);
      if (senhaNova == null) {
        break missingId;
      }

      // senha_nova and senha_nova2 are separate ids, and each must exist on its own for bind() to
      // succeed.
      id = R.id.senha_nova2;
      EditTextPlus senhaNova2 = ViewBindings.findChildViewById(rootView, id);
      if (senhaNova2 == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.view_nova_senha;
      View viewNovaSenha = ViewBindings.findChildViewById(rootView, id);
      if (viewNovaSenha == null) {
        break missingId;
      }

      id = R.id.view_nova_senha2;
      View viewNovaSenha2 = ViewBindings.findChildViewById(rootView, id);
      if (viewNovaSenha2 == null) {
        break missingId;
      }

      id = R.id.view_senha;
      View viewSenha = ViewBindings.findChildViewById(rootView, id);
      if (viewSenha == null) {
        break missingId;
      }

      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // The cast requires the root passed to bind() to be a LinearLayout; otherwise it throws a
      // ClassCastException.
      return new ActvTrocarSenhaBinding((LinearLayout) rootView, btTrocarSenha, fl, header, llLoadingContainer, senhaAtual, senhaNova, senhaNova2, tvpLableCarregando, viewNovaSenha, viewNovaSenha2, viewSenha, viewloading);
    }
    // getResourceName turns the int into package:id/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
