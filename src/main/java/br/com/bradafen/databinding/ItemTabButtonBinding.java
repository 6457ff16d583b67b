/*
 * Binds the item_tab_button layout. inflate() builds the tree, and bind() looks up the container,
 * divider and label below the root and passes them, with the FrameLayout root, to the constructor.
 * A missing child makes bind() throw a NullPointerException naming its resource id, so an instance
 * returned by bind() holds all three views.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/item_tab_button.xml: the views its users read, looked up by id in bind().
 */
public final class ItemTabButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextViewPlus label;

  public ItemTabButtonBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container,
      @NonNull View divider,
      @NonNull TextViewPlus label) {
    this.rootView = rootView;
    this.container = container;
    this.divider = divider;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false keeps the returned view the new root, not parent. Attaching
    // afterwards still adds it, but then parent must not be null.
    View root = inflater.inflate(R.layout.item_tab_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabButtonBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run container, then divider, then label, and the first one missing is reported. For
    // example, with divider and label both absent, id holds divider at the break, so the message
    // names divider.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewPlus label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or the cast throws ClassCastException.
      return new ItemTabButtonBinding((FrameLayout) rootView, container, divider, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
