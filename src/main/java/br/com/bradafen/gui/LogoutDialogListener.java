/*
 * Handles the logout confirmation dialog: action 0 logs out when the positive button is pressed,
 * and any other action just closes the activity. Logout clears the stored session in preferences,
 * resets the app-wide session flags, cancels the user's alarms for the current company and
 * restarts at the login screen in a fresh task.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;
import android.content.Intent;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.model.Alarm;

import java.util.List;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public LogoutDialogListener(BaseActivity baseActivity, int i) {
        this.action = i;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // -1 is DialogInterface.BUTTON_POSITIVE; any other button leaves the session as it
                // is.
                if (i != -1) {
                    boolean isNotHoneyComb = BaseActivity.isNotHoneyComb;
                    return;
                }
                activity.prefs.setUserId("");
                activity.prefs.setToken("");
                activity.prefs.setLoggedIn(false);
                activity.prefs.setLogado(false);
                activity.prefs.setUsuario("");
                activity.prefs.setMnemonico(null);
                activity.prefs.setRefresh_token(null);
                // Resets the expired-session flag and the failed-auth counter, so the next login
                // starts from zero.
                FrameworkApp.sessionExpired = false;
                FrameworkApp.authFailCount = 0;
                // Alarms are listed from Realm by the user id in FrameworkApp.userData and the
                // current company id, and each one is cancelled; any exception is printed and the
                // logout goes on.
                try {
                    new ItemAlarmeRealm();
                    List<Alarm> listAll = ItemAlarmeRealm.listAll(FrameworkApp.openRealm(activity), FrameworkApp.userData.getUserId(), NewMenuPrincipalActivity.companyInfo.getId());
                    if (listAll.size() > 0) {
                        for (Alarm alarm : listAll) {
                            alarm.cancelAlarm(activity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("logout", true);
                // NEW_TASK together with CLEAR_TASK removes the existing activities, so back
                // cannot return to the logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                try {
                    activity.prefs.setUserLogEnable(false);
                    FrameworkApp.tabletMode = false;
                    throw null;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                boolean isNotHoneyComb2 = BaseActivity.isNotHoneyComb;
                activity.finish();
                return;
        }
    }
}
