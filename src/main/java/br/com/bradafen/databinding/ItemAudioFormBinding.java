/*
 * Gives typed access to the eleven views of one audio form item. Unlike holders that receive their
 * root, this one derives the root from the card's parent. inflate builds the tree and feeds it to
 * bind. bind looks up every child by id, stops at the first one missing, and passes the views it
 * found to the constructor. bind never casts the view it is given, so any root type is accepted as
 * long as every id is found beneath it.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/item_audio_form.xml: the views its users read, looked up by id in bind().
 */
public final class ItemAudioFormBinding implements ViewBinding {
  /**
   * Taken from card's direct parent. It equals the view given to bind only when card is an
   * immediate child of that view; if card sits deeper, getRoot returns the intermediate container
   * instead.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout flItemImgDesc;

  @NonNull
  public final FrameLayout flRepeat;

  @NonNull
  public final ImageView imgWave;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvItemAudioDesc;

  @NonNull
  public final TextView tvItemTimer;

  @NonNull
  public final TextViewPlus tvpIconGravacao;

  @NonNull
  public final TextViewPlus tvpIconGravacaoAndamento;

  public ItemAudioFormBinding(@NonNull CardView card,
      @NonNull FrameLayout flItemImgDesc,
      @NonNull FrameLayout flRepeat,
      @NonNull ImageView imgWave,
      @NonNull ImageView ivDelete,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextView tvError,
      @NonNull TextView tvItemAudioDesc,
      @NonNull TextView tvItemTimer,
      @NonNull TextViewPlus tvpIconGravacao,
      @NonNull TextViewPlus tvpIconGravacaoAndamento) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) card.getParent();
    // card must already have a parent when the constructor runs, because the root is read from it
    // just above; a detached card leaves rootView null.
    this.card = card;
    this.flItemImgDesc = flItemImgDesc;
    this.flRepeat = flRepeat;
    this.imgWave = imgWave;
    this.ivDelete = ivDelete;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.tvItemAudioDesc = tvItemAudioDesc;
    this.tvItemTimer = tvItemTimer;
    this.tvpIconGravacao = tvpIconGravacao;
    this.tvpIconGravacaoAndamento = tvpIconGravacaoAndamento;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the derived container, not necessarily the view that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static ItemAudioFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params. Attaching, when asked
    // for, is the explicit addView below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_audio_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id and stop at the first null. Later ids are not
      // checked, so only one missing view is reported per failure.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.fl_item_img_desc;
      FrameLayout flItemImgDesc = ViewBindings.findChildViewById(rootView, id);
      if (flItemImgDesc == null) {
        break missingId;
      }

      id = R.id.fl_repeat;
      FrameLayout flRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flRepeat == null) {
        break missingId;
      }

      id = R.id.img_wave;
      ImageView imgWave = ViewBindings.findChildViewById(rootView, id);
      if (imgWave == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_item_audio_desc;
      TextView tvItemAudioDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemAudioDesc == null) {
        break missingId;
      }

      id = R.id.tv_item_timer;
      TextView tvItemTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTimer == null) {
        break missingId;
      }

      id = R.id.tvp_icon_gravacao;
      TextViewPlus tvpIconGravacao = ViewBindings.findChildViewById(rootView, id);
      if (tvpIconGravacao == null) {
        break missingId;
      }

      id = R.id.tvp_icon_gravacao_andamento;
      TextViewPlus tvpIconGravacaoAndamento = ViewBindings.findChildViewById(rootView, id);
      if (tvpIconGravacaoAndamento == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several views share a type (two
      // FrameLayouts, two ImageViews, three TextViews, three TextViewPluses), so swapping two of
      // them would still compile but wire the wrong view to a field.
      return new ItemAudioFormBinding(card, flItemImgDesc, flRepeat, imgWave, ivDelete, tvDescricaoForm, tvError, tvItemAudioDesc, tvItemTimer, tvpIconGravacao, tvpIconGravacaoAndamento);
    }
    // Only reached through a break, so id is the first missing view. getResourceName turns it into
    // a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
