/*
 * Binds the views of its layout: left and right action containers, icons and text icons on both
 * sides, a title, a subtitle, a right label, an rlBack container, an inner headerRoot and view1.
 * inflate() produces the tree, bind() finds the twelve children by id and hands them to the
 * constructor, and getRoot() returns the outer RelativeLayout. The resulting object is immutable;
 * it holds references only and adds no behaviour. An id that cannot be found makes bind() throw a
 * NullPointerException naming it.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/app_header.xml: the views its users read, looked up by id in bind().
 */
public final class AppHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind(), cast to RelativeLayout. It is distinct from headerRoot, which
   * bind() finds among its descendants.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionsContainerLeft;

  @NonNull
  public final LinearLayout actionsContainerRight;

  @NonNull
  public final ImageView headerLeftIcon;

  @NonNull
  public final TextViewPlus headerLeftTextIcon;

  @NonNull
  public final ImageView headerRightIcon;

  @NonNull
  public final TextViewPlus headerRightLabel;

  @NonNull
  public final TextViewPlus headerRightTextIcon;

  /**
   * Found by R.id.header_root below the root, so it is a separate RelativeLayout from rootView
   * even though both share the type.
   */
  @NonNull
  public final RelativeLayout headerRoot;

  @NonNull
  public final TextViewPlus headerSubtitle;

  @NonNull
  public final TextViewPlus headerTitle;

  @NonNull
  public final RelativeLayout rlBack;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying the view1 id.
   */
  @NonNull
  public final View view1;

  /**
   * Assigns without checking. Nothing here confirms the views are non-null or come from one tree.
   */
  public AppHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionsContainerLeft,
      @NonNull LinearLayout actionsContainerRight,
      @NonNull ImageView headerLeftIcon,
      @NonNull TextViewPlus headerLeftTextIcon,
      @NonNull ImageView headerRightIcon,
      @NonNull TextViewPlus headerRightLabel,
      @NonNull TextViewPlus headerRightTextIcon,
      @NonNull RelativeLayout headerRoot,
      @NonNull TextViewPlus headerSubtitle,
      @NonNull TextViewPlus headerTitle,
      @NonNull RelativeLayout rlBack,
      @NonNull View view1) {
    this.rootView = rootView;
    this.actionsContainerLeft = actionsContainerLeft;
    this.actionsContainerRight = actionsContainerRight;
    this.headerLeftIcon = headerLeftIcon;
    this.headerLeftTextIcon = headerLeftTextIcon;
    this.headerRightIcon = headerRightIcon;
    this.headerRightLabel = headerRightLabel;
    this.headerRightTextIcon = headerRightTextIcon;
    this.headerRoot = headerRoot;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.rlBack = rlBack;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false so the result is the header's root rather than the parent.
    // Attaching is done explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppHeaderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Twelve lookups run in order and stop at the first miss. id then holds that view's id, so
    // only the first view not found is reported.
    missingId: {
      id = R.id.actions_container_left;
      LinearLayout actionsContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainerLeft == null) {
        break missingId;
      }

      id = R.id.actions_container_right;
      LinearLayout actionsContainerRight = ViewBindings.findChildViewById(rootView, id);
      if (actionsContainerRight == null) {
        break missingId;
      }

      id = R.id.header_left_icon;
      ImageView headerLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftIcon == null) {
        break missingId;
      }

      id = R.id.header_left_text_icon;
      TextViewPlus headerLeftTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftTextIcon == null) {
        break missingId;
      }

      id = R.id.header_right_icon;
      ImageView headerRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerRightIcon == null) {
        break missingId;
      }

      id = R.id.header_right_label;
      TextViewPlus headerRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (headerRightLabel == null) {
        break missingId;
      }

      id = R.id.header_right_text_icon;
      TextViewPlus headerRightTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerRightTextIcon == null) {
        break missingId;
      }

      id = R.id.header_root;
      RelativeLayout headerRoot = ViewBindings.findChildViewById(rootView, id);
      if (headerRoot == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextViewPlus headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextViewPlus headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root given to bind() is not a
      // RelativeLayout.
      return new AppHeaderBinding((RelativeLayout) rootView, actionsContainerLeft, actionsContainerRight, headerLeftIcon, headerLeftTextIcon, headerRightIcon, headerRightLabel, headerRightTextIcon, headerRoot, headerSubtitle, headerTitle, rlBack, view1);
    }
    // For example, a layout with no header_subtitle gives a message ending in
    // package:id/header_subtitle, from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
