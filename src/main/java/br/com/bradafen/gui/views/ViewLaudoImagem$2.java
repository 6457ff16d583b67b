/*
 * Web chrome client with the same rule as its sibling: the progress callback does anything only at
 * 100, the final value of WebView's 0 to 100 range.
 */
package br.com.bradafen.gui.views;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ViewLaudoImagem$2 extends WebChromeClient {
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            View progressBar = null;
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
