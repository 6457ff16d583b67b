/*
 * Handles clicks on the local login screen, with the action chosen by a mode fixed when the
 * listener is built. Modes 0, 1 and 2 close the activity. Mode 3 is the register button. It needs
 * a connection and filled fields, then shows the loading view and calls registerLocalLogin with
 * the typed values and stored tokens. When the button reads Alterar, it instead puts back the
 * register label and reopens password entry. Any other mode opens the login info screen by
 * building an open action and firing its listener.
 */
package br.com.bradafen.gui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.model.ws.contents.ParameterDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import io.realm.RealmList;

public final class LocaisLoginClickHandler implements View.OnClickListener {
    /**
     * Activity whose views, company info, REST task and preferences the handler reads and changes.
     */
    public final LocaisLoginActivity activity;
    /**
     * 0 to 2 close the activity, 3 registers or resets the form, and any other value shows the
     * login info screen.
     */
    public final int mode;

    public LocaisLoginClickHandler(LocaisLoginActivity locaisLoginActivity, int i) {
        this.mode = i;
        this.activity = locaisLoginActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                int flag = LocaisLoginActivity.NO_FLAG;
                activity.finish();
                return;
            }
            case 1: {
                int flag = LocaisLoginActivity.NO_FLAG;
                activity.finish();
                return;
            }
            case 2: {
                int flag = LocaisLoginActivity.NO_FLAG;
                activity.finish();
                return;
            }
            case 3:
                Utils utils = activity.utils;
                // A null utils is treated as no connection, so the error dialog is shown and
                // nothing is sent.
                if (utils == null || !utils.hasInternetConnection()) {
                    Utils.errorMessage(activity, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_aparelho_sem_conexao), activity.getString(R.string.bt_ok), "", false);
                    return;
                }
                // A shown PIN layout means only the PIN is checked and user and
                // password checks are skipped.
                if (activity.binding.rlToken.getVisibility() == View.VISIBLE) {
                    // An empty PIN gets its error and focus, and the click stops there.
                    if (TextUtils.isEmpty(activity.binding.edtToken.getText().toString())) {
                        activity.binding.tiShowtoken.setPasswordVisibilityToggleEnabled(false);
                        activity.binding.edtToken.setError(activity.getString(R.string.msg_token_em_branco));
                        activity.binding.edtToken.requestFocus();
                        return;
                    }
                } else if (TextUtils.isEmpty(activity.binding.edtUsuario.getText().toString())) {
                    activity.binding.edtUsuario.setError(activity.getString(R.string.msg_usuario_instituicao_em_branco));
                    activity.binding.edtUsuario.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(activity.binding.edtSenha.getText().toString())) {
                    activity.binding.tiShowpassword.setPasswordVisibilityToggleEnabled(false);
                    activity.binding.edtSenha.setError(activity.getString(R.string.msg_senha_em_branco));
                    activity.binding.edtSenha.requestFocus();
                    return;
                }
                // The loading background colour is set before the loading view is shown.
                activity.binding.llLoadingContainer.setBackgroundColor(activity.getResources().getColor(R.color.loading_background_color));
                activity.showLoading(true);
                TextView textView = activity.binding.btRegistrar;
                // A missing button or text, or any text other than exactly Alterar, takes the
                // register path.
                if (textView == null || textView.getText() == null || !activity.binding.btRegistrar.getText().equals("Alterar")) {
                    // The activity is made handler for the login call below.
                    activity.restApiTask.setHandler(activity);
                    // Anything but a "password" auth type, including missing company info, sends
                    // the PIN as the login; missing company info sends no company id.
                    if (activity.companyInfo == null || activity.companyInfo.getAuthType() == null || !activity.companyInfo.getAuthType().equals("password")) {
                        activity.restApiTask.registerLocalLogin(activity.binding.edtToken.getText().toString(), activity.binding.edtSenha.getText().toString(), activity.companyInfo == null ? null : activity.companyInfo.getId(), activity.encodedName, activity.endPointPrefs.getAccess_token(), activity.endPointPrefs.getRefresh_token(), false);
                        return;
                    } else {
                        // For the password auth type the user field is sent as the login. Both
                        // calls pass false as their last argument.
                        activity.restApiTask.registerLocalLogin(activity.binding.edtUsuario.getText().toString(), activity.binding.edtSenha.getText().toString(), activity.companyInfo.getId(), activity.encodedName, activity.endPointPrefs.getAccess_token(), activity.endPointPrefs.getRefresh_token(), false);
                        return;
                    }
                } else {
                    // With Alterar showing, the click resets the button label and hides the
                    // loading view instead of calling the server.
                    activity.binding.btRegistrar.setText(activity.getResources().getString(R.string.registrar));
                    activity.showLoading(false);
                    CompanyInfo companyInfo = activity.companyInfo;
                    // Only for the password auth type is the password cleared, its visibility
                    // toggle turned back on and the info button shown. Other types just return.
                    if (companyInfo != null && companyInfo.getAuthType() != null && activity.companyInfo.getAuthType().equals("password")) {
                        activity.binding.tiShowpassword.setPasswordVisibilityToggleEnabled(true);
                        activity.binding.edtSenha.setText("");
                        activity.binding.btInfo.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
            default: {
                int flag = LocaisLoginActivity.NO_FLAG;
                try {
                    // Builds a one-off "open" action for the login info screen and triggers it
                    Item item = new Item();
                    RealmList<ActionRealm> realmList = new RealmList<>();
                    // The single open action targets info/auth/LOGIN with one empty parameter.
                    realmList.add(new ActionRealm(new ActionDTO("open", new ParameterDTO[]{new ParameterDTO("", "")}, null, "info/auth/LOGIN", "title", 0, "", 0, 0)));
                    item.setActions(realmList);
                    item.setDetails(new RealmList<>());
                    ((ActionRealm) item.getActions().first()).getDTO().getListener(activity, item).onClick(new View(activity));
                    FrameworkApp.savedAction = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
