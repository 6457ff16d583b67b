package br.com.bradafen.gui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * A long press hides the menu bar if it is showing. If it is hidden, it asks before showing it
 * again.
 */
public final class MenuBarLongClickListener implements View.OnLongClickListener {
    public final NewMenuPrincipalActivity activity;

    public MenuBarLongClickListener(NewMenuPrincipalActivity newMenuPrincipalActivity) {
        this.activity = newMenuPrincipalActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        NewMenuPrincipalActivity newMenuPrincipalActivity = this.activity;
        if (newMenuPrincipalActivity.binding.menuBar.getVisibility() == View.VISIBLE) {
            newMenuPrincipalActivity.binding.menuBar.setAnimation(AnimationUtils.loadAnimation(newMenuPrincipalActivity, R.anim.enter_bottom_to_top));
            newMenuPrincipalActivity.binding.menuBar.setVisibility(View.GONE);
            newMenuPrincipalActivity.binding.viewShowMenuTabs.setVisibility(View.VISIBLE);
            // Resets the pager to its first page, but only when it has pages, so an empty pager is
            // left alone.
            if (newMenuPrincipalActivity.binding.viewPagerMenu.getChildCount() > 0) {
                newMenuPrincipalActivity.binding.viewPagerMenu.setCurrentItem(0);
            }
            // The pager flag and the saved preference both record the hidden state, so it holds
            // for this screen and for later sessions.
            newMenuPrincipalActivity.binding.viewPagerMenu.swipeLocked = true;
            newMenuPrincipalActivity.prefs.setHideMenuBarActive(true);
            // Returns false, so the long press is not reported as handled.
            return false;
        }
        DialogInterface.OnClickListener showMenuListener = new MenuResetListener(newMenuPrincipalActivity);
        AlertDialog.Builder builder = new AlertDialog.Builder(newMenuPrincipalActivity);
        builder.setTitle("Aviso");
        builder.setCancelable(false);
        builder.setMessage(newMenuPrincipalActivity.getString(R.string.msg_deseja_exibir_menus)).setPositiveButton("Sim", showMenuListener).setNegativeButton("Não", null).show();
        return false;
    }
}
