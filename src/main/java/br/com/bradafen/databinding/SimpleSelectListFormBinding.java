/*
 * Holds the views of an inflated list-selection form as final fields: a LinearLayout root and
 * thirteen children. Among the children are a ChipGroup, a ConstraintLayout, a Spinner and a
 * ShimmerFrameLayout. Either inflate overload builds the tree from
 * R.layout.simple_select_list_form and passes its root to bind, which looks each child up in a
 * fixed order, stops at the first one missing and throws a NullPointerException naming its id.
 * Only a complete set reaches the constructor, and the root is cast to LinearLayout at that point.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for layout/simple_select_list_form.xml: the views its users read, looked up by id in bind().
 */
public final class SimpleSelectListFormBinding implements ViewBinding {
  /**
   * Typed LinearLayout, so getRoot returns a LinearLayout and callers need no cast.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A material ChipGroup here, unlike the FrameLayout field of the same name in
   * SimpleSelectFormBinding.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout clCardbased;

  @NonNull
  public final TextViewPlus fakeSpinnerValue;

  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final LinearLayout llSeek;

  @NonNull
  public final ShimmerFrameLayout mShimmerViewContainer;

  @NonNull
  public final Spinner sSelector;

  @NonNull
  public final TextViewPlus tvArrow;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvError;

  @NonNull
  public final TextViewPlus tvSearch;

  @NonNull
  public final View viewLinha;

  /**
   * Unlike the View-rooted bindings, the root is passed in rather than derived from a child, so it
   * is whatever LinearLayout the caller hands over.
   */
  public SimpleSelectListFormBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout clCardbased,
      @NonNull TextViewPlus fakeSpinnerValue,
      @NonNull FrameLayout flSelect,
      @NonNull ImageView imgLoading,
      @NonNull LinearLayout llSeek,
      @NonNull ShimmerFrameLayout mShimmerViewContainer,
      @NonNull Spinner sSelector,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus tvSearch,
      @NonNull View viewLinha) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.clCardbased = clCardbased;
    this.fakeSpinnerValue = fakeSpinnerValue;
    this.flSelect = flSelect;
    this.imgLoading = imgLoading;
    this.llSeek = llSeek;
    this.mShimmerViewContainer = mShimmerViewContainer;
    this.sSelector = sSelector;
    this.tvArrow = tvArrow;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.tvSearch = tvSearch;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectListFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectListFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the layout's root is returned rather than parent; attaching happens
    // below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_select_list_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectListFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.chip_group;
      // Each result is cast to its declared type on assignment, so an id that names a view of
      // another class throws ClassCastException, not the missing-view error.
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.cl_cardbased;
      ConstraintLayout clCardbased = ViewBindings.findChildViewById(rootView, id);
      if (clCardbased == null) {
        break missingId;
      }

      id = R.id.fake_spinner_value;
      TextViewPlus fakeSpinnerValue = ViewBindings.findChildViewById(rootView, id);
      if (fakeSpinnerValue == null) {
        break missingId;
      }

      id = R.id.fl_select;
      FrameLayout flSelect = ViewBindings.findChildViewById(rootView, id);
      if (flSelect == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.ll_seek;
      LinearLayout llSeek = ViewBindings.findChildViewById(rootView, id);
      if (llSeek == null) {
        break missingId;
      }

      // Looked up as R.id.m_shimmer_view_container, not the R.id.mShimmerViewContainer used by
      // SimpleSelectFormBinding, though both fill a field of the same name.
      id = R.id.m_shimmer_view_container;
      ShimmerFrameLayout mShimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mShimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.s_selector;
      Spinner sSelector = ViewBindings.findChildViewById(rootView, id);
      if (sSelector == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      TextViewPlus tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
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

      id = R.id.tv_search;
      TextViewPlus tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.view_linha;
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the LinearLayout cast comes last, so a
      // wrong root type is reported only when every child exists.
      return new SimpleSelectListFormBinding((LinearLayout) rootView, chipGroup, clCardbased, fakeSpinnerValue, flSelect, imgLoading, llSeek, mShimmerViewContainer, sSelector, tvArrow, tvDescricaoForm, tvError, tvSearch, viewLinha);
    }
    // id holds the first failed lookup: with chip_group and cl_cardbased present but
    // fake_spinner_value absent, the message names fake_spinner_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
