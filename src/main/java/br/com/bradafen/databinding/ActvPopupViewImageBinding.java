/*
 * Binds actv_popup_view_image, a RelativeLayout root holding two TextViewPlus labels, a
 * ViewLoading and a ZoomageView. inflate builds the tree, may attach it to a parent, then calls
 * bind. bind looks up message_label, title_label, loading_view and image_view in that order and
 * throws a NullPointerException naming the first one missing. The root is private and reached
 * through getRoot, while the four child views are public final fields.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.widgets.TextViewPlus;
import br.com.bradafen.widgets.ZoomageView;

public final class ActvPopupViewImageBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ViewLoading loadingView;
    public final ZoomageView imageView;
    public final TextViewPlus messageLabel;
    public final TextViewPlus titleLabel;

    /**
     * Parameter order (messageLabel, titleLabel, loadingView, imageView) differs from field order.
     * The two labels share a type, so swapping them compiles and stores each in the other's field.
     */
    public ActvPopupViewImageBinding(
            RelativeLayout rootView,
            TextViewPlus messageLabel,
            TextViewPlus titleLabel,
            ViewLoading loadingView,
            ZoomageView imageView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.messageLabel = messageLabel;
        this.titleLabel = titleLabel;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

  @NonNull
  public static ActvPopupViewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvPopupViewImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false so the return value is the root, not parent.
    View root = inflater.inflate(R.layout.actv_popup_view_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvPopupViewImageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.message_label;
      TextViewPlus messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }
      id = R.id.title_label;
      TextViewPlus titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }
      id = R.id.loading_view;
      ViewLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.image_view;
      ZoomageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast happens after all four lookups. The argument order matches the
      // constructor's, not the field list.
      return new ActvPopupViewImageBinding((RelativeLayout) rootView, messageLabel, titleLabel, loadingView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
