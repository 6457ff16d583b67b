package br.com.bradafen.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The container is both a field and the root; webView is its child.
 */
public final class LaudoExame2Binding implements ViewBinding {
  public final LinearLayout container;

  public final WebView webView;

  public LaudoExame2Binding(LinearLayout container, WebView webView) {
    this.container = container;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return container;
  }
}
