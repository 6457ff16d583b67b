/*
 * Positive-button handler of the delete confirmation dialog in ListaMensagemFragment. With a
 * connection it shows a progress dialog, copies the adapter's static selected positions and the
 * matching message ids into the fragment, and asks the fragment's api to delete those ids, with
 * the fragment set as handler. Without a connection it shows the fragment's empty state instead.
 */
package br.com.bradafen.gui.fragments;

import android.content.DialogInterface;

import br.com.bradafen.adapters.MensagemListdapter;
import br.com.bradafen.model.ws.MensagemDTO;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExcluirDialogListener implements DialogInterface.OnClickListener {

    public final ListaMensagemFragment fragment;

    public ExcluirDialogListener(final ListaMensagemFragment activity) {
        this.fragment = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        ListaMensagemFragment element = fragment;
        if (element.utils.hasInternetConnection()) {
            element.utils.showDialog("Excluindo", new EmptyDialogCanceledListener());
            // Both lists are rebuilt on each click, so ids from an earlier deletion are not sent
            // again; ids and positions are added in the same order.
            element.selectedMessages = new ArrayList<String>();
            element.selectedPositions = new ArrayList<Integer>();
            element.adapter.getClass();
            Iterator<Integer> iterator = MensagemListdapter.selectedPositions.iterator();
            while (iterator.hasNext()) {
                Integer position = iterator.next();
                element.selectedMessages.add(((MensagemDTO) element.messages.get(position.intValue())).getId());
                element.selectedPositions.add(position);
            }
            element.api.setHandler(element);
            element.api.deleteMessages(element.selectedMessages);
        } else {
            element.showEmptyState();
        }
    }
}
