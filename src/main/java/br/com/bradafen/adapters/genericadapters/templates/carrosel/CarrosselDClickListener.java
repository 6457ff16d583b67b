/*
 * Handles a click on a carousel row by disabling the clicked view, posting a DelayedEnableRunnable
 * for that view to run 2000 ms later, and then passing the item and its holder to the
 * OnItemClickListener.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class CarrosselDClickListener implements View.OnClickListener {

    // Selects which delayed task is posted after the click.
    public final int variant;
    public final TemplateCarrosselDListAdapter.ItemViewHolder holder;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final Item item;

    public CarrosselDClickListener(TemplateCarrosselDListAdapter.ItemViewHolder holder, GenericItemListAdapter.OnItemClickListener listener, Item item, int variant) {
        this.variant = variant;
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 passes 13 to the runnable and any other value passes 12; the steps are
        // otherwise identical. getClass() throws on a null holder before the view is disabled,
        // while a null listener fails only after the task is posted.
        switch (this.variant) {
            case 0:
                this.holder.getClass();
                view.setEnabled(false);
                view.postDelayed(new br.com.bradafen.adapters.genericadapters.templates.list.DelayedEnableRunnable(13, view), 2000L);
                this.listener.onItemClick(this.item, this.holder);
                return;
            default:
                this.holder.getClass();
                view.setEnabled(false);
                view.postDelayed(new br.com.bradafen.adapters.genericadapters.templates.list.DelayedEnableRunnable(12, view), 2000L);
                this.listener.onItemClick(this.item, this.holder);
                return;
        }
    }
}
