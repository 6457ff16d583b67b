/*
 * Switches CadastroActivity's user field between phone entry and e-mail entry by tab position.
 */
package br.com.bradafen.gui;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab 0 of the user field switches to phone entry; any other tab to e-mail entry.
 */
class CadastroTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final CadastroActivity activity;

    public CadastroTabSelectedListener(CadastroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Only position 0 selects phone entry; every other position, 1 and above, takes the
        // default branch.
        switch (tab.getPosition()) {
            case 0:
                activity.binding.userPhoneEmailView.showPhoneEntry();
                break;
            default:
                activity.binding.userPhoneEmailView.applyActivityLayout();
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
