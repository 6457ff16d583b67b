/*
 * Binds the sintese_detail_activity layout: a RelativeLayout root with two LinearLayouts, a
 * ViewAppHeader and a WebView. inflate() builds the tree without attaching it, adds it to parent
 * on request, and passes the root to bind(). bind() finds the four children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find, so it returns only fully
 * populated bindings.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import br.com.bradafen.santacasaba.pacientes.R;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewAppHeader;

/**
 * Keeps the root, the header, the two linear layouts and the web view.
 */
public final class SinteseDetailActivityBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot(), while the four children are public.
   */
  private final RelativeLayout rootView;

  public final LinearLayout container;

  public final ViewAppHeader header;

  public final LinearLayout content;

  public final WebView webView;

  public SinteseDetailActivityBinding(RelativeLayout rootView,
      LinearLayout container, ViewAppHeader header,
      LinearLayout content, WebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.content = content;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinteseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SinteseDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the new root, not parent. parent gives layout
    // params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sintese_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SinteseDetailActivityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up; a missing view breaks out with it, to name it in the message.
    int id;
    // Order is container, header, content, web_view. If header and web_view are both absent, the
    // message names header, the first id to fail.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.header;
      ViewAppHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new SinteseDetailActivityBinding((RelativeLayout) rootView, container, header, content, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
