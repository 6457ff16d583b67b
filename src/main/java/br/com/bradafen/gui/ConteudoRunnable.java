/*
 * Carries the content screen's delayed work, chosen by kind, with ConteudoActivity doing the
 * actual reload or search.
 */
package br.com.bradafen.gui;

/**
 * Delayed work of the content screen: kind 0 reloads an offline page from local data, kind 1
 * runs the page search again on the tab now shown.
 */
public final class ConteudoRunnable implements Runnable {

    public final ConteudoActivity activity;
    public final int kind;

    public ConteudoRunnable(ConteudoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.loadPageData();
                // Clears the pull-to-refresh spinner once the local reload is done; without this
                // it would keep spinning.
                activity.binding.swipeRefresh.setRefreshing(false);
                break;
            // Every kind other than 0 lands here, and activity.searchRunnable must be set before
            // it runs.
            default:
                activity.searchRunnable.run();
                break;
        }
    }
}
