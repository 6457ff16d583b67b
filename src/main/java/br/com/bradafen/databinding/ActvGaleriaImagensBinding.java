package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewAppHeader;
import br.com.bradafen.gui.views.ViewLaudoImagem;

/**
 * Binding for the image gallery screen: an app header and a report image view under a LinearLayout
 * root.
 */
public final class ActvGaleriaImagensBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ViewAppHeader appHeader;
    public final ViewLaudoImagem reportImageView;

    /**
     * Stores the three references as given, without null checks.
     */
    public ActvGaleriaImagensBinding(
            LinearLayout rootView,
            ViewAppHeader appHeader,
            ViewLaudoImagem reportImageView) {
        this.rootView = rootView;
        this.appHeader = appHeader;
        this.reportImageView = reportImageView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
