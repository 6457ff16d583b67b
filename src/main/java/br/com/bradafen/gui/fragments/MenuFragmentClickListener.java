/*
 * Declares a package-private View.OnClickListener implementation for the fragments package.
 */
package br.com.bradafen.gui.fragments;

import android.view.View;

class MenuFragmentClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        throw null;
    }
}
