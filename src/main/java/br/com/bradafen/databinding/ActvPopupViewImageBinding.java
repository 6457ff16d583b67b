package br.com.bradafen.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.widgets.TextViewPlus;
import br.com.bradafen.widgets.ZoomageView;

/**
 * Binding for the image popup: a zoomable image, loading view, title and message labels.
 */
public final class ActvPopupViewImageBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ViewLoading loadingView;
    public final ZoomageView imageView;
    public final TextViewPlus messageLabel;
    public final TextViewPlus titleLabel;

    /**
     * Parameter order differs from field order, and the two TextViewPlus arguments come first,
     * message before title. Swapping them compiles and exchanges the labels.
     */
    public ActvPopupViewImageBinding(
            RelativeLayout rootView,
            TextViewPlus messageLabel,
            TextViewPlus titleLabel,
            ViewLoading loadingView,
            ZoomageView imageView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.imageView = imageView;
        this.messageLabel = messageLabel;
        this.titleLabel = titleLabel;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
