/*
 * Pull to refresh for one list: the listener holds the fragment whose list is reset, plus the
 * pager's fragment list and a position that serve only to reach the host activity. Each refresh
 * turns the spinner on, resets that fragment's paging and hands the reload to
 * AtendimentoActivity.refreshContent.
 */
package br.com.bradafen.gui.fragments;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import br.com.bradafen.gui.AtendimentoActivity;

import java.util.List;

/**
 * Pull to refresh for a list hosted in AtendimentoActivity: resets paging to page 1 before asking
 * the activity to reload.
 */
class AtendimentoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListaConteudoFragment fragment;
    /**
     * A raw list whose entry at position must be a Fragment attached to an AtendimentoActivity, or
     * the casts in onRefresh throw.
     */
    public final List fragments;
    public final int position;

    public AtendimentoRefreshListener(ListaConteudoFragment fragment, List fragments, int position) {
        this.fragment = fragment;
        this.fragments = fragments;
        this.position = position;
    }

    @Override
    public final void onRefresh() {
        fragment.swipeRefresh.setRefreshing(true);
        // Reset before the reload so later scrolls start from page 2 again.
        fragment.pageNumber = 1L;
        fragment.hasMorePages = true;
        ((AtendimentoActivity) ((Fragment) fragments.get(position)).getActivity()).refreshContent();
    }
}
