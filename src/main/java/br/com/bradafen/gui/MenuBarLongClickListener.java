/*
 * Long-press handler that toggles the main menu bar. When the bar is visible, it hides the bar,
 * resets and locks the menu pager and saves the hidden state in preferences. When the bar is
 * hidden, it asks for confirmation and passes a yes answer to MenuResetListener.
 */
package br.com.bradafen.gui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

import br.com.bradafen.santacasaba.pacientes.R;

public final class MenuBarLongClickListener implements View.OnLongClickListener {
    public final NewMenuPrincipalActivity activity;

    public MenuBarLongClickListener(NewMenuPrincipalActivity newMenuPrincipalActivity) {
        this.activity = newMenuPrincipalActivity;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        if (activity.binding.menuBar.getVisibility() == View.VISIBLE) {
            activity.binding.menuBar.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.enter_bottom_to_top));
            activity.binding.menuBar.setVisibility(View.GONE);
            activity.binding.viewShowMenuTabs.setVisibility(View.VISIBLE);
            // The move back to page 0 is skipped when the pager has no children.
            if (activity.binding.viewPagerMenu.getChildCount() > 0) {
                activity.binding.viewPagerMenu.setCurrentItem(0);
            }
            activity.binding.viewPagerMenu.swipeLocked = true;
            activity.prefs.setHideMenuBarActive(true);
            // Returns false on both paths, so the long press is reported as not consumed.
            return false;
        }
        DialogInterface.OnClickListener showMenuListener = new MenuResetListener(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Aviso");
        builder.setCancelable(false);
        // The dialog cannot be dismissed by back or by outside taps; "Não" closes it with no
        // action.
        builder.setMessage(activity.getString(R.string.msg_deseja_exibir_menus)).setPositiveButton("Sim", showMenuListener).setNegativeButton("Não", null).show();
        return false;
    }
}
