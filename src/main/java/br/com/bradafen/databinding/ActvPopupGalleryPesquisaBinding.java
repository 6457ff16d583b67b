/*
 * Holds the seven views of a gallery search popup, located once so callers can use them through
 * final fields. inflate() builds the tree and hands its root to bind(), which finds six children
 * by id and constructs the instance. getRoot() gives back the RelativeLayout root. Once
 * constructed, the object only exposes what bind() found, all of it non-null.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_popup_gallery_pesquisa.xml: the views its users read, looked up by id in bind().
 */
public final class ActvPopupGalleryPesquisaBinding implements ViewBinding {
  /**
   * bind() casts its argument to RelativeLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonPlus btClear;

  @NonNull
  public final ButtonPlus btSair;

  @NonNull
  public final EditTextPlus etPesquisa;

  @NonNull
  public final TextViewPlus lbGaleriaVazia;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final TextViewPlus tvpTitle;

  /**
   * Assigns without checking. Only bind() ensures the views are non-null and belong together.
   */
  public ActvPopupGalleryPesquisaBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonPlus btClear,
      @NonNull ButtonPlus btSair,
      @NonNull EditTextPlus etPesquisa,
      @NonNull TextViewPlus lbGaleriaVazia,
      @NonNull RecyclerView recycleview,
      @NonNull TextViewPlus tvpTitle) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.btSair = btSair;
    this.etPesquisa = etPesquisa;
    this.lbGaleriaVazia = lbGaleriaVazia;
    this.recycleview = recycleview;
    this.tvpTitle = tvpTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvPopupGalleryPesquisaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvPopupGalleryPesquisaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and returning the parent. With
    // attachToParent true, a null parent makes addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.actv_popup_gallery_pesquisa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvPopupGalleryPesquisaBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run in the order below and stop at the first miss. If both bt_sair and recycleview
    // are absent, the message names only bt_sair.
    missingId: {
      id = R.id.bt_clear;
      ButtonPlus btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.bt_sair;
      ButtonPlus btSair = ViewBindings.findChildViewById(rootView, id);
      if (btSair == null) {
        break missingId;
      }

      id = R.id.et_pesquisa;
      EditTextPlus etPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (etPesquisa == null) {
        break missingId;
      }

      id = R.id.lb_galeria_vazia;
      TextViewPlus lbGaleriaVazia = ViewBindings.findChildViewById(rootView, id);
      if (lbGaleriaVazia == null) {
        break missingId;
      }

      // recycleview is spelled this way in both the field and the layout id. Renaming one without
      // the other makes this lookup fail.
      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.tvp_title;
      TextViewPlus tvpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvpTitle == null) {
        break missingId;
      }

      return new ActvPopupGalleryPesquisaBinding((RelativeLayout) rootView, btClear, btSair, etPesquisa, lbGaleriaVazia, recycleview, tvpTitle);
    }
    // getResourceName maps the int id to its package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
