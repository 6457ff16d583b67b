/*
 * Handles a swipe on the fragment's SwipeRefreshLayout by showing the spinner and asking the
 * activity hosting the fragment at position in fragments to reload.
 */
package br.com.bradafen.gui.fragments;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.bradafen.gui.ConteudoActivity;

import java.util.List;

/**
 * Pull to refresh for a list hosted in ConteudoActivity. Paging is not reset here; setupTabs
 * resets it when this listener is wired.
 */
class ListaConteudoHostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListaConteudoFragment fragment;
    public final List fragments;
    public final int position;

    public ListaConteudoHostRefreshListener(ListaConteudoFragment fragment, List fragments, int position) {
        this.fragment = fragment;
        this.fragments = fragments;
        this.position = position;
    }

    @Override
    public final void onRefresh() {
        // The spinner stays on until other code calls setRefreshing(false). The element at
        // position must be a Fragment attached to a ConteudoActivity, or the next line throws.
        fragment.swipeRefresh.setRefreshing(true);
        ((ConteudoActivity) ((Fragment) fragments.get(position)).getActivity()).refreshData();
    }
}
