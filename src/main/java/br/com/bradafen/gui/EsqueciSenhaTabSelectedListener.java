/*
 * Reacts only to newly selected tabs of the forgot-password TabLayout by calling one of two
 * methods on userPhoneEmailView in the activity binding. Reselecting a tab or leaving one changes
 * nothing.
 */
package br.com.bradafen.gui;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the input view between its two options: tab 0 shows the first, any other tab shows the
 * second.
 */
class EsqueciSenhaTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final EsqueciSenhaActivity activity;

    public EsqueciSenhaTabSelectedListener(final EsqueciSenhaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        // Only the tab's position decides, not its text or tag, so reordering the tabs changes
        // which entry each one shows.
        if (tab.getPosition() == 0) {
            this.activity.binding.userPhoneEmailView.applyActivityLayout();
        }
        else {
            this.activity.binding.userPhoneEmailView.showPhoneEntry();
        }
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
    }
}
