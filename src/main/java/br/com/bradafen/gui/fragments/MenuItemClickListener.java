/*
 * Menu item click handler for MenuFragment that either runs the item's action at once or first
 * opens LocaisLoginActivity when the company needs sign-in and no username is stored. Before that
 * check, the clicked item and holder are stored in static MenuFragment fields.
 */
package br.com.bradafen.gui.fragments;

import android.content.Intent;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.adapters.MenuAdapter;
import br.com.bradafen.gui.LocaisLoginActivity;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;

public final class MenuItemClickListener implements MenuAdapter.OnItemClickListener {

    public final int kind;

    public final MenuFragment fragment;

    public MenuItemClickListener(final MenuFragment activity, final int i) {
        this.kind = i;
        this.fragment = activity;
    }

    @Override
    public final void onItemClick(final Item item, final MenuAdapter.ViewHolder viewHolder) {
        // Every kind value, including 0, takes the same path.
        switch (kind) {
            default:
                case 0: {

                    // Permission level 1 skips the login check; the level is read from the first
                    // group's item at the holder's position, not from the clicked item.
                    if (((Group) fragment.groups.get(0)).getItemsList()[viewHolder.getPosition()].getPermissionLevel() == 1) {
                        fragment.triggerItemAction(item, viewHolder);
                    } else {
                        MenuFragment.pendingItem = item;
                        MenuFragment.pendingHolder = viewHolder;
                        // An auth type of none or an empty string also skips login.
                        if (!MenuFragment.companyInfo.getAuthType().equals("none") && !MenuFragment.companyInfo.getAuthType().equals("")) {
                            fragment.getContext().getSharedPreferences(FrameworkApp.userData.getUserId() + MenuFragment.companyInfo.getId(), 0);
                            // Login opens whenever the stored username is empty, whatever the
                            // password holds.
                            if (fragment.prefs.getUsuario().equals("") || (fragment.prefs.getSenha().equals("") && fragment.prefs.getUsuario().equals(""))) {
                                Intent intent = new Intent(fragment.getContext(), (Class) LocaisLoginActivity.class);
                                intent.putExtra("companyInfo", MenuFragment.companyInfo);
                                intent.putExtra("enablePushNotification", fragment.enablePushNotification);
                                // The login result returns to MenuFragment's onActivityResult
                                // under request code 64892.
                                fragment.startActivityForResult(intent, 64892);
                            } else {
                                fragment.triggerItemAction(item, viewHolder);
                            }
                        } else {
                            fragment.triggerItemAction(item, viewHolder);
                        }
                    }
                }
        }
    }
}
