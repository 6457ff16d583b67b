/*
 * Binds actv_notificacao_popup, a RelativeLayout root with a negative_button and a
 * positive_button. inflate builds the tree, optionally attaches it, and hands the root to bind.
 * bind looks up the negative button first, then the positive one, and either builds the binding or
 * throws naming the first absent id.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for layout/actv_notificacao_popup.xml: the views its users read, looked up by id in bind().
 */
public final class ActvNotificacaoPopupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ButtonPlus negativeButton;

  @NonNull
  public final ButtonPlus positiveButton;

  /**
   * Both buttons are ButtonPlus, so swapping the two arguments compiles and stores each in the
   * other's field; keep the order used in bind.
   */
  public ActvNotificacaoPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ButtonPlus negativeButton,
      @NonNull ButtonPlus positiveButton) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvNotificacaoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvNotificacaoPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false so the inflater returns the root itself; attaching is done below only
    // when asked.
    View root = inflater.inflate(R.layout.actv_notificacao_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvNotificacaoPopupBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.negative_button;
      ButtonPlus negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      ButtonPlus positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      return new ActvNotificacaoPopupBinding((RelativeLayout) rootView, negativeButton, positiveButton);
    }
    // If both buttons are absent, the message names negative_button, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
