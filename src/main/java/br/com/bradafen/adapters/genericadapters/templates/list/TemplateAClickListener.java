/*
 * Click handler that the menu adapter attaches to an item row, its action button and its favourite
 * star. Each click disables the clicked view, posts a DelayedEnableRunnable to run 2000 ms later,
 * and passes the item and holder to the stored OnItemClickListener. The variant only chooses the
 * int given to that runnable.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class TemplateAClickListener implements android.view.View.OnClickListener {
    /**
     * The menu adapter passes 0 for the action button, 1 for the star and 2 for the row. Values 0
     * and 1 have their own branches, and every other value, including 2, takes the middle one.
     */
    public final int variant;
    public final Item item;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final TemplateAListAdapter.ItemViewHolder holder;

    public TemplateAClickListener(TemplateAListAdapter.ItemViewHolder itemViewHolder, GenericItemListAdapter.OnItemClickListener onItemClickListener, Item item, int i) {
        this.variant = i;
        this.holder = itemViewHolder;
        this.listener = onItemClickListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GenericItemListAdapter.OnItemClickListener onItemClickListener = this.listener;
        TemplateAListAdapter.ItemViewHolder itemViewHolder = this.holder;
        int i = this.variant;
        if (i == 0) {
            int i2 = TemplateAListAdapter.ItemViewHolder.viewType;
            // If the holder is null this throws NullPointerException before the view is disabled
            // or the listener is reached.
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(10, view), 2000);
            onItemClickListener.onItemClick(item, itemViewHolder);
        } else if (i != 1) {
            int i3 = TemplateAListAdapter.ItemViewHolder.viewType;
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(9, view), 2000);
            onItemClickListener.onItemClick(item, itemViewHolder);
        } else {
            int i4 = TemplateAListAdapter.ItemViewHolder.viewType;
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(8, view), 2000);
            onItemClickListener.onItemClick(item, itemViewHolder);
        }
    }
}
