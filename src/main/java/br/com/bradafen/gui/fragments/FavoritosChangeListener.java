/*
 * Realm change callback that makes a ListaFavoritosHtmlFragment rebuild its list on each change
 * notification, ignoring the changed object it receives.
 */
package br.com.bradafen.gui.fragments;

import io.realm.RealmChangeListener;

public final class FavoritosChangeListener implements RealmChangeListener {

    public final ListaFavoritosHtmlFragment fragment;

    public FavoritosChangeListener(final ListaFavoritosHtmlFragment activity) {
        this.fragment = activity;
    }

    @Override
    public final void onChange(final Object o) {
        this.fragment.refreshList();
    }
}
