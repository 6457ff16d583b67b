package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.view.View;

import br.com.bradafen.model.ws.Item;

/*
 *esse cara foi criado para ajudar a evitar clique duplo,
 *dizendo que se clicou uma vez já foi, ele desabilita o
 *clique por 2 segundos
 */
public final class DebouncedClickListener implements View.OnClickListener {
    /**
     * Holds the item bound when the listener was created. Rebinding a recycled holder installs a
     * new listener, so clicks always report the current item.
     */
    public final Item item;
    public final GenericItemListAdapter.OnItemClickListener listener;
    public final TemplateGalleryListAdapter.ItemViewHolder holder;
    public final int action;

    public DebouncedClickListener( TemplateGalleryListAdapter.ItemViewHolder holder, GenericItemListAdapter.OnItemClickListener listener, Item item, int action)
    {
        this.action = action;
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(final View v)
    {
        // Every branch disables the clicked view for 2000 ms before calling the listener, so a
        // second tap in that window is ignored. The code passed to EnableViewRunnable only picks a
        // branch; each branch re-enables the view.
        switch (action) {
            case 0: { // botao de acoes
                v.setEnabled( false );
                v.postDelayed(new EnableViewRunnable(2, v), 2000);
                listener.onItemClick( item, holder );
            }
            break;
            case 1: { // favorito
                v.setEnabled( false );
                v.postDelayed(new EnableViewRunnable(1, v), 2000);
                listener.onItemClick( item, holder );
            }
            break;
            // Any action other than 0 or 1 is treated as the main item click.
            default: { // item principal
                v.setEnabled( false );
                v.postDelayed(new EnableViewRunnable(0, v), 2000);
                listener.onItemClick( item, holder );
            }
            break;
        }
    }
}
