/*
 * Dialog-cancel listener with an empty callback, so cancelling its dialog triggers nothing.
 */
package br.com.bradafen.gui;

import br.com.bradafen.framework.utils.OnDialogCanceledListener;

class DetalhamentoMensagemDialogListener implements OnDialogCanceledListener {
    public DetalhamentoMensagemDialogListener() {
    }

    @Override
    public final void onDialogCanceled() {
    }
}
