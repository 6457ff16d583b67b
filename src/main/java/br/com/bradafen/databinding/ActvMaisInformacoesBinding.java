package br.com.bradafen.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import br.com.bradafen.gui.views.ViewAppHeader;

/**
 * Binding for the more-information screen, exposing only its app header besides the root.
 */
public final class ActvMaisInformacoesBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ViewAppHeader appHeader;

    /**
     * Both references are stored as given.
     */
    public ActvMaisInformacoesBinding(
            LinearLayout rootView,
            ViewAppHeader appHeader) {
        this.rootView = rootView;
        this.appHeader = appHeader;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
