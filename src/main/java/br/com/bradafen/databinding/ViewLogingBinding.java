/*
 * Wraps the inflated view_loging layout. inflate() builds the view tree, then bind() finds the
 * Lottie animation child by id and pairs it with the root, which must be a LinearLayout.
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
import br.com.bradafen.santacasaba.pacientes.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for layout/view_loging.xml: the views its users read, looked up by id in bind().
 */
public final class ViewLogingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottieLoad;

  public ViewLogingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottieLoad) {
    this.rootView = rootView;
    this.lottieLoad = lottieLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false here, so the root is added only by the explicit addView
    // below; a non-null parent still supplies layout params. Passing true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_loging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // A successful lookup returns from inside this labeled block; breaking out means the view was
    // absent, and id still holds the id to report.
    missingId: {
      id = R.id.lottie_load;
      LottieAnimationView lottieLoad = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoad == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewLogingBinding((LinearLayout) rootView, lottieLoad);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
