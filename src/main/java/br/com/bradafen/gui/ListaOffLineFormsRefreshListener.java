/*
 * Listens for the pull-to-refresh gesture on the offline forms list and inspects the activity's
 * searchType each time the gesture fires.
 */
package br.com.bradafen.gui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh listener. It only checks for searchType "2" and does nothing in either case.
 */
class ListaOffLineFormsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ListaOffLineFormsActivity activity;

    public ListaOffLineFormsRefreshListener(ListaOffLineFormsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // searchType is checked for null first, so equals is never called on a null reference.
        if (this.activity.searchType != null) {
            if (this.activity.searchType.equals("2")) {
            }
        }
    }
}
