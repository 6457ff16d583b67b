/*
 * Builds typed references to a terms screen's LinearLayout root, two ButtonPlus buttons, a
 * ViewAppHeader and a WebView. Both inflate paths inflate the layout and call bind(). bind()
 * checks the four children in a fixed order and builds the binding only when all are present, so
 * every field of a built instance is set. When a child is missing, it reports the first missing id
 * with a NullPointerException.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.ButtonPlus;

/**
 * Binding for layout/actv_termo_de_uso.xml: the views its users read, looked up by id in bind().
 */
public final class ActvTermoDeUsoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ButtonPlus agreeButton;

  @NonNull
  public final ButtonPlus disagreeButton;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final WebView webView;

  public ActvTermoDeUsoBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPlus agreeButton,
      @NonNull ButtonPlus disagreeButton,
      @NonNull ViewAppHeader header,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
    this.header = header;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvTermoDeUsoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvTermoDeUsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actv_termo_de_uso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvTermoDeUsoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Lookups run agree_button, disagree_button, header, web_view. The first null ends the block,
    // so only that id is reported even if later ones are also missing.
    missingId: {
      id = R.id.agree_button;
      ButtonPlus agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.disagree_button;
      ButtonPlus disagreeButton = ViewBindings.findChildViewById(rootView, id);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.header;
      // A view with this id that is not a ViewAppHeader throws ClassCastException rather than
      // breaking out.
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type.
      return new ActvTermoDeUsoBinding((LinearLayout) rootView, agreeButton, disagreeButton, header, webView);
    }
    // For example, with both buttons found and header absent, id is R.id.header and the message
    // ends with its package:id/header name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
