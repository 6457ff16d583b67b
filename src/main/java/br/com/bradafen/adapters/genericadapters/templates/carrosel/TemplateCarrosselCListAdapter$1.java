/*
 * Click listener whose onClick throws a NullPointerException for any view it receives.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.view.View;

class TemplateCarrosselCListAdapter$1 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        throw new NullPointerException();
    }
}
