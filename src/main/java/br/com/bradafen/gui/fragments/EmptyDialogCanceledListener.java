/*
 * No-op dialog-cancel callback for callers that must supply a listener but need no reaction.
 */
package br.com.bradafen.gui.fragments;

import br.com.bradafen.framework.utils.OnDialogCanceledListener;

public final class EmptyDialogCanceledListener implements OnDialogCanceledListener {

    @Override
    public final void onDialogCanceled() {
    }
}
