/*
 * Forwards a click to a MultiSelectAgendamentoFormView by action code: 0 runs the extensive-list
 * search, 1 removes a chip from that list, and any other value is treated as a button chip click,
 * with the clicked view passed in each case.
 */
package br.com.bradafen.forms;

import android.view.View;

public final class MultiSelectAgendamentoClickListener implements View.OnClickListener {
    public final int action;
    public final MultiSelectAgendamentoFormView agendamentoView;

    public MultiSelectAgendamentoClickListener(MultiSelectAgendamentoFormView multiSelectAgendamentoFormView, int i) {
        this.action = i;
        this.agendamentoView = multiSelectAgendamentoFormView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.agendamentoView.onExtensaSearchClick(view);
                return;
            case 1:
                this.agendamentoView.onExtensaChipRemoveClick(view);
                return;
            default:
                this.agendamentoView.onButtonChipClick(view);
                return;
        }
    }
}
