/*
 * Turns a tap on a carousel A item into a call to a GenericItemListAdapter.OnItemClickListener
 * with the stored item and view holder. The mode fixed at construction decides what happens first:
 * mode 0 and any value other than 1 disable the tapped view for two seconds, while mode 1 calls
 * the listener at once.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class CarrosselAClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. For example, 7 takes the default branch and behaves exactly
     * like 0.
     */
    public final int mode;
    public final TemplateCarrosselAListAdapter.ItemViewHolder holder;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final Item item;

    public CarrosselAClickListener(TemplateCarrosselAListAdapter.ItemViewHolder itemViewHolder, GenericItemListAdapter.OnItemClickListener onItemClickListener, Item item, int i) {
        this.mode = i;
        this.holder = itemViewHolder;
        this.listener = onItemClickListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // listener is used without a null check, so it must be non-null by the time the view is
        // tapped.
        GenericItemListAdapter.OnItemClickListener onItemClickListener = this.listener;
        TemplateCarrosselAListAdapter.ItemViewHolder itemViewHolder = this.holder;
        switch (mode) {
            case 0:
                int i = TemplateCarrosselAListAdapter.ItemViewHolder.DEFAULT_VALUE;
                view.setEnabled(false);
                // Re-enable the view after the delay to block repeated taps
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
            case 1:
                int i2 = TemplateCarrosselAListAdapter.ItemViewHolder.DEFAULT_VALUE;
                // Mode 1 skips the disable, so rapid taps can reach the listener more than once.
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
            default:
                int i3 = TemplateCarrosselAListAdapter.ItemViewHolder.DEFAULT_VALUE;
                view.setEnabled(false);
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
        }
    }
}
