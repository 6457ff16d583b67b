/*
 * Gives typed access to the eleven views of one form field layout, including a Flexbox container,
 * a RadioGroup, a Spinner, a SwitchPlus and several TextViewPlus labels. The root is not taken
 * from bind's argument; the constructor derives it from the checkbox container's parent. inflate
 * builds the tree and passes it to bind. bind resolves every id, stops at the first missing one,
 * and otherwise hands the views to the constructor. No cast is applied to the bound view, so its
 * type is unconstrained.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwitchPlus;
import br.com.bradafen.widgets.TextViewPlus;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for layout/nps_form_view.xml: the views its users read, looked up by id in bind().
 */
public final class NpsFormViewBinding implements ViewBinding {
  /**
   * Set from llCheckboxContainer's direct parent. It matches the view given to bind only if that
   * container is an immediate child of it.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FlexboxLayout llCheckboxContainer;

  @NonNull
  public final LinearLayout llSeek;

  @NonNull
  public final RadioGroup rgRadioGroup;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final Spinner sSelector;

  @NonNull
  public final SwitchPlus swSwitch;

  @NonNull
  public final TextViewPlus tvArrow;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  @NonNull
  public final TextViewPlus tvError;

  @NonNull
  public final TextViewPlus valueSlider;

  @NonNull
  public final View viewLinha;

  public NpsFormViewBinding(@NonNull FlexboxLayout llCheckboxContainer,
      @NonNull LinearLayout llSeek,
      @NonNull RadioGroup rgRadioGroup,
      @NonNull RelativeLayout rl,
      @NonNull Spinner sSelector,
      @NonNull SwitchPlus swSwitch,
      @NonNull TextViewPlus tvArrow,
      @NonNull TextViewPlus tvDescricaoForm,
      @NonNull TextViewPlus tvError,
      @NonNull TextViewPlus valueSlider,
      @NonNull View viewLinha) {
    // The callers pass only the children; the root is the parent they share in the layout.
    this.rootView = (View) llCheckboxContainer.getParent();
    // llCheckboxContainer must already be attached when this runs, since the root was read from
    // its parent just before; a detached container leaves rootView null.
    this.llCheckboxContainer = llCheckboxContainer;
    this.llSeek = llSeek;
    this.rgRadioGroup = rgRadioGroup;
    this.rl = rl;
    this.sSelector = sSelector;
    this.swSwitch = swSwitch;
    this.tvArrow = tvArrow;
    this.tvDescricaoForm = tvDescricaoForm;
    this.tvError = tvError;
    this.valueSlider = valueSlider;
    this.viewLinha = viewLinha;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NpsFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NpsFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, attaching is done by the addView
    // below, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.nps_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NpsFormViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // Ids are tried in alphabetical order; the first one not found stops the scan, so later ids
      // stay unchecked.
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

      id = R.id.sw_switch;
      SwitchPlus swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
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

      id = R.id.value_slider;
      TextViewPlus valueSlider = ViewBindings.findChildViewById(rootView, id);
      if (valueSlider == null) {
        break missingId;
      }

      id = R.id.view_linha;
      // Typed as plain View, so any view class carrying view_linha satisfies this lookup.
      View viewLinha = ViewBindings.findChildViewById(rootView, id);
      if (viewLinha == null) {
        break missingId;
      }

      // The argument order must match the constructor. Five arguments are TextViewPlus or View, so
      // a swap among them would compile yet bind the wrong view to a field.
      return new NpsFormViewBinding(llCheckboxContainer, llSeek, rgRadioGroup, rl, sSelector, swSwitch, tvArrow, tvDescricaoForm, tvError, valueSlider, viewLinha);
    }
    // Only reached through a break, with id left at the first missing view; its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
