/*
 * Handles long clicks for two kinds of view group chosen by action code: 0 and 1 forward to a
 * QrCodeFormView's repeat and scan handlers and return their result. Any other code toggles
 * selection of a message row in an ItemViewMensagem by flipping the MensagemDTO checked flag,
 * swapping select icon and logo visibility, and making the adapter select or deselect and redraw
 * the row; the long click is always consumed.
 */
package br.com.bradafen.forms;

import android.view.View;
import android.view.ViewGroup;

import br.com.bradafen.adapters.MensagemListdapter;
import br.com.bradafen.gui.items.ItemViewMensagem;
import br.com.bradafen.model.ws.MensagemDTO;
import br.com.bradafen.santacasaba.pacientes.R;

public final class MensagemLongClickListener implements View.OnLongClickListener {
    public final int action;
    public final ViewGroup group;

    public MensagemLongClickListener(ViewGroup viewGroup, int i) {
        this.action = i;
        this.group = viewGroup;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                return ((QrCodeFormView) group).onRepeatLongClick(view);
            case 1:
                return ((QrCodeFormView) group).onScanLongClick(view);
            default:
                ItemViewMensagem itemViewMensagem = (ItemViewMensagem) group;
                // The row index comes from the Integer tag on the fl_logo child; a missing tag
                // throws NullPointerException on unboxing.
                int intValue = ((Integer) view.findViewById(R.id.fl_logo).getTag()).intValue();
                boolean isChecked = ((MensagemDTO) itemViewMensagem.list.get(intValue)).isChecked();
                MensagemListdapter mensagemListdapter = itemViewMensagem.adapter;
                if (!isChecked) {
                    view.findViewById(R.id.tvp_icon_select).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.img_logo_local).setVisibility(View.GONE);
                    ((MensagemDTO) itemViewMensagem.list.get(intValue)).setChecked(true);
                    mensagemListdapter.notifyItemChanged(intValue);
                    mensagemListdapter.selectItem(intValue);
                } else {
                    view.findViewById(R.id.tvp_icon_select).setVisibility(View.GONE);
                    view.findViewById(R.id.img_logo_local).setVisibility(View.VISIBLE);
                    mensagemListdapter.deselectItem(intValue);
                    ((MensagemDTO) itemViewMensagem.list.get(intValue)).setChecked(false);
                    mensagemListdapter.notifyItemChanged(intValue);
                }
                return true;
        }
    }
}
