package br.com.bradafen.gui.fragments;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;

/**
 * Implements the library's expand/collapse listener interface with no members of its own.
 */
class MeusExamesExpandCollapseListener implements ExpandableRecyclerAdapter.ExpandCollapseListener {
}
