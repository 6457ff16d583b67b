/*
 * Swipe-to-refresh handler that resets a ListaConteudoFragment to page 1 with more pages expected,
 * then asks a ConteudoFragment to reload its list.
 */
package br.com.bradafen.gui.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public final class ListaConteudoRefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {

    public final Object target;
    public final Object data;

    public final int position;

    public ListaConteudoRefreshListener(final int i, final Object o, final Object o2) {
        this.target = o;
        this.data = o2;
        this.position = i;
    }

    @Override
    public void onRefresh() {
        // The casts run on each refresh: target must be a ListaConteudoFragment and data a List
        // holding a ConteudoFragment at position, or a ClassCastException follows.
        ListaConteudoFragment fragment = (ListaConteudoFragment)this.target;
        fragment.swipeRefresh.setRefreshing(true);
        fragment.pageNumber = 1;
        fragment.hasMorePages = true;
        ((ConteudoFragment)((List)this.data).get(this.position))
                .refreshList();
    }
}
