/*
 * When the dialog button it is attached to is clicked, it shows the menu bar, hides
 * viewShowMenuTabs, lets the pager page and swipe again, and stores the hide-menu-bar preference
 * as off.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;
import android.view.View;

class MenuResetListener implements DialogInterface.OnClickListener
{

    public final NewMenuPrincipalActivity activity;
    public MenuResetListener(NewMenuPrincipalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        this.activity.binding.menuBar.setVisibility(View.VISIBLE);
        this.activity.binding.viewShowMenuTabs.setVisibility(View.GONE);
        this.activity.binding.viewPagerMenu.setEnabled(true);
        this.activity.binding.viewPagerMenu.swipeLocked = false;
        this.activity.prefs.setHideMenuBarActive(false);
    }
}
