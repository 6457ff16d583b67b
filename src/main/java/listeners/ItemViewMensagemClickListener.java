/*
 * Click handler bound to one of a message row's two logo views. It finds the row position from the
 * tag on the logo's parent and fetches the MensagemDTO from the item's list. Depending on action,
 * it swaps which of placeholderView and avatarView is visible and sets the message's checked flag.
 * It then tells the adapter to redraw that row and to select or deselect it.
 */
package listeners;

import android.view.View;

import br.com.bradafen.adapters.MensagemListdapter;
import br.com.bradafen.gui.items.ItemViewMensagem;
import br.com.bradafen.model.ws.MensagemDTO;

/**
 * Taps on a message's logo: action 0 (the avatar) selects the message, action 1 (the selection
 * icon shown in its place) deselects it, as a long press toggles it.
 */
public final class ItemViewMensagemClickListener implements View.OnClickListener {
    public final ItemViewMensagem itemViewMensagem;
    public final int action;

    public ItemViewMensagemClickListener(ItemViewMensagem itemViewMensagem, int i) {
        this.itemViewMensagem = itemViewMensagem;
        this.action = i;
    }

    @Override
    public final void onClick(View view) {
        ItemViewMensagem item = this.itemViewMensagem;
        // bind() keeps the row index on the logo's parent.
        int intValue = ((Integer) ((View) item.placeholderView.getParent()).getTag()).intValue();
        MensagemDTO message = (MensagemDTO) item.list.get(intValue);
        MensagemListdapter mensagemListdapter = item.adapter;
        // Any action other than 0 is handled as a deselect.
        if (this.action == 0) {
            // Visibility is set on the views directly as well as through notifyItemChanged, so the
            // row changes at once, before the adapter rebinds it.
            item.placeholderView.setVisibility(View.VISIBLE);
            item.avatarView.setVisibility(View.GONE);
            message.setChecked(true);
            mensagemListdapter.notifyItemChanged(intValue);
            mensagemListdapter.selectItem(intValue);
        } else {
            item.placeholderView.setVisibility(View.GONE);
            item.avatarView.setVisibility(View.VISIBLE);
            mensagemListdapter.deselectItem(intValue);
            message.setChecked(false);
            mensagemListdapter.notifyItemChanged(intValue);
        }
    }
}
