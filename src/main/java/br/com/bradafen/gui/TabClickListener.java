/*
 * Dispatches clicks for ConteudoActivity by a fixed type code: types 0 and 1 both call changeTabs
 * with the clicked view, and any other value triggers onBackPressed.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final ConteudoActivity activity;

    public TabClickListener(ConteudoActivity conteudoActivity, int i) {
        this.type = i;
        this.activity = conteudoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.changeTabs(view);
                return;
            case 1:
                this.activity.changeTabs(view);
                return;
            default:
                this.activity.onBackPressed();
                return;
        }
    }
}
