/*
 * Holds the views of an inflated page-header layout as final fields: a LinearLayout root and five
 * children found by id. Either inflate overload builds the tree from
 * R.layout.pageheader_template_b and passes its root to bind. bind looks the children up one at a
 * time in a fixed order and builds the binding only when all five are found. A lookup that comes
 * back null stops the sequence at once and becomes a NullPointerException naming that id.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/pageheader_template_b.xml: the views its users read, looked up by id in bind().
 */
public final class PageheaderTemplateBBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final TextViewPlus icoAction;

  @NonNull
  public final ImageView logo;

  /**
   * Stores the given views as they are; only bind checks that they were found under one root, so
   * direct callers must keep that rule themselves.
   */
  public PageheaderTemplateBBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionsContainer,
      @NonNull ImageView backgroundImage,
      @NonNull FrameLayout flContainer,
      @NonNull TextViewPlus icoAction,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.actionsContainer = actionsContainer;
    this.backgroundImage = backgroundImage;
    this.flContainer = flContainer;
    this.icoAction = icoAction;
    this.logo = logo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageheaderTemplateBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageheaderTemplateBBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root instead of parent, while parent
    // still lends its layout params; addView then attaches it, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pageheader_template_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageheaderTemplateBBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.actions_container;
      LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ico_action;
      TextViewPlus icoAction = ViewBindings.findChildViewById(rootView, id);
      if (icoAction == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new PageheaderTemplateBBinding((LinearLayout) rootView, actionsContainer, backgroundImage, flContainer, icoAction, logo);
    }
    // Reached only by a break, so id is the first view not found: with actions_container and
    // background_image present but fl_container absent, the message names fl_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
