/*
 * Binds the ten child views of the actv_add_media layout under a LinearLayout root. They include
 * two EditTextPlus inputs, an ItemImgFormView, a ButtonPlus, a ViewLoading with a container and a
 * label, and two views kept only as plain View. inflate creates the tree and hands the root to
 * bind, which resolves every id and constructs the binding, or throws NullPointerException naming
 * the first id not found. Nothing is cached between calls: each bind does its own lookups and
 * returns a new instance.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.forms.ItemImgFormView;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_add_media.xml: the views its users read, looked up by id in bind().
 */
public final class ActvAddMediaBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to it; a different root class throws
   * ClassCastException there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btTrocarSenha;

  @NonNull
  public final EditTextPlus edtDescricao;

  @NonNull
  public final EditTextPlus edtTitulo;

  @NonNull
  public final ViewAppHeader header;

  /**
   * Must be an ItemImgFormView or a subclass under id img_view, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ItemImgFormView imgView;

  @NonNull
  public final LinearLayout llLoadingContainer;

  @NonNull
  public final TextViewPlus tvpLableCarregando;

  /**
   * Typed as plain View, so callers reach only View methods without a cast, and bind accepts any
   * view class under view_nova_senha; viewSenha below is the same.
   */
  @NonNull
  public final View viewNovaSenha;

  @NonNull
  public final View viewSenha;

  @NonNull
  public final ViewLoading viewloading;

  /**
   * Arguments arrive in the order bind passes them and are stored unchanged; none is checked for
   * null.
   */
  public ActvAddMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btTrocarSenha,
      @NonNull EditTextPlus edtDescricao,
      @NonNull EditTextPlus edtTitulo,
      @NonNull ViewAppHeader header,
      @NonNull ItemImgFormView imgView,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull TextViewPlus tvpLableCarregando,
      @NonNull View viewNovaSenha,
      @NonNull View viewSenha,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btTrocarSenha = btTrocarSenha;
    this.edtDescricao = edtDescricao;
    this.edtTitulo = edtTitulo;
    this.header = header;
    this.imgView = imgView;
    this.llLoadingContainer = llLoadingContainer;
    this.tvpLableCarregando = tvpLableCarregando;
    this.viewNovaSenha = viewNovaSenha;
    this.viewSenha = viewSenha;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvAddMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvAddMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates unattached, so the returned view is this layout's root and never parent
    // itself.
    View root = inflater.inflate(R.layout.actv_add_media, parent, false);
    if (attachToParent) {
      // Adds the root only on request; parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvAddMediaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run in field order and stop at the first missing view; e.g. if edt_descricao and
    // edt_titulo are found but header is not, the block breaks with id set to R.id.header and
    // img_view onward is never searched.
    missingId: {
      id = R.id.bt_trocar_senha;
      ButtonPlus btTrocarSenha = ViewBindings.findChildViewById(rootView, id);
      if (btTrocarSenha == null) {
        break missingId;
      }

      id = R.id.edt_descricao;
      EditTextPlus edtDescricao = ViewBindings.findChildViewById(rootView, id);
      if (edtDescricao == null) {
        break missingId;
      }

      id = R.id.edt_titulo;
      EditTextPlus edtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (edtTitulo == null) {
        break missingId;
      }

      // The search is under this rootView only, so a view with id header elsewhere in the window
      // does not count.
      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_view;
      ItemImgFormView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.ll_loading_container;
      LinearLayout llLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLoadingContainer == null) {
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

      // Reached only when all ten views were found; the root cast happens here, after the lookups.
      return new ActvAddMediaBinding((LinearLayout) rootView, btTrocarSenha, edtDescricao, edtTitulo, header, imgView, llLoadingContainer, tvpLableCarregando, viewNovaSenha, viewSenha, viewloading);
    }
    // Converts the failed id into its full resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
