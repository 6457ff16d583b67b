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
    public final LocaisLoginActivity activity;
    public final int mode;

    public LocaisLoginClickHandler(LocaisLoginActivity locaisLoginActivity, int i) {
        this.mode = i;
        this.activity = locaisLoginActivity;
    }

    @Override
    public final void onClick(View v) {
        LocaisLoginActivity locaisLoginActivity = this.activity;
        switch (this.mode) {
            // Modes 0 to 2 all just close the screen; only 3 and the default differ.
            case 0: {
                int flag = LocaisLoginActivity.NO_FLAG;
                locaisLoginActivity.finish();
                return;
            }
            case 1: {
                int flag = LocaisLoginActivity.NO_FLAG;
                locaisLoginActivity.finish();
                return;
            }
            case 2: {
                int flag = LocaisLoginActivity.NO_FLAG;
                locaisLoginActivity.finish();
                return;
            }
            case 3:
                Utils utils = locaisLoginActivity.utils;
                // No Utils instance counts as offline and blocks the submit.
                if (utils == null || !utils.hasInternetConnection()) {
                    Utils.errorMessage(locaisLoginActivity, "", locaisLoginActivity.getString(R.string.msg_erro), locaisLoginActivity.getString(R.string.msg_aparelho_sem_conexao), locaisLoginActivity.getString(R.string.bt_ok), "", false);
                    return;
                }
                // A shown PIN layout means only the PIN is checked and user and
                // password checks are skipped.
                if (locaisLoginActivity.binding.rlToken.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(locaisLoginActivity.binding.edtToken.getText().toString())) {
                        locaisLoginActivity.binding.tiShowtoken.setPasswordVisibilityToggleEnabled(false);
                        locaisLoginActivity.binding.edtToken.setError(locaisLoginActivity.getString(R.string.msg_token_em_branco));
                        locaisLoginActivity.binding.edtToken.requestFocus();
                        return;
                    }
                } else if (TextUtils.isEmpty(locaisLoginActivity.binding.edtUsuario.getText().toString())) {
                    locaisLoginActivity.binding.edtUsuario.setError(locaisLoginActivity.getString(R.string.msg_usuario_instituicao_em_branco));
                    locaisLoginActivity.binding.edtUsuario.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(locaisLoginActivity.binding.edtSenha.getText().toString())) {
                    locaisLoginActivity.binding.tiShowpassword.setPasswordVisibilityToggleEnabled(false);
                    locaisLoginActivity.binding.edtSenha.setError(locaisLoginActivity.getString(R.string.msg_senha_em_branco));
                    locaisLoginActivity.binding.edtSenha.requestFocus();
                    return;
                }
                locaisLoginActivity.binding.llLoadingContainer.setBackgroundColor(locaisLoginActivity.getResources().getColor(R.color.loading_background_color));
                locaisLoginActivity.showLoading(true);
                TextView textView = locaisLoginActivity.binding.btRegistrar;
                // Any label other than "Alterar" submits; "Alterar" instead switches the form back
                // to registration mode.
                if (textView == null || textView.getText() == null || !locaisLoginActivity.binding.btRegistrar.getText().equals("Alterar")) {
                    locaisLoginActivity.restApiTask.setHandler(locaisLoginActivity);
                    // Anything but a "password" auth type, including missing company info, sends
                    // the PIN as the login; companyInfo.getId() is still read even if companyInfo
                    // is null.
                    if (locaisLoginActivity.companyInfo == null || locaisLoginActivity.companyInfo.getAuthType() == null || !locaisLoginActivity.companyInfo.getAuthType().equals("password")) {
                        locaisLoginActivity.restApiTask.registerLocalLogin(locaisLoginActivity.binding.edtToken.getText().toString(), locaisLoginActivity.binding.edtSenha.getText().toString(), locaisLoginActivity.companyInfo.getId(), locaisLoginActivity.encodedName, locaisLoginActivity.endPointPrefs.getAccess_token(), locaisLoginActivity.endPointPrefs.getRefresh_token(), false);
                        return;
                    } else {
                        locaisLoginActivity.restApiTask.registerLocalLogin(locaisLoginActivity.binding.edtUsuario.getText().toString(), locaisLoginActivity.binding.edtSenha.getText().toString(), locaisLoginActivity.companyInfo.getId(), locaisLoginActivity.encodedName, locaisLoginActivity.endPointPrefs.getAccess_token(), locaisLoginActivity.endPointPrefs.getRefresh_token(), false);
                        return;
                    }
                } else {
                    // Relabels the button so the next tap takes the submit branch.
                    locaisLoginActivity.binding.btRegistrar.setText(locaisLoginActivity.getResources().getString(R.string.registrar));
                    locaisLoginActivity.showLoading(false);
                    CompanyInfo companyInfo = locaisLoginActivity.companyInfo;
                    if (companyInfo != null && companyInfo.getAuthType() != null && locaisLoginActivity.companyInfo.getAuthType().equals("password")) {
                        locaisLoginActivity.binding.tiShowpassword.setPasswordVisibilityToggleEnabled(true);
                        locaisLoginActivity.binding.edtSenha.setText("");
                        // The change link shows only for password auth, with the password field
                        // cleared.
                        locaisLoginActivity.binding.btInfo.setVisibility(View.VISIBLE);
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
                    realmList.add(new ActionRealm(new ActionDTO("open", new ParameterDTO[]{new ParameterDTO("", "")}, null, "info/auth/LOGIN", "title", 0, "", 0, 0)));
                    item.setActions(realmList);
                    item.setDetails(new RealmList<>());
                    ((ActionRealm) item.getActions().first()).getDTO().getListener(locaisLoginActivity, item).onClick(new View(locaisLoginActivity));
                    // Cleared right after firing so the synthetic action is not replayed later.
                    FrameworkApp.savedAction = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
