/*
 * Click handler for the survey screen: actions 0 and 1 both switch tabs through changeTabs with
 * the clicked view, and any other code acts as back, so the action code only separates back from
 * tab changes.
 */
package br.com.bradafen.gui;

import android.view.View;

public final class PesquisaOpniaoClickListener implements View.OnClickListener {
    public final int action;
    public final PesquisaOpniaoActivity activity;

    public PesquisaOpniaoClickListener(PesquisaOpniaoActivity pesquisaOpniaoActivity, int i) {
        this.action = i;
        this.activity = pesquisaOpniaoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = PesquisaOpniaoActivity.defaultValue;
                activity.changeTabs(view);
                return;
            case 1:
                activity.changeTabs(view);
                return;
            default:
                activity.onBackPressed();
                return;
        }
    }
}
