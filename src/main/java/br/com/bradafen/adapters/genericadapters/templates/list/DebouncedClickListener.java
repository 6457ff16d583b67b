/*
 * Forwards a click on a list item to its OnItemClickListener, with the item and holder, after
 * disabling the tapped view and posting an EnableViewRunnable on it to run 2000 ms later.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.EnableViewRunnable;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

// Desabilita a view clicada por 2 segundos e repassa o item ao listener
public final class DebouncedClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch: 0 and 1 pass their own value to EnableViewRunnable, and any other
     * value, negative ones included, passes 2.
     */
    public final int mode;
    public final TemplateAFListAdapter.ItemViewHolder holder;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final Item item;

    public DebouncedClickListener(TemplateAFListAdapter.ItemViewHolder holder, GenericItemListAdapter.OnItemClickListener listener, Item item,int mode) {
        this.mode = mode;
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {
            case 0:
                // Disabling before the listener runs means Android delivers no further clicks to v
                // until it is enabled again, so a quick second tap is not forwarded.
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(0, v), 2000L);
                listener.onItemClick(item, holder);
                break;
            case 1:
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(1, v), 2000L);
                listener.onItemClick(item, holder);
                break;
            default:
                v.setEnabled(false);
                v.postDelayed(new EnableViewRunnable(2, v), 2000L);
                listener.onItemClick(item, holder);
                break;
        }
    }
}
