/*
 * Handles clicks on menu item views, with variant deciding what the fields hold and what runs.
 * Variants 0, 1 and 2 treat holder as the item view holder of template B, C or L. They disable the
 * clicked view, post a DelayedEnableRunnable built with it for 2000 ms later, then pass the item
 * and holder to the item click listener. Any other variant treats holder as an ActionDTO and
 * listener as a Context, and runs the click listener the action builds for the item.
 */
package br.com.bradafen.adapters.genericadapters.templates.menu;

import android.content.Context;
import android.view.View;

import br.com.bradafen.adapters.genericadapters.templates.list.DelayedEnableRunnable;

import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;

public final class MenuItemClickListener implements View.OnClickListener {

  /**
   * Declared as Object because the real types depend on variant; a holder or listener that doesn't
   * match its variant fails with ClassCastException only when the view is clicked.
   */
  public final Object holder;
  public final Object listener;
  public final int variant;
  public final Item item;

  public MenuItemClickListener(Object holder, Object listener, Item item, int variant) {
    this.variant = variant;
    this.holder = holder;
    this.listener = listener;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    switch (variant) {
      case 0:
        final int itemTypeA = TemplateBMenuAdapter.ItemViewHolder.viewType;
        TemplateBMenuAdapter.ItemViewHolder adapterB = (TemplateBMenuAdapter.ItemViewHolder) holder;
        view.setEnabled(false);
        view.postDelayed(new DelayedEnableRunnable(17, view), 2000);
        ((GenericItemListAdapter.OnItemClickListener) listener).onItemClick(this.item, adapterB);
        break;
      case 1:
        final int itemTypeB = TemplateCMenuAdapter.ItemViewHolder.viewType;
        TemplateCMenuAdapter.ItemViewHolder adapterC = (TemplateCMenuAdapter.ItemViewHolder) holder;
        view.setEnabled(false);
        view.postDelayed(new DelayedEnableRunnable(18, view), 2000);
        ((GenericItemListAdapter.OnItemClickListener) listener).onItemClick(this.item, adapterC);
        break;
      case 2:
        final int itemTypeC = TemplateLMenuAdapter.ItemViewHolder.viewType;
        TemplateLMenuAdapter.ItemViewHolder adapterL = (TemplateLMenuAdapter.ItemViewHolder) holder;
        view.setEnabled(false);
        view.postDelayed(new DelayedEnableRunnable(19, view), 2000);
        ((GenericItemListAdapter.OnItemClickListener) listener).onItemClick(this.item, adapterL);
        break;
      // Every variant outside 0 to 2, negative ones included, lands here, and this branch neither
      // disables the view nor posts a runnable.
      default:
        //Executa a Action
        Context context = (Context) listener;
        ((ActionDTO) holder).getListener(context, this.item).onClick(view);
        break;
    }
  }
}
