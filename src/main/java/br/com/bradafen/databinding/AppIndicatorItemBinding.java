/*
 * Binds an item layout with three TextViewPlus views, for a subtitle, a title and a value, under a
 * LinearLayout root. Callers inflate, or pass an existing view to bind(). bind() checks the
 * children in order and builds the binding only when all three are found, so a built binding never
 * holds a null field. A missing one ends in a NullPointerException that names its resource.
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
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/app_indicator_item.xml: the views its users read, looked up by id in bind().
 */
public final class AppIndicatorItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextViewPlus subtitle;

  @NonNull
  public final TextViewPlus title;

  @NonNull
  public final TextViewPlus value;

  public AppIndicatorItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewPlus subtitle,
      @NonNull TextViewPlus title,
      @NonNull TextViewPlus value) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The standalone path passes a null parent, so no container layout params are applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIndicatorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching, so the addView call below decides. That call needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_indicator_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIndicatorItemBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Only the first missing id is reported. With subtitle and title present but value absent, the
    // block breaks with id equal to R.id.value.
    missingId: {
      id = R.id.subtitle;
      TextViewPlus subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewPlus title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      // A view found under this id must be a TextViewPlus, or the assignment throws
      // ClassCastException.
      TextViewPlus value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The layout root is cast to LinearLayout, so its type must match.
      return new AppIndicatorItemBinding((LinearLayout) rootView, subtitle, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
