package br.com.bradafen.databinding;

import android.webkit.WebView;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

/**
 * The SwipeRefreshLayoutPlus is itself the layout root, so there is no separate rootView field.
 */
public final class ActvGaleriaImagens2Binding implements ViewBinding {

    /**
     * Swipe refresh é a raiz do layout.
     */
    public final SwipeRefreshLayoutPlus refreshLayout;
    public final TextViewPlus titleText;

    /**
     * Only the refresh layout and the title are kept; the two WebView arguments are not stored on
     * this binding.
     */
    public ActvGaleriaImagens2Binding(
            SwipeRefreshLayoutPlus refreshLayout,
            TextViewPlus titleText,
            WebView webViewClean,
            WebView webViewShared) {
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
    }

    @Override
    public SwipeRefreshLayoutPlus getRoot() {
        return refreshLayout;
    }
}
