/*
 * Click handler whose data field holds either an OnItemClickListener or an ActionRealm, and the
 * variant decides which. Every click disables the view and posts a DelayedEnableRunnable for 2000
 * ms later. Variants 0 and 1 then pass the item and holder to the listener. Any other variant
 * builds a listener from the action's DTO and runs it at once with the clicked view.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Item;

public final class TemplateCClickListener implements android.view.View.OnClickListener {
    public final int variant;
    /**
     * The runtime type must match the variant. A mismatch fails with ClassCastException after the
     * view has already been disabled.
     */
    public final Object data;
    public final Item item;
    public final TemplateCListAdapter.ItemViewHolder holder;

    public TemplateCClickListener(TemplateCListAdapter.ItemViewHolder itemViewHolder, Object obj, Item item, int i) {
        this.variant = i;
        this.holder = itemViewHolder;
        this.data = obj;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TemplateCListAdapter.ItemViewHolder itemViewHolder = this.holder;
        int i = this.variant;
        if (i == 0) {
            int i2 = TemplateCListAdapter.ItemViewHolder.LAYOUT_TYPE;
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(5, view), 2000);
            ((GenericItemListAdapter.OnItemClickListener) data).onItemClick(item, itemViewHolder);
        } else if (i != 1) {
            int i3 = TemplateCListAdapter.ItemViewHolder.LAYOUT_TYPE;
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(3, view), 2000);
            ((ActionRealm) data).getDTO().getListener(itemViewHolder.ll_actions_container.getContext(), item).onClick(view);
        } else {
            int i4 = TemplateCListAdapter.ItemViewHolder.LAYOUT_TYPE;
            itemViewHolder.getClass();
            view.setEnabled(false);
            view.postDelayed(new DelayedEnableRunnable(4, view), 2000);
            ((GenericItemListAdapter.OnItemClickListener) data).onItemClick(item, itemViewHolder);
        }
    }
}
