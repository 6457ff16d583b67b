/*
 * Turns a tap on a carousel CC item into a call to a GenericItemListAdapter.OnItemClickListener
 * with the stored item and view holder. Mode 0 calls the listener at once. Mode 1 and any other
 * value first disable the tapped view for two seconds, so repeated taps are dropped.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class CarrosselCCClickListener implements View.OnClickListener {
    /**
     * Here 0 is the unthrottled mode, the reverse of the carousel A listener's mapping.
     */
    public final int mode;
    public final TemplateCarrosselCCListAdapter.ItemViewHolder holder;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final Item item;

    public CarrosselCCClickListener(TemplateCarrosselCCListAdapter.ItemViewHolder itemViewHolder, GenericItemListAdapter.OnItemClickListener onItemClickListener, Item item, int i) {
        this.mode = i;
        this.holder = itemViewHolder;
        this.listener = onItemClickListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GenericItemListAdapter.OnItemClickListener onItemClickListener = this.listener;
        TemplateCarrosselCCListAdapter.ItemViewHolder itemViewHolder = this.holder;
        // Any value other than 0 and 1, such as 3, takes the default branch and behaves like 1.
        switch (mode) {
            case 0:
                int i = TemplateCarrosselCCListAdapter.ItemViewHolder.defaultValue;
                // No disable here, so quick repeated taps each reach the listener.
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
            case 1:
                int i2 = TemplateCarrosselCCListAdapter.ItemViewHolder.defaultValue;
                view.setEnabled(false);
                // Re-enable the view after the delay to block repeated taps
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
            default:
                int i3 = TemplateCarrosselCCListAdapter.ItemViewHolder.defaultValue;
                view.setEnabled(false);
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
        }
    }
}
