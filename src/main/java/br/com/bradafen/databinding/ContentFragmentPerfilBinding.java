/*
 * Holds typed references to twenty-two views under the LinearLayout root of
 * content_fragment_perfil: eleven ConstraintLayouts, a FrameLayout, a CircleImageView, a
 * SwitchCompat, a LinearLayout and seven TextViewPlus. inflate builds the tree without attaching
 * it first, then hands the root to bind. bind resolves the ids in field order and constructs the
 * binding only when every one is found. Otherwise it throws a NullPointerException naming the
 * first missing id, and the later ids are left unchecked. The root is cast to LinearLayout last,
 * after all children are found.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for layout/content_fragment_perfil.xml: the views its users read, looked up by id in bind().
 */
public final class ContentFragmentPerfilBinding implements ViewBinding {
  /**
   * Typed LinearLayout via the cast in bind, so the layout's root must be a LinearLayout or
   * subclass.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cl;

  @NonNull
  public final ConstraintLayout clCarteirinha;

  @NonNull
  public final ConstraintLayout clCredencial;

  @NonNull
  public final ConstraintLayout clDesconectar;

  @NonNull
  public final ConstraintLayout clLocais;

  @NonNull
  public final ConstraintLayout clLogin;

  @NonNull
  public final ConstraintLayout clMinhaGaleria;

  @NonNull
  public final ConstraintLayout clNotificacoes;

  @NonNull
  public final ConstraintLayout clPerfil;

  @NonNull
  public final ConstraintLayout clSenha;

  @NonNull
  public final ConstraintLayout clSupport;

  @NonNull
  public final FrameLayout fl;

  /**
   * Typed as the de.hdodenhof CircleImageView. The view with id image_conta must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageConta;

  @NonNull
  public final TextViewPlus lableConfiguracoes;

  @NonNull
  public final LinearLayout llLoadingContainer;

  /**
   * Typed as the AppCompat SwitchCompat. A framework android.widget.Switch with this id is not a
   * SwitchCompat and would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final TextViewPlus tvpApagarConta;

  @NonNull
  public final TextViewPlus tvpEmail;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  @NonNull
  public final TextViewPlus tvpNome;

  @NonNull
  public final TextViewPlus tvpTermos;

  @NonNull
  public final TextViewPlus tvpVersao;

  /**
   * Arguments are positional, and eleven of them in a row are ConstraintLayouts, so a call that
   * swaps two of them compiles and silently stores the wrong views. bind passes them in field
   * order, and nothing here checks them.
   */
  public ContentFragmentPerfilBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout cl,
      @NonNull ConstraintLayout clCarteirinha,
      @NonNull ConstraintLayout clCredencial,
      @NonNull ConstraintLayout clDesconectar,
      @NonNull ConstraintLayout clLocais,
      @NonNull ConstraintLayout clLogin,
      @NonNull ConstraintLayout clMinhaGaleria,
      @NonNull ConstraintLayout clNotificacoes,
      @NonNull ConstraintLayout clPerfil,
      @NonNull ConstraintLayout clSenha,
      @NonNull ConstraintLayout clSupport,
      @NonNull FrameLayout fl,
      @NonNull CircleImageView imageConta,
      @NonNull TextViewPlus lableConfiguracoes,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull SwitchCompat switchPush,
      @NonNull TextViewPlus tvpApagarConta,
      @NonNull TextViewPlus tvpEmail,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull TextViewPlus tvpNome,
      @NonNull TextViewPlus tvpTermos,
      @NonNull TextViewPlus tvpVersao) {
    this.rootView = rootView;
    this.cl = cl;
    this.clCarteirinha = clCarteirinha;
    this.clCredencial = clCredencial;
    this.clDesconectar = clDesconectar;
    this.clLocais = clLocais;
    this.clLogin = clLogin;
    this.clMinhaGaleria = clMinhaGaleria;
    this.clNotificacoes = clNotificacoes;
    this.clPerfil = clPerfil;
    this.clSenha = clSenha;
    this.clSupport = clSupport;
    this.fl = fl;
    this.imageConta = imageConta;
    this.lableConfiguracoes = lableConfiguracoes;
    this.llLoadingContainer = llLoadingContainer;
    this.switchPush = switchPush;
    this.tvpApagarConta = tvpApagarConta;
    this.tvpEmail = tvpEmail;
    this.tvpLableCarregando = tvpLableCarregando;
    this.tvpNome = tvpNome;
    this.tvpTermos = tvpTermos;
    this.tvpVersao = tvpVersao;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static ContentFragmentPerfilBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFragmentPerfilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately so bind receives the
    // inflated root, not the parent that inflate(..., true) would return.
    View root = inflater.inflate(R.layout.content_fragment_perfil, parent, false);
    // Attaching requires a non-null parent; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFragmentPerfilBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Twenty-two lookups run in field order. If cl_senha, the tenth, is absent, the message names
    // it, and the remaining twelve ids are never checked, so a second missing view only shows up
    // after the first is fixed.
    missingId: {
      id = R.id.cl;
      // findChildViewById searches the views under rootView but never rootView itself, so putting
      // id cl on the root would not satisfy this lookup.
      ConstraintLayout cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }

      id = R.id.cl_carteirinha;
      ConstraintLayout clCarteirinha = ViewBindings.findChildViewById(rootView, id);
      if (clCarteirinha == null) {
        break missingId;
      }

      id = R.id.cl_credencial;
      ConstraintLayout clCredencial = ViewBindings.findChildViewById(rootView, id);
      if (clCredencial == null) {
        break missingId;
      }

      id = R.id.cl_desconectar;
      ConstraintLayout clDesconectar = ViewBindings.findChildViewById(rootView, id);
      if (clDesconectar == null) {
        break missingId;
      }

      id = R.id.cl_locais;
      ConstraintLayout clLocais = ViewBindings.findChildViewById(rootView, id);
      if (clLocais == null) {
        break missingId;
      }

      id = R.id.cl_login;
      ConstraintLayout clLogin = ViewBindings.findChildViewById(rootView, id);
      if (clLogin == null) {
        break missingId;
      }

      id = R.id.cl_minha_galeria;
      ConstraintLayout clMinhaGaleria = ViewBindings.findChildViewById(rootView, id);
      if (clMinhaGaleria == null) {
        break missingId;
      }

      id = R.id.cl_notificacoes;
      ConstraintLayout clNotificacoes = ViewBindings.findChildViewById(rootView, id);
      if (clNotificacoes == null) {
        break missingId;
      }

      id = R.id.cl_perfil;
      ConstraintLayout clPerfil = ViewBindings.findChildViewById(rootView, id);
      if (clPerfil == null) {
        break missingId;
      }

      id = R.id.cl_senha;
      ConstraintLayout clSenha = ViewBindings.findChildViewById(rootView, id);
      if (clSenha == null) {
        break missingId;
      }

      id = R.id.cl_support;
      ConstraintLayout clSupport = ViewBindings.findChildViewById(rootView, id);
      if (clSupport == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.image_conta;
      // A view with id image_conta of another class throws ClassCastException at this assignment
      // rather than the missing-view message.
      CircleImageView imageConta = ViewBindings.findChildViewById(rootView, id);
      if (imageConta == null) {
        break missingId;
      }

      id = R.id.lable_configuracoes;
      TextViewPlus lableConfiguracoes = ViewBindings.findChildViewById(rootView, id);
      if (lableConfiguracoes == null) {
        break missingId;
      }

      // ll_loading_container is an app-wide id also used by other layouts. Only a view under this
      // root counts, so the same id elsewhere on screen does not help.
      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
        break missingId;
      }

      id = R.id.switch_push;
      // The SwitchCompat typing is checked only here, when the found view is assigned.
      SwitchCompat switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.tvp_apagar_conta;
      TextViewPlus tvpApagarConta = ViewBindings.findChildViewById(rootView, id);
      if (tvpApagarConta == null) {
        break missingId;
      }

      id = R.id.tvp_email;
      TextViewPlus tvpEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvpEmail == null) {
        break missingId;
      }

      id = R.id.tvp_lable_carregando;
      TextViewPlus tvpLableCarregando = ViewBindings.findChildViewById(rootView, id);
      if (tvpLableCarregando == null) {
        break missingId;
      }

      id = R.id.tvp_nome;
      TextViewPlus tvpNome = ViewBindings.findChildViewById(rootView, id);
      if (tvpNome == null) {
        break missingId;
      }

      id = R.id.tvp_termos;
      TextViewPlus tvpTermos = ViewBindings.findChildViewById(rootView, id);
      if (tvpTermos == null) {
        break missingId;
      }

      id = R.id.tvp_versao;
      TextViewPlus tvpVersao = ViewBindings.findChildViewById(rootView, id);
      if (tvpVersao == null) {
        break missingId;
      }

      // The root cast runs only once all twenty-two children are found, so a root of the wrong
      // class shows up as ClassCastException only when nothing is missing.
      return new ContentFragmentPerfilBinding((LinearLayout) rootView, cl, clCarteirinha, clCredencial, clDesconectar, clLocais, clLogin, clMinhaGaleria, clNotificacoes, clPerfil, clSenha, clSupport, fl, imageConta, lableConfiguracoes, llLoadingContainer, switchPush, tvpApagarConta, tvpEmail, tvpLableCarregando, tvpNome, tvpTermos, tvpVersao);
    }
    // Resolves the remembered integer id to its "package:id/name" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
