/*
 * Gives typed access to the nine child views of the activity_lista_mensagem layout: two
 * RecyclerViews, a SwipeRefreshLayoutPlus, a RelativeLayout, two custom bar views and three
 * TextViewPlus fields. inflate builds the tree and passes its root to bind. bind looks up each
 * child by id in a fixed order and, if all are present, calls the constructor; otherwise it
 * throws, naming the first id it could not find. Views are looked up once, and the final fields
 * keep pointing at those same instances for the life of the binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.BarraExcluirMensagensView;
import br.com.bradafen.gui.views.BarraTituloMensagensView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/activity_lista_mensagem.xml: the views its users read, looked up by id in bind().
 */
public final class ActivityListaMensagemBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout because bind casts the given view to it; getRoot
   * returns this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BarraExcluirMensagensView barraPesquisaExcluir;

  @NonNull
  public final BarraTituloMensagensView barraTituloMensagens;

  /**
   * recycleLocais and recycleView share a type and come from different ids, recycle_locais and
   * recycle_view, so the compiler cannot catch a caller using one for the other.
   */
  @NonNull
  public final RecyclerView recycleLocais;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final RelativeLayout rlLocais;

  /**
   * The view under id srl must be a SwipeRefreshLayoutPlus or a subclass, or the assignment in
   * bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwipeRefreshLayoutPlus srl;

  @NonNull
  public final TextViewPlus tvSemConexao;

  @NonNull
  public final TextViewPlus tvSemMensagem;

  @NonNull
  public final TextViewPlus tvSemresult;

  public ActivityListaMensagemBinding(@NonNull LinearLayout rootView,
      @NonNull BarraExcluirMensagensView barraPesquisaExcluir,
      @NonNull BarraTituloMensagensView barraTituloMensagens,
      @NonNull RecyclerView recycleLocais,
      @NonNull RecyclerView recycleView,
      @NonNull RelativeLayout rlLocais,
      @NonNull SwipeRefreshLayoutPlus srl,
      @NonNull TextViewPlus tvSemConexao,
      @NonNull TextViewPlus tvSemMensagem,
      @NonNull TextViewPlus tvSemresult) {
    this.rootView = rootView;
    this.barraPesquisaExcluir = barraPesquisaExcluir;
    this.barraTituloMensagens = barraTituloMensagens;
    this.recycleLocais = recycleLocais;
    this.recycleView = recycleView;
    this.rlLocais = rlLocais;
    this.srl = srl;
    this.tvSemConexao = tvSemConexao;
    this.tvSemMensagem = tvSemMensagem;
    this.tvSemresult = tvSemresult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListaMensagemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListaMensagemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate from returning parent in place of the layout root that bind has to
    // search.
    View root = inflater.inflate(R.layout.activity_lista_mensagem, parent, false);
    if (attachToParent) {
      // Attached by hand after inflating; attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception comes after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityListaMensagemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Each step stores the next id before searching, so on break id holds exactly the failed one;
    // the search stops at the first failure and leaves later views unchecked.
    missingId: {
      id = R.id.barra_pesquisa_excluir;
      BarraExcluirMensagensView barraPesquisaExcluir = ViewBindings.findChildViewById(rootView, id);
      if (barraPesquisaExcluir == null) {
        break missingId;
      }

      id = R.id.barra_titulo_mensagens;
      BarraTituloMensagensView barraTituloMensagens = ViewBindings.findChildViewById(rootView, id);
      if (barraTituloMensagens == null) {
        break missingId;
      }

      id = R.id.recycle_locais;
      RecyclerView recycleLocais = ViewBindings.findChildViewById(rootView, id);
      if (recycleLocais == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rl_locais;
      RelativeLayout rlLocais = ViewBindings.findChildViewById(rootView, id);
      if (rlLocais == null) {
        break missingId;
      }

      id = R.id.srl;
      SwipeRefreshLayoutPlus srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_sem_conexao;
      TextViewPlus tvSemConexao = ViewBindings.findChildViewById(rootView, id);
      if (tvSemConexao == null) {
        break missingId;
      }

      id = R.id.tv_sem_mensagem;
      TextViewPlus tvSemMensagem = ViewBindings.findChildViewById(rootView, id);
      if (tvSemMensagem == null) {
        break missingId;
      }

      id = R.id.tv_semresult;
      TextViewPlus tvSemresult = ViewBindings.findChildViewById(rootView, id);
      if (tvSemresult == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast of the root is the last point where bind can still
      // fail.
      return new ActivityListaMensagemBinding((LinearLayout) rootView, barraPesquisaExcluir, barraTituloMensagens, recycleLocais, recycleView, rlLocais, srl, tvSemConexao, tvSemMensagem, tvSemresult);
    }
    // Runs only after a break; e.g. a missing srl view gives a message ending in the
    // package-qualified name of that id, of the form package:id/srl.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not made to handle a layout that lacks a
    // required id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
