/*
 * Click handler for the message-list screen, where the kind fixed at construction picks the
 * action: choose a location filter, clear the search, confirm deletion, clear the selection or
 * open a message. Each branch reads and writes fields of the ListaMensagemFragment it holds, and
 * several use static state shared by all instances: the highlighted avatar and search bar on
 * ListaMensagemFragment and the selected positions on MensagemListdapter. Reloads reset page to 1
 * and loadingMore to false before calling loadMessages, so paging restarts from the first page.
 */
package br.com.bradafen.gui.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bradafen.adapters.MensagemListdapter;
import br.com.bradafen.adapters.MeusLocaisMensagemAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.DetalhamentoMensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.NoOpDialogListener;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.MensagemDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.SwipeRefreshLayoutPlus;
import br.com.bradafen.widgets.TextViewPlus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public final class MensagemClickListener implements View.OnClickListener {

    /**
     * 0 clears the selection, 1 confirms deletion, 2 clears the search and 3 selects a location;
     * any other value opens the clicked message.
     */
    public final int kind;

    public final ListaMensagemFragment fragment;

    public MensagemClickListener(final ListaMensagemFragment activity, final int i) {
        this.kind = i;
        this.fragment = activity;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {

            // Selects a location filter and reloads the messages
            case 3: {
                // The tag must hold an Integer index into fragment.locales; index 0 maps to an
                // empty filter id rather than to a location's id.
                int intValue = (Integer) view.getTag();
                MeusLocaisMensagemAdapter.selectedPosition = intValue;
                ArrayList locais = fragment.locales;
                try {
                    // With no locations loaded, the click only updates the adapter's selected
                    // position and changes nothing on screen.
                    if (locais.size() > 0) {
                        CircleImageView previousLogo = ListaMensagemFragment.avatarImage;
                        // The previously highlighted avatar loses its border and gets padding34
                        // back, and its tvp_todos label returns to size d11, before the static
                        // reference moves to the clicked logo.
                        if (previousLogo != null) {
                            previousLogo.setBorderWidth(0);
                            int padding = (int) fragment.getResources().getDimension(R.dimen.padding34);
                            ListaMensagemFragment.avatarImage.setPadding(padding, padding, padding, padding);
                            ((TextViewPlus) ((RelativeLayout) ListaMensagemFragment.avatarImage.getParent())
                                    .findViewById(R.id.tvp_todos))
                                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.d11));
                        }
                        // The static field now points at the clicked logo, so the next location
                        // click can undo this highlight.
                        ListaMensagemFragment.avatarImage = (CircleImageView) view.findViewById(R.id.img_logo);
                        ListaMensagemFragment.avatarImage.setBorderWidth(14);
                        ListaMensagemFragment.avatarImage.setBorderColor(Utils.parseColor("#80cccccc"));
                        int padding = (int) fragment.getResources().getDimension(R.dimen.padding8);
                        ListaMensagemFragment.avatarImage.setPadding(padding, padding, padding, padding);
                        // For index 0, the tvp_todos label beside the logo is enlarged to size
                        // d12.
                        if (intValue == 0) {
                            ((TextViewPlus) ((RelativeLayout) ListaMensagemFragment.avatarImage.getParent())
                                    .findViewById(R.id.tvp_todos))
                                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getResources().getDimension(R.dimen.d12));
                        }
                        fragment.loadingMore = false;
                        fragment.page = 1;

                        SwipeRefreshLayoutPlus swipeRefreshLayout = fragment.binding.srl;
                        if (!swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                        String localId;
                        if (intValue == 0) {
                            localId = "";
                        } else {
                            localId = ((ListagemLocaisUsuarioResponseDTO) locais.get(intValue)).getId();
                        }
                        // defaultFilter is stored even while a load is running, so later reloads
                        // such as clearing the search use this location; only the load itself is
                        // skipped when fragment.loading is true.
                        fragment.defaultFilter = localId;
                        if (!fragment.loading) {
                            fragment.loadMessages(localId);
                        }
                    }
                } catch (Exception e) {
                    // Failures inside the block, such as an index past the end of locales, are
                    // printed and the click has no further effect.
                    e.printStackTrace();
                }
            } break;

            // Clears the search text
            case 2: {
                // The search text is cleared in the fragment and in the shared search bar even
                // offline; only the reload, which keeps defaultFilter, needs a connection.
                fragment.searchText = "";
                ListaMensagemFragment.barTitulo.getBinding().searchInput.setText("");
                if (fragment.utils.hasInternetConnection()) {
                    fragment.page = 1;
                    fragment.loadingMore = false;
                    fragment.loadMessages(fragment.defaultFilter);
                }
            } break;

            // Asks for confirmation before deleting the checked messages
            case 1: {
                if (fragment.utils.hasInternetConnection()) {
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getContext(), 4);
                    alertDialog.setTitle(fragment.getResources().getString(R.string.atencao));
                    Iterator<MensagemDTO> iterator = fragment.messages.iterator();
                    // Checked messages are counted only to pick the wording: with 0 or 1 checked
                    // the singular question appears, with 2 or more the plural one.
                    int checkedCount = 0;
                    while (true) {
                        final boolean hasNext = iterator.hasNext();
                        int nextCount;
                        if (!hasNext) {
                            break;
                        }
                        final MensagemDTO mensagemDTO = iterator.next();
                        if (mensagemDTO.isChecked()) {
                            nextCount = checkedCount + 1;
                        } else {
                            nextCount = checkedCount;
                        }
                        checkedCount = nextCount;
                    }
                    if (checkedCount < 2) {
                        alertDialog.setMessage("Excluir mensagem selecionada?");
                    } else {
                        alertDialog.setMessage("Excluir mensagens selecionadas?");
                    }
                    // Deletion starts only from the positive button through ExcluirDialogListener;
                    // the negative button gets a NoOpDialogListener.
                    alertDialog.setNegativeButton("Não", new NoOpDialogListener(2));
                    alertDialog.setPositiveButton("Sim", new ExcluirDialogListener(fragment));
                    alertDialog.create().show();
                } else {
                    fragment.showEmptyState();
                }
            } break;

            // Unchecks all selected messages
            case 0: {
                fragment.adapter.getClass();
                // Each selected position is unchecked in fragment.messages and its row redrawn
                // before the shared selection is cleared; clearing first would leave those
                // messages checked.
                Iterator<Integer> iterator = MensagemListdapter.selectedPositions.iterator();
                while (iterator.hasNext()) {
                    final int intValue = iterator.next();
                    ((MensagemDTO) fragment.messages.get(intValue)).setChecked(false);
                    fragment.adapter.notifyItemChanged(intValue);
                }
                final MensagemListdapter adapter = fragment.adapter;
                final ArrayList<Integer> selectedPositions = MensagemListdapter.selectedPositions;
                // The static list and the adapter's selectedMessages are each cleared only when
                // not null, and toggleDeleteBar runs last, after both are emptied.
                if (selectedPositions != null) {
                    adapter.getClass();
                    selectedPositions.clear();
                }
                fragment.adapter.notifyDataSetChanged();
                final ArrayList<String> selectedMessages = fragment.adapter.selectedMessages;
                if (selectedMessages != null) {
                    selectedMessages.clear();
                }
                ListaMensagemFragment.toggleDeleteBar();
            } break;

            // Opens the message details and marks the message as read
            default: {
                // Rows without a tag are ignored; otherwise the tag is the message's index in
                // fragment.messages.
                if (view.getTag() != null) {
                    final int n = (int)view.getTag();
                    final Intent intent = new Intent(fragment.getContext(), (Class)DetalhamentoMensagemActivity.class);
                    ArrayList<MensagemDTO> messages = fragment.messages;
                    MensagemDTO dto = messages.get(n);
                    intent.putExtra("MensagemDTO", (Serializable)dto);
                    // Adds FLAG_ACTIVITY_CLEAR_TOP; a new task would cancel the result at once.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The date passed on is the text shown in the row's tvData view, not a field
                    // of the DTO.
                    intent.putExtra("dataMensagem", ((TextViewPlus)view.findViewById(R.id.tvData)).getText().toString());
                    // A read confirmation is sent only when the unread counter is positive and the
                    // message has no read date, so reopening a read message sends nothing.
                    if (fragment.unreadCount > 0) {
                        if (((MensagemDTO)messages.get(n)).getDtRead() == null) {
                            String id = ((MensagemDTO)messages.get(n)).getId();
                            fragment.api.setHandler(fragment);
                            fragment.api.confirmMessageRead(id);
                            // The counter, the badge and the DTO's read date are updated locally
                            // at once, without waiting for the reply; the host activity must be a
                            // NewMenuPrincipalActivity for the badge cast.
                            --fragment.unreadCount;
                            ((NewMenuPrincipalActivity)fragment.getActivity()).updateBadge(fragment.unreadCount);
                            ((MensagemDTO)messages.get(n)).setDtRead(Calendar.getInstance().getTime().toString());
                            fragment.adapter.notifyItemChanged(n);
                        }
                    }
                    // The result returns to the fragment's onActivityResult under request code
                    // 987.
                    fragment.startActivityForResult(intent, 987);
                }
            }
        }
    }
}
