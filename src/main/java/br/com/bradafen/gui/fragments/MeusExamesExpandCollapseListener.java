package br.com.bradafen.gui.fragments;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;

/**
 * Implements the library's expand/collapse listener interface; both callbacks do nothing.
 */
class MeusExamesExpandCollapseListener implements ExpandableRecyclerAdapter.ExpandCollapseListener {
    @Override
    public void onListItemExpanded(int position) {
    }

    @Override
    public void onListItemCollapsed(int position) {
    }
}
