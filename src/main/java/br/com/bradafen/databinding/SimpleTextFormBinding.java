/*
 * Holds the views of an inflated text-entry form as final fields: a LinearLayout root and thirteen
 * children. Among the children are an EditTextPlus, a TextInputLayout, a RepeatButtonView with its
 * containers and a ShimmerFrameLayout. Either inflate overload builds the tree from
 * R.layout.simple_text_form and hands its root to bind, which looks the children up in a fixed
 * order and constructs the binding only when all are found. The first lookup that returns null
 * ends the search and raises a NullPointerException naming that id.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.forms.RepeatButtonView;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for layout/simple_text_form.xml: the views its users read, looked up by id in bind().
 */
public final class SimpleTextFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus btnRemoveChildren;

  @NonNull
  public final RepeatButtonView btnRepeat;

  @NonNull
  public final EditTextPlus etText;

  @NonNull
  public final FrameLayout flRepeat;

  @NonNull
  public final LinearLayout llRepeatContainer;

  @NonNull
  public final ShimmerFrameLayout mShimmerViewContainer;

  @NonNull
  public final RelativeLayout rlCardbasedFreetext;

  @NonNull
  public final TextInputLayout tilSenha;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvError;

  @NonNull
  public final TextViewPlus tvIcon;

  @NonNull
  public final TextViewPlus tvIconClear;

  @NonNull
  public final View viewLinha;

  /**
   * Stores the views as given; only bind guarantees they come from one inflated tree, so direct
   * callers must keep that rule themselves.
   */
  public SimpleTextFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus btnRemoveChildren,
      @NonNull RepeatButtonView btnRepeat,
      @NonNull EditTextPlus etText,
      @NonNull FrameLayout flRepeat,
      @NonNull LinearLayout llRepeatContainer,
      @NonNull ShimmerFrameLayout mShimmerViewContainer,
      @NonNull RelativeLayout rlCardbasedFreetext,
      @NonNull TextInputLayout tilSenha,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus tvIcon,
      @NonNull TextViewPlus tvIconClear,
      @NonNull View viewLinha) {
    this.rootView = rootView;
    this.btnRemoveChildren = btnRemoveChildren;
    this.btnRepeat = btnRepeat;
    this.etText = etText;
    this.flRepeat = flRepeat;
    this.llRepeatContainer = llRepeatContainer;
    this.mShimmerViewContainer = mShimmerViewContainer;
    this.rlCardbasedFreetext = rlCardbasedFreetext;
    this.tilSenha = tilSenha;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.tvIcon = tvIcon;
    this.tvIconClear = tvIconClear;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleTextFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater returns the layout's root instead of parent, which only lends
    // layout params; the root joins parent only through addView below.
    View root = inflater.inflate(R.layout.simple_text_form, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.btn_remove_children;
      // The assignment casts the lookup's result to TextViewPlus, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view error.
      TextViewPlus btnRemoveChildren = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveChildren == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      RepeatButtonView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditTextPlus etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.fl_repeat;
      FrameLayout flRepeat = ViewBindings.findChildViewById(rootView, id);
      if (flRepeat == null) {
        break missingId;
      }

      id = R.id.ll_repeat_container;
      LinearLayout llRepeatContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRepeatContainer == null) {
        break missingId;
      }

      // Uses R.id.m_shimmer_view_container, the same id as SimpleSelectListFormBinding and not
      // R.id.mShimmerViewContainer.
      id = R.id.m_shimmer_view_container;
      ShimmerFrameLayout mShimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mShimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.rl_cardbased_freetext;
      RelativeLayout rlCardbasedFreetext = ViewBindings.findChildViewById(rootView, id);
      if (rlCardbasedFreetext == null) {
        break missingId;
      }

      // Searched only after the seven lookups before it succeed; an earlier miss means tilSenha is
      // never searched and is not named in the message.
      id = R.id.til_senha;
      TextInputLayout tilSenha = ViewBindings.findChildViewById(rootView, id);
      if (tilSenha == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextViewPlus tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextViewPlus tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_icon_clear;
      TextViewPlus tvIconClear = ViewBindings.findChildViewById(rootView, id);
      if (tvIconClear == null) {
        break missingId;
      }

      id = R.id.view_linha;
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      // Every lookup succeeded; the LinearLayout cast on the root is checked last, after all
      // thirteen children were found.
      return new SimpleTextFormBinding((LinearLayout) rootView, btnRemoveChildren, btnRepeat, etText, flRepeat, llRepeatContainer, mShimmerViewContainer, rlCardbasedFreetext, tilSenha, tvDescricaoForm, tvError, tvIcon, tvIconClear, viewLinha);
    }
    // id holds the first failed lookup: if et_text is absent, the message names et_text even if
    // later views such as tv_icon are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
