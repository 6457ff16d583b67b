/*
 * Toggles an exam's favourite state when its star is tapped in `ExamesFavoritosFragment`. The star
 * icon and colour change at once. The Realm record is then deleted, or copied in tagged with the
 * patient id, inside a transaction. The commit fires the fragment's change listener, which
 * rebuilds the list.
 */
package br.com.bradafen.gui.fragments;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;

class ToggleFavoriteClickListener implements GenericItemListAdapter.OnItemClickListener {
    public final ExamesFavoritosFragment fragment;

    public ToggleFavoriteClickListener(ExamesFavoritosFragment examesFavoritosFragment) {
        this.fragment = examesFavoritosFragment;
    }

    @Override
    public final void onItemClick(Item item, AbstractChildViewHolder abstractChildViewHolder) {
        // The check reads the item's own flag, not the icon, so icon and storage stay in step only
        // while the two agree.
        if (item.getIsFavorite()) {
            abstractChildViewHolder.labelText.setText(this.fragment.getString(R.string.icon_star_empty));
            abstractChildViewHolder.labelText.setTextColor(this.fragment.getResources().getColor(R.color.cinza_inativo));
            this.fragment.realm.beginTransaction();
            // The flag is set inside the transaction because a stored item is a managed Realm
            // object, which may only change within a transaction.
            item.setIsFavorite(false);
            // After the commit the record is gone and the fragment's refresh removes the row.
            item.deleteFromRealm();
            this.fragment.realm.commitTransaction();
        } else {
            abstractChildViewHolder.labelText.setText(this.fragment.getString(R.string.icon_star_full));
            abstractChildViewHolder.labelText.setTextColor(this.fragment.getResources().getColor(R.color.favorite_yellow));
            // These setters run before the transaction, which Realm allows only for an unmanaged
            // object, so the item must not be managed on this path.
            item.setIsFavorite(true);
            // Tags the record with the patient so that the fragment's `userId` query returns it.
            item.setUserId(this.fragment.patientId);
            this.fragment.realm.beginTransaction();
            this.fragment.realm.copyToRealm(item);
            this.fragment.realm.commitTransaction();
        }
    }
}
