/*
 * Binds image_form, a LinearLayout root that holds the TextViewPlus views description_view and
 * title_view and a GridViewFullHeight grid_view. The inflate overloads only inflate the layout,
 * optionally attach it, and delegate to bind. bind resolves description_view, grid_view and
 * title_view in that order and throws on the first one that is absent, naming it through
 * getResourceName. A returned binding therefore has every field non-null.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.GridViewFullHeight;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/image_form.xml: the views its users read, looked up by id in bind().
 */
public final class ImageFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus descriptionView;

  @NonNull
  public final GridViewFullHeight gridView;

  @NonNull
  public final TextViewPlus titleView;

  public ImageFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus descriptionView,
      @NonNull GridViewFullHeight gridView,
      @NonNull TextViewPlus titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.gridView = gridView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, addView below is called on
    // it, so it must not be null then.
    View root = inflater.inflate(R.layout.image_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageFormBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      // The lookup order decides which error is reported: if grid_view and title_view are both
      // absent, the message names grid_view.
      id = R.id.description_view;
      TextViewPlus descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridViewFullHeight gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextViewPlus titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. A layout with another root type
      // fails here with ClassCastException, not in the id checks.
      return new ImageFormBinding((LinearLayout) rootView, descriptionView, gridView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
