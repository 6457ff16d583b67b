/*
 * Both inflate overloads end in bind, which looks up iv_logo, lable_powered_by and logo_rodape in
 * that order. It returns them with the root, cast to LinearLayout, as one binding. The first id
 * with no view stops the lookups and is named in the NullPointerException thrown. Each bind call
 * searches the view tree again and builds a new binding.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/activity_splash_activity.xml: the views its users read, looked up by id in bind().
 */
public final class ActivitySplashActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextViewPlus lablePoweredBy;

  @NonNull
  public final ImageView logoRodape;

  public ActivitySplashActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLogo,
      @NonNull TextViewPlus lablePoweredBy,
      @NonNull ImageView logoRodape) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.lablePoweredBy = lablePoweredBy;
    this.logoRodape = logoRodape;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false; the root is added to parent only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashActivityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.lable_powered_by;
      TextViewPlus lablePoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (lablePoweredBy == null) {
        break missingId;
      }

      id = R.id.logo_rodape;
      ImageView logoRodape = ViewBindings.findChildViewById(rootView, id);
      if (logoRodape == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root of any type other than LinearLayout
      // fails this cast.
      return new ActivitySplashActivityBinding((LinearLayout) rootView, ivLogo, lablePoweredBy, logoRodape);
    }
    // Reached only through a break, with id still holding the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
