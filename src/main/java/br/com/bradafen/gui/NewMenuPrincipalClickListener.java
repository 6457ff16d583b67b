/*
 * Dispatches taps on the main menu by the code fixed at construction: 0 and 1 are the password
 * dialog's confirm and cancel, 2 and 3 act on a tapped entry of the locales list, 4 closes the
 * sync dialog, and 5 to 9 switch tabs, with any higher code also showing the locales tab. Locale
 * taps read the list position from the view's tag and then replace activity.locales with the Realm
 * lookup for that entry's id and the current user. After such a tap the field therefore holds the
 * lookup result, not the list the panel was built from.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.EditTextPlus;

import com.google.android.material.textfield.TextInputLayout;

public final class NewMenuPrincipalClickListener implements View.OnClickListener {
    public final int action;
    public final NewMenuPrincipalActivity activity;

    public NewMenuPrincipalClickListener(NewMenuPrincipalActivity newMenuPrincipalActivity, int i) {
        this.action = i;
        this.activity = newMenuPrincipalActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The password is read once into obj, which is what gets sent; the field is read
                // again only for the empty check.
                String obj = ((EditTextPlus) activity.accountDialog.findViewById(R.id.et_password)).getText().toString();
                if (TextUtils.isEmpty(((EditTextPlus) activity.accountDialog.findViewById(R.id.et_password)).getText().toString())) {
                    ((TextInputLayout) activity.accountDialog.findViewById(R.id.til_senha)).setError(activity.getString(R.string.msg_informe_senha));
                    ((EditTextPlus) activity.accountDialog.findViewById(R.id.et_password)).requestFocus();
                } else {
                    try {
                        // The activity is set as handler, profileRequested is cleared and request
                        // code 3143 is set before login, which sends the stored username, the
                        // typed password, the mnemonic and the refresh token.
                        activity.showLoading(true);
                        activity.apiTask.setHandler(activity);
                        activity.profileRequested = false;
                        activity.apiTask.setRequestCode(3143);
                        activity.apiTask.login(FrameworkApp.appPrefs.getUsername(), obj, "password", activity.prefs.getMnemonico(), activity.prefs.getRefresh_token());
                        // authFailCount is raised only after login returns without throwing; any
                        // exception is just printed.
                        FrameworkApp.authFailCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog closes once a password was given, even if the login call threw.
                    activity.accountDialog.dismiss();
                }
                return;
            case 1:
                activity.accountDialog.dismiss();
                return;
            case 2:
                try {
                    // The tapped row's tag holds its position in activity.locales; a missing tag
                    // or an out-of-range position throws, lands in the catch, and nothing else
                    // runs.
                    int position = (Integer) view.getTag();
                    activity.locales = new LocaisUsuarioRealm().getLocalById(FrameworkApp.openRealm(activity), activity.locales.get(position).getId(), FrameworkApp.userData.getUserId());
                    // An empty lookup result leaves the panel open and the selection unchanged,
                    // although locales has already been replaced.
                    if (activity.locales.size() > 0) {
                        activity.hideLocalesPanel();
                        // The chosen locale becomes the only entry of companies, the UI is
                        // switched with the current company's color, publish levels are filtered,
                        // the home tab is selected and the locale id is saved as the last one
                        // used.
                        activity.companies.clear();
                        activity.companies.add(activity.locales.get(0));
                        activity.switchLocal(NewMenuPrincipalActivity.companyInfo.getColor());
                        activity.filterPublishLevels();
                        activity.setSelectedButton(activity.binding.btpInicio);
                        activity.prefs.setIdLastLocale(activity.locales.get(0).getId());
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return;
            case 3:
                // 3 opens the settings of the tapped locale: the panel closes first, then a
                // CompanyInfo built from the first lookup result is sent with the push and owner
                // flags under request code 6544.
                activity.hideLocalesPanel();
                try {
                    LocaisUsuarioRealm localaisUsuarioRealm = new LocaisUsuarioRealm();
                    int position = (Integer) view.getTag();
                    activity.locales = localaisUsuarioRealm.getLocalById(FrameworkApp.openRealm(activity), activity.locales.get(position).getId(), FrameworkApp.userData.getUserId());
                    Intent intent = new Intent(activity, LocaisConfiguracaoActivity.class);
                    CompanyInfo companyInfo = new CompanyInfo();
                    companyInfo.setName(activity.locales.get(0).getName());
                    companyInfo.setAuthType(activity.locales.get(0).getAuthType());
                    companyInfo.setColor(activity.locales.get(0).getAppStyle().getColorBase());
                    companyInfo.setId(activity.locales.get(0).getId());
                    companyInfo.setAuthAction(activity.locales.get(0).getAuthAction());
                    companyInfo.setAuthPath(activity.locales.get(0).getAuthPath());
                    intent.putExtra("companyInfo", companyInfo);
                    intent.putExtra("enablePushNotification", activity.locales.get(0).isEnablePushNotification());
                    intent.putExtra("isCompanyOwner", activity.locales.get(0).isCompanyOwner());
                    activity.startActivityForResult(intent, 6544);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                return;
            case 4:
                activity.syncDialog.dismiss();
                return;
            case 5:
                activity.showTabInicio(view);
                return;
            case 6:
                activity.showTabTabelas(view);
                return;
            case 7:
                activity.showTabConta(view);
                return;
            case 8:
                activity.showTabMensagens(view);
                return;
            case 9:
                activity.showTabLocais(view);
                return;
            // Codes above 9 fall back to the locales tab, the same as 9.
            default:
                activity.showTabLocais(view);
                return;
        }
    }
}
