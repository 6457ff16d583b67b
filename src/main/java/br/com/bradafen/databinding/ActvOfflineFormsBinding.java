/*
 * Holds the views of a LinearLayout-rooted layout: a ViewAppHeader, an EditTextPlus with a
 * ButtonPlus, a RecyclerView, a SwipeRefreshLayoutPlus, a ViewLoading and several TextViewPlus
 * labels. inflate creates the tree and calls bind. bind checks ten ids in order and either builds
 * the binding with all of them or throws a NullPointerException naming the first one absent.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/actv_offline_forms.xml: the views its users read, looked up by id in bind().
 */
public final class ActvOfflineFormsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btClear;

  @NonNull
  public final EditTextPlus etPesquisa;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout llLoadingContainer;

  /**
   * Looked up directly by id from the root, whatever container it sits in within the layout.
   */
  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final SwipeRefreshLayoutPlus srl;

  @NonNull
  public final TextViewPlus tvSemresult;

  @NonNull
  public final TextViewPlus tvpDataHoraUltimaSincronizacao;

  @NonNull
  public final TextViewPlus tvpTitle;

  @NonNull
  public final ViewLoading viewloading;

  public ActvOfflineFormsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btClear,
      @NonNull EditTextPlus etPesquisa,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout llLoadingContainer,
      @NonNull RecyclerView recycleview,
      @NonNull SwipeRefreshLayoutPlus srl,
      @NonNull TextViewPlus tvSemresult,
      @NonNull TextViewPlus tvpDataHoraUltimaSincronizacao,
      @NonNull TextViewPlus tvpTitle,
      @NonNull ViewLoading viewloading) {
    this.rootView = rootView;
    this.btClear = btClear;
    this.etPesquisa = etPesquisa;
    this.header = header;
    this.llLoadingContainer = llLoadingContainer;
    this.recycleview = recycleview;
    this.srl = srl;
    this.tvSemresult = tvSemresult;
    this.tvpDataHoraUltimaSincronizacao = tvpDataHoraUltimaSincronizacao;
    this.tvpTitle = tvpTitle;
    this.viewloading = viewloading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are not turned into layout params and
   * nothing is attached.
   */
  @NonNull
  public static ActvOfflineFormsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only to build layout params during inflation. It attaches the root with addView
   * when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ActvOfflineFormsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.actv_offline_forms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found view stays in a local until the end, so the constructor receives all ten at once or
   * is never called.
   */
  @NonNull
  public static ActvOfflineFormsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.bt_clear;
      ButtonPlus btClear = ViewBindings.findChildViewById(rootView, id);
      if (btClear == null) {
        break missingId;
      }

      id = R.id.et_pesquisa;
      EditTextPlus etPesquisa = ViewBindings.findChildViewById(rootView, id);
      if (etPesquisa == null) {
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

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayoutPlus srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_semresult;
      TextViewPlus tvSemresult = ViewBindings.findChildViewById(rootView, id);
      if (tvSemresult == null) {
        break missingId;
      }

      id = R.id.tvp_data_hora_ultima_sincronizacao;
      TextViewPlus tvpDataHoraUltimaSincronizacao = ViewBindings.findChildViewById(rootView, id);
      if (tvpDataHoraUltimaSincronizacao == null) {
        break missingId;
      }

      id = R.id.tvp_title;
      TextViewPlus tvpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvpTitle == null) {
        break missingId;
      }

      // The last lookup; passing it is the only way to reach the return below.
      id = R.id.viewloading;
      ViewLoading viewloading = ViewBindings.findChildViewById(rootView, id);
      if (viewloading == null) {
        break missingId;
      }

      // The root is cast here, so a root other than a LinearLayout throws ClassCastException even
      // though every child was found.
      return new ActvOfflineFormsBinding((LinearLayout) rootView, btClear, etPesquisa, header, llLoadingContainer, recycleview, srl, tvSemresult, tvpDataHoraUltimaSincronizacao, tvpTitle, viewloading);
    }
    // For example, if et_pesquisa is absent: bt_clear was already found, id holds et_pesquisa's
    // id, and the message names it. header and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
