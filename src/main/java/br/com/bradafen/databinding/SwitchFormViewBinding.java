/*
 * Binds the switch_form_view layout: a LinearLayout root holding a SwitchCompat and a TextViewPlus
 * description. inflate() builds the tree, attaches it if asked, and passes the root to bind().
 * bind() finds sw_switch and tv_descricao_form, then builds the binding, or throws a
 * NullPointerException naming the first id not found.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/switch_form_view.xml: the views its users read, looked up by id in bind().
 */
public final class SwitchFormViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swSwitch;

  @NonNull
  public final TextViewPlus tvDescricaoForm;

  public SwitchFormViewBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swSwitch,
      @NonNull TextViewPlus tvDescricaoForm) {
    this.rootView = rootView;
    this.swSwitch = swSwitch;
    this.tvDescricaoForm = tvDescricaoForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the new root for bind(). When attachToParent is true, it is added to
    // parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.switch_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchFormViewBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // sw_switch is checked first, so with both children missing the message names sw_switch.
    missingId: {
      id = R.id.sw_switch;
      SwitchCompat swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      id = R.id.tv_descricao_form;
      TextViewPlus tvDescricaoForm = ViewBindings.findChildViewById(rootView, id);
      if (tvDescricaoForm == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new SwitchFormViewBinding((LinearLayout) rootView, swSwitch, tvDescricaoForm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
