/*
 * Turns a tap on a carousel B item into a call to a GenericItemListAdapter.OnItemClickListener
 * with the stored item and view holder. Before the call, the tapped view is disabled and
 * re-enabled 2000 ms later, so a second tap inside that window is ignored.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class CarrosselBClickListener implements View.OnClickListener {
    /**
     * Stored from the last constructor argument. All three branches of onClick do the same work,
     * so its value does not change the outcome.
     */
    public final int mode;
    public final TemplateCarrosselBListAdapter.ItemViewHolder holder;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final Item item;

    public CarrosselBClickListener(TemplateCarrosselBListAdapter.ItemViewHolder itemViewHolder, GenericItemListAdapter.OnItemClickListener onItemClickListener, Item item, int i) {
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
        TemplateCarrosselBListAdapter.ItemViewHolder itemViewHolder = this.holder;
        switch (mode) {
            case 0:
                int i2 = TemplateCarrosselBListAdapter.ItemViewHolder.DEFAULT_INDEX;
                // The view is disabled before the listener runs, so even a slow listener cannot
                // get a second tap from this view inside the window.
                view.setEnabled(false);
                // Re-enable the view after the delay to block repeated taps
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
            case 1:
                int i3 = TemplateCarrosselBListAdapter.ItemViewHolder.DEFAULT_INDEX;
                view.setEnabled(false);
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
            default:
                int i4 = TemplateCarrosselBListAdapter.ItemViewHolder.DEFAULT_INDEX;
                view.setEnabled(false);
                view.postDelayed(() -> view.setEnabled(true), 2000L);
                onItemClickListener.onItemClick(item, itemViewHolder);
                return;
        }
    }
}
