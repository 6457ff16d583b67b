/*
 * Reacts to a toggle on the profile screen. For selector 0, the owner is cast to PerfilFragment,
 * and onNoConnection is called when its utils report no internet connection. The new checked state
 * is never read, and other selectors do nothing.
 */
package br.com.bradafen.gui.fragments;

import android.widget.CompoundButton;

public final class PerfilCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int selector;
    public final Object owner;

    public PerfilCheckListener(final Object owner, final int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (selector) {
            case 0: {
                PerfilFragment fragment = (PerfilFragment) owner;
                if (!fragment.utils.hasInternetConnection()) {
                    fragment.onNoConnection();
                }
                break;
            }
        }
    }
}
