/*
 * Dialog button listener that takes no action on a click. Codes 0 and 1 call an empty handler and
 * other codes skip even that, so the dialog only closes by its default button behaviour.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final int action;

    public NoOpDialogListener(int acao) {
        super();
        action = acao;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch(action) {

            case 0:
                noOpExternal(dialog, which);
                break;
            case 1:
                noOpExternal(dialog, which);
        }
    }

    private void noOp(DialogInterface dialog, int which) {
        // Nothing to do here
    }

    private void noOpExternal(DialogInterface dialog, int which) {
        // Nothing to do here
    }
}
