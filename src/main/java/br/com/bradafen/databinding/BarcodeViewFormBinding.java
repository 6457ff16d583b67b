/*
 * Binds a barcode form layout: a LinearLayout root with a description, a hint, an input and a
 * label. Both inflate paths hand the inflated root to bind(). bind() looks up the four children in
 * order and calls the constructor only when all are found. A missing one is reported through a
 * NullPointerException that names it, so a built binding never holds a null view.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/barcode_view_form.xml: the views its users read, looked up by id in bind().
 */
public final class BarcodeViewFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus description;

  @NonNull
  public final TextView hint;

  @NonNull
  public final EditTextPlus input;

  @NonNull
  public final TextView label;

  public BarcodeViewFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus description,
      @NonNull TextView hint,
      @NonNull EditTextPlus input,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.description = description;
    this.hint = hint;
    this.input = input;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeViewFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeViewFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent here only supplies layout params. Attachment follows below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.barcode_view_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeViewFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Checks run description, hint, input, label. The first null breaks out with id left at that
    // view's id.
    missingId: {
      id = R.id.description;
      TextViewPlus description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.hint;
      // hint and label are plain TextView while description is TextViewPlus. Each lookup casts to
      // its own declared type and throws ClassCastException on a mismatch.
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.input;
      // input must be an EditTextPlus at this id.
      EditTextPlus input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's root to be one.
      return new BarcodeViewFormBinding((LinearLayout) rootView, description, hint, input, label);
    }
    // For example, with description and hint found but input absent, the message ends with the
    // resource name of R.id.input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
