/*
 * Binds the support_sheet_layout layout: a LinearLayout root with three ButtonPlus buttons and an
 * error_message view. inflate() builds the tree, attaches it on request, and hands the root to
 * bind(). bind() looks up btn_disable, btn_ok, btn_send and error_message in that order and passes
 * them to the constructor. bind() throws a NullPointerException carrying the resource name of the
 * first missing id.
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
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for layout/support_sheet_layout.xml: the views its users read, looked up by id in bind().
 */
public final class SupportSheetLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus btnDisable;

  @NonNull
  public final ButtonPlus btnOk;

  @NonNull
  public final ButtonPlus btnSend;

  /**
   * Typed as a plain View, so callers that need text methods must cast it themselves.
   */
  @NonNull
  public final View errorMessage;

  public SupportSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus btnDisable,
      @NonNull ButtonPlus btnOk,
      @NonNull ButtonPlus btnSend,
      @NonNull View errorMessage) {
    this.rootView = rootView;
    this.btnDisable = btnDisable;
    this.btnOk = btnOk;
    this.btnSend = btnSend;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportSheetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the new root, not parent, is returned and bound.
    // attachToParent true then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.support_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportSheetLayoutBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // The first absent view decides the message. For example, if btn_ok and btn_send are both
    // missing, id holds btn_ok when the block breaks.
    missingId: {
      id = R.id.btn_disable;
      ButtonPlus btnDisable = ViewBindings.findChildViewById(rootView, id);
      if (btnDisable == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      ButtonPlus btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ButtonPlus btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.error_message;
      View errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new SupportSheetLayoutBinding((LinearLayout) rootView, btnDisable, btnOk, btnSend, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
