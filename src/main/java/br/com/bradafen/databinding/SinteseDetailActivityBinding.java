package br.com.bradafen.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewAppHeader;

/**
 * Keeps the header, the two linear layouts and the web view. The RelativeLayout root passed in is
 * not stored, so getRoot cannot return it.
 */
public final class SinteseDetailActivityBinding implements ViewBinding {
  public final LinearLayout container;

  public final ViewAppHeader header;

  public final LinearLayout content;

  public final WebView webView;

  public SinteseDetailActivityBinding(RelativeLayout rootView,
      LinearLayout container, ViewAppHeader header,
      LinearLayout content, WebView webView) {
    this.container = container;
    this.header = header;
    this.content = content;
    this.webView = webView;
  }

  @Override
  public View getRoot() {
    // This binding does not keep its root view.
    return null;
  }
}
