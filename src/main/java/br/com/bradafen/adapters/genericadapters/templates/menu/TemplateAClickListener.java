/*
 * Click handler for template A menu item views: each click disables the clicked view, posts a
 * DelayedEnableRunnable built with it for 2000 ms later, then passes the item and this holder to
 * the item click listener.
 */
package br.com.bradafen.adapters.genericadapters.templates.menu;

import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.list.DelayedEnableRunnable;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;

public final class TemplateAClickListener implements View.OnClickListener {

  public final TemplateAMenuAdapter.ItemViewHolder holder;
  public final GenericItemListAdapter.OnItemClickListener listener;
  public final Item item;
  public final int variant;

  public TemplateAClickListener(TemplateAMenuAdapter.ItemViewHolder holder, GenericItemListAdapter.OnItemClickListener listener, Item item, int variant) {
    this.variant = variant;
    this.holder = holder;
    this.listener = listener;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    final int itemType = TemplateAMenuAdapter.ItemViewHolder.viewType;
    // The variants differ only in the first argument passed to DelayedEnableRunnable; the listener call is the same in
    // all of them.
    switch (variant) {
      case 0:
        // The view is disabled before onItemClick runs, so it is already disabled while the
        // listener does its work.
        view.setEnabled(false);
        view.postDelayed(new DelayedEnableRunnable(15, view), 2000);
        listener.onItemClick(this.item, holder);
        break;
      case 1:
        view.setEnabled(false);
        view.postDelayed(new DelayedEnableRunnable(16, view), 2000);
        listener.onItemClick(this.item, holder);
        break;
      // Any variant other than 0 or 1, negative ones included, takes this branch and passes 14.
      default:
        view.setEnabled(false);
        view.postDelayed(new DelayedEnableRunnable(14, view), 2000);
        listener.onItemClick(this.item, holder);
        break;
    }
  }
}
