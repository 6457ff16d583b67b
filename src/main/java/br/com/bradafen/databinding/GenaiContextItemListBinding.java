/*
 * Wraps one inflated item layout as a typed holder of its LinearLayout root and five child views.
 * Either inflate overload builds the view tree from the layout resource and hands it to bind. bind
 * finds each child by id in a fixed order and builds the holder through the constructor. bind can
 * also be called directly on a tree inflated elsewhere. All fields are final and set once, so a
 * holder stays tied to the one tree it was built from.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/genai_context_item_list.xml: the views its users read, looked up by id in bind().
 */
public final class GenaiContextItemListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus arrowRight;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextViewPlus description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewPlus title;

  public GenaiContextItemListBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus arrowRight,
      @NonNull CardView card,
      @NonNull TextViewPlus description,
      @NonNull ImageView icon,
      @NonNull TextViewPlus title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.card = card;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GenaiContextItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GenaiContextItemListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, whatever attachToParent says, so here the parent
    // only supplies layout params. Attaching is done explicitly below. A true flag with a null
    // parent therefore fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.genai_context_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GenaiContextItemListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.arrow_right;
      // Ids are checked in alphabetical order and the first null stops the scan. Ids after it are
      // never checked, so fixing one missing view can expose the next one on a later run.
      TextViewPlus arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.description;
      TextViewPlus description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewPlus title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast assumes the given root is a
      // LinearLayout; a tree with any other root type throws ClassCastException here instead of
      // the missing-view error.
      return new GenaiContextItemListBinding((LinearLayout) rootView, arrowRight, card, description, icon, title);
    }
    // Control lands here only through a break, so id still holds the first id not found. For
    // example, if arrow_right exists but card does not, the message names card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
