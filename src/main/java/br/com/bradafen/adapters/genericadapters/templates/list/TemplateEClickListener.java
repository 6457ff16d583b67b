/*
 * Click handler that passes the item and its holder to the stored OnItemClickListener. For variant
 * 0, and for any value other than 1, it first disables the clicked view and posts a
 * DelayedEnableRunnable 2000 ms later, each branch with its own int. Variant 1 forwards straight
 * away and never touches the view.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class TemplateEClickListener implements android.view.View.OnClickListener {
    public final int variant;
    public final Item item;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final TemplateEListAdapter.ItemViewHolder holder;

    public TemplateEClickListener(TemplateEListAdapter.ItemViewHolder itemViewHolder, GenericItemListAdapter.OnItemClickListener onItemClickListener, Item item, int i) {
        this.variant = i;
        this.holder = itemViewHolder;
        this.listener = onItemClickListener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        GenericItemListAdapter.OnItemClickListener onItemClickListener = this.listener;
        TemplateEListAdapter.ItemViewHolder itemViewHolder = this.holder;
        int i = this.variant;
        if (i == 0) {
            int i2 = TemplateEListAdapter.ItemViewHolder.LAYOUT_TYPE;
            // If the holder is null this throws NullPointerException before the view is disabled
            // or the listener is called.
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(6, view), 2000);
            onItemClickListener.onItemClick(item, itemViewHolder);
        } else if (i != 1) {
            int i3 = TemplateEListAdapter.ItemViewHolder.LAYOUT_TYPE;
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(7, view), 2000);
            onItemClickListener.onItemClick(item, itemViewHolder);
        } else {
            int i4 = TemplateEListAdapter.ItemViewHolder.LAYOUT_TYPE;
            itemViewHolder.getClass();
            // This branch has no disabling step, so every tap on a variant-1 view reaches the
            // listener.
            onItemClickListener.onItemClick(item, itemViewHolder);
        }
    }
}
