/*
 * Click handler for the service screen: action 0 moves the pager to the page index held in the
 * clicked view's tag, 1 and 2 switch tabs through changeTabs, 3 acts as back, and any other code
 * empties the search field.
 */
package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.model.ws.contents.ActionDTO;

public final class AtendimentoClickListener implements View.OnClickListener {
    public final int action;
    public final AtendimentoActivity activity;

    public AtendimentoClickListener(AtendimentoActivity atendimentoActivity, int i) {
        this.action = i;
        this.activity = atendimentoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The view's tag must hold an Integer page index, or the cast fails.
                activity.binding.viewPager.setCurrentItem(((Integer) view.getTag()).intValue());
                return;
            case 1:
                ActionDTO actionDTO = AtendimentoActivity.actionSearch;
                activity.changeTabs(view);
                return;
            case 2:
                ActionDTO actionDTO2 = AtendimentoActivity.actionSearch;
                activity.changeTabs(view);
                return;
            case 3:
                ActionDTO actionDTO3 = AtendimentoActivity.actionSearch;
                activity.onBackPressed();
                return;
            default:
                activity.binding.searchBar.binding.searchInput.setText("");
                return;
        }
    }
}
