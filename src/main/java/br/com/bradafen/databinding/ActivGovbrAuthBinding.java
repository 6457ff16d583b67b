/*
 * View binding for one layout. inflate creates the views and passes the root to bind. bind finds
 * each required child by id and builds the binding, or throws with the first id not found. The
 * constructor only stores views that were already found.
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
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * Binding for layout/activ_govbr_auth.xml: the views its users read, looked up by id in bind().
 */
public final class ActivGovbrAuthBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of any other type
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewAppHeader header;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextViewPlus loadingLabel;

  @NonNull
  public final ViewLoading loadingView;

  @NonNull
  public final WebView webView;

  /**
   * The annotations are not checked at run time; a null argument is stored as it is.
   */
  public ActivGovbrAuthBinding(@NonNull LinearLayout rootView,
      @NonNull ViewAppHeader header,
      @NonNull LinearLayout loadingContainer,
      @NonNull TextViewPlus loadingLabel,
      @NonNull ViewLoading loadingView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.header = header;
    this.loadingContainer = loadingContainer;
    this.loadingLabel = loadingLabel;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivGovbrAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivGovbrAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent so the root gets layout params for that parent, but it is not
    // attached here.
    View root = inflater.inflate(R.layout.activ_govbr_auth, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivGovbrAuthBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    missingId: {
      id = R.id.header;
      // The result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException instead of breaking out.
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_label;
      TextViewPlus loadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (loadingLabel == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ViewLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup above has found its view.
      return new ActivGovbrAuthBinding((LinearLayout) rootView, header, loadingContainer, loadingLabel, loadingView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above, so when several views are missing, the message names the
    // first of them, the header.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
