/*
 * Holds the views of an inflated selection form as final fields: sixteen children of several
 * kinds, plus the root they share. Among them are a Spinner, a RadioGroup, an autocomplete field,
 * a FlexboxLayout and a ShimmerFrameLayout. Either inflate overload builds the tree from
 * R.layout.simple_select_form and hands its root to bind, which finds the children one at a time
 * in a fixed order and builds the binding only if all sixteen are present. The first lookup that
 * returns null ends the search and becomes a NullPointerException naming that id. Of the two
 * constructors, the public one derives the root from chipGroup's parent, and the private one is
 * what bind uses with its own argument.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.AutocompleteTextPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for layout/simple_select_form.xml: the views its users read, looked up by id in bind().
 */
public final class SimpleSelectFormBinding implements ViewBinding {
  /**
   * Typed as View with no cast, so bind accepts any view as root; which view ends up here depends
   * on the constructor used.
   */
  @NonNull
  public final View rootView;

  /**
   * A FrameLayout here, while SimpleSelectListFormBinding types its chipGroup as a ChipGroup, so
   * code shared between the two cannot rely on one field type.
   */
  @NonNull
  public final FrameLayout chipGroup;

  @NonNull
  public final AutocompleteTextPlus etAutocomplete;

  /**
   * An AppCompatTextView here but a TextViewPlus in SimpleSelectListFormBinding, under the same id
   * name fake_spinner_value.
   */
  @NonNull
  public final AppCompatTextView fakeSpinnerValue;

  @NonNull
  public final FrameLayout flSelect;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final FlexboxLayout llCheckboxContainer;

  @NonNull
  public final LinearLayout llSeek;

  @NonNull
  public final ShimmerFrameLayout mShimmerViewContainer;

  @NonNull
  public final RadioGroup rgRadioGroup;

  @NonNull
  public final RelativeLayout rl;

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
   * Delegates to the private constructor, so the two paths differ only in where the root comes
   * from; getRoot then returns chipGroup's direct parent even if the other views sit elsewhere.
   */
  public SimpleSelectFormBinding(@NonNull FrameLayout chipGroup,
      @NonNull AutocompleteTextPlus etAutocomplete,
      @NonNull AppCompatTextView fakeSpinnerValue,
      @NonNull FrameLayout flSelect,
      @NonNull ImageView imgLoading,
      @NonNull FlexboxLayout llCheckboxContainer,
      @NonNull LinearLayout llSeek,
      @NonNull ShimmerFrameLayout mShimmerViewContainer,
      @NonNull RadioGroup rgRadioGroup,
      @NonNull RelativeLayout rl,
      @NonNull Spinner sSelector,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus tvSearch,
      @NonNull View viewLinha) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this((View) chipGroup.getParent(), chipGroup, etAutocomplete, fakeSpinnerValue, flSelect, imgLoading, llCheckboxContainer, llSeek, mShimmerViewContainer, rgRadioGroup, rl, sSelector, tvArrow, tvDescricaoForm, tvError, tvSearch, viewLinha);
  }

  /**
   * Assigns every field once; bind reaches it with its own argument as the root.
   */
  private SimpleSelectFormBinding(@NonNull View rootView, @NonNull FrameLayout chipGroup,
      @NonNull AutocompleteTextPlus etAutocomplete,
      @NonNull AppCompatTextView fakeSpinnerValue,
      @NonNull FrameLayout flSelect,
      @NonNull ImageView imgLoading,
      @NonNull FlexboxLayout llCheckboxContainer,
      @NonNull LinearLayout llSeek,
      @NonNull ShimmerFrameLayout mShimmerViewContainer,
      @NonNull RadioGroup rgRadioGroup,
      @NonNull RelativeLayout rl,
      @NonNull Spinner sSelector,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus tvSearch,
      @NonNull View viewLinha) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.etAutocomplete = etAutocomplete;
    this.fakeSpinnerValue = fakeSpinnerValue;
    this.flSelect = flSelect;
    this.imgLoading = imgLoading;
    this.llCheckboxContainer = llCheckboxContainer;
    this.llSeek = llSeek;
    this.mShimmerViewContainer = mShimmerViewContainer;
    this.rgRadioGroup = rgRadioGroup;
    this.rl = rl;
    this.sSelector = sSelector;
    this.tvArrow = tvArrow;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.tvSearch = tvSearch;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSelectFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSelectFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the call returns the layout's root rather than parent; parent,
    // when given, only lends layout params until addView below.
    View root = inflater.inflate(R.layout.simple_select_form, parent, false);
    if (attachToParent) {
      // Called on parent directly, so attachToParent true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSelectFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.chip_group;
      // Each lookup is cast at its assignment, so a view with this id but of another class raises
      // ClassCastException rather than the missing-view error.
      FrameLayout chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.et_autocomplete;
      AutocompleteTextPlus etAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (etAutocomplete == null) {
        break missingId;
      }

      id = R.id.fake_spinner_value;
      AppCompatTextView fakeSpinnerValue = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.ll_checkbox_container;
      FlexboxLayout llCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.ll_seek;
      LinearLayout llSeek = ViewBindings.findChildViewById(rootView, id);
      if (llSeek == null) {
        break missingId;
      }

      // This id is R.id.mShimmerViewContainer, while SimpleSelectListFormBinding and
      // SimpleTextFormBinding look up R.id.m_shimmer_view_container for a field of the same name;
      // the layout must carry this exact id.
      id = R.id.mShimmerViewContainer;
      ShimmerFrameLayout mShimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mShimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.rg_radio_group;
      RadioGroup rgRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgRadioGroup == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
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

      // Reached only when all sixteen lookups succeeded; rootView is passed through unchanged, so
      // getRoot returns exactly the view bind received.
      return new SimpleSelectFormBinding(rootView, chipGroup, etAutocomplete, fakeSpinnerValue, flSelect, imgLoading, llCheckboxContainer, llSeek, mShimmerViewContainer, rgRadioGroup, rl, sSelector, tvArrow, tvDescricaoForm, tvError, tvSearch, viewLinha);
    }
    // id is the first failed lookup: if tv_arrow is absent, the message names tv_arrow, and
    // tv_descricao_form onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
