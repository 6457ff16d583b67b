/*
 * Gives a screen typed access to the eight child views of the activity_detalhamento_mensagem
 * layout and to its LinearLayout root. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id and passes them all to the constructor, and
 * it can also be called alone on a tree inflated elsewhere. A binding either holds every view or
 * is never created, since any missing id throws before the constructor runs.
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
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/activity_detalhamento_mensagem.xml: the views its users read, looked up by id in bind().
 */
public final class ActivityDetalhamentoMensagemBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, which casts it to LinearLayout, so a layout with another root
   * type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bgActions;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final TextViewPlus ivStatus;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout rlActions;

  @NonNull
  public final TextViewPlus tvAssunto;

  @NonNull
  public final TextViewPlus tvData;

  @NonNull
  public final TextViewPlus tvRemetente;

  /**
   * Stores each view as given, with no null or type checks; bind calls it only after all eight
   * lookups have succeeded.
   */
  public ActivityDetalhamentoMensagemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bgActions,
      @NonNull ViewAppHeader header,
      @NonNull TextViewPlus ivStatus,
      @NonNull LinearLayout llContainer,
      @NonNull LinearLayout rlActions,
      @NonNull TextViewPlus tvAssunto,
      @NonNull TextViewPlus tvData,
      @NonNull TextViewPlus tvRemetente) {
    this.rootView = rootView;
    this.bgActions = bgActions;
    this.header = header;
    this.ivStatus = ivStatus;
    this.llContainer = llContainer;
    this.rlActions = rlActions;
    this.tvAssunto = tvAssunto;
    this.tvData = tvData;
    this.tvRemetente = tvRemetente;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalhamentoMensagemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalhamentoMensagemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root, which bind
    // needs; parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_detalhamento_mensagem, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here; parent must be non-null whenever attachToParent is true,
      // or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetalhamentoMensagemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Every lookup sets id first, so a break leaves id on the view that failed and the later views
    // go unchecked; e.g. with bg_actions found but header absent, the block exits holding
    // R.id.header.
    missingId: {
      id = R.id.bg_actions;
      FrameLayout bgActions = ViewBindings.findChildViewById(rootView, id);
      if (bgActions == null) {
        break missingId;
      }

      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_status;
      TextViewPlus ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.rl_actions;
      LinearLayout rlActions = ViewBindings.findChildViewById(rootView, id);
      if (rlActions == null) {
        break missingId;
      }

      id = R.id.tv_assunto;
      TextViewPlus tvAssunto = ViewBindings.findChildViewById(rootView, id);
      if (tvAssunto == null) {
        break missingId;
      }

      id = R.id.tv_data;
      TextViewPlus tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tv_remetente;
      TextViewPlus tvRemetente = ViewBindings.findChildViewById(rootView, id);
      if (tvRemetente == null) {
        break missingId;
      }

      return new ActivityDetalhamentoMensagemBinding((LinearLayout) rootView, bgActions, header, ivStatus, llContainer, rlActions, tvAssunto, tvData, tvRemetente);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
