/*
 * Binds an indicator layout: a LinearLayout root holding a LinearLayout of dots, a FrameLayout and
 * an indicator view. inflate() always ends in bind(), which finds the three children by id in
 * order and calls the constructor only after all are found. The first absent child is named in a
 * NullPointerException, so a built binding has every field set.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Binding for layout/app_indicator.xml: the views its users read, looked up by id in bind().
 */
public final class AppIndicatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout dots;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final View indicator;

  public AppIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dots,
      @NonNull FrameLayout frame,
      @NonNull View indicator) {
    this.rootView = rootView;
    this.dots = dots;
    this.frame = frame;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent gives layout params, while attaching is done by hand below.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.app_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIndicatorBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookup order is dots, frame, indicator. For example, if frame is missing, dots has already
    // been found and the message names frame.
    missingId: {
      id = R.id.dots;
      LinearLayout dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.indicator;
      // indicator is typed as plain View, so any view with this id is accepted without a type
      // check.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new AppIndicatorBinding((LinearLayout) rootView, dots, frame, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
