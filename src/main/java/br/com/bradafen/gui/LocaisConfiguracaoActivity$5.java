package br.com.bradafen.gui;

import android.content.DialogInterface;

/**
 * Only the positive button (which == -1) reacts, and it throws.
 */
class LocaisConfiguracaoActivity$5 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == -1)
            throw new NullPointerException();
    }
}
