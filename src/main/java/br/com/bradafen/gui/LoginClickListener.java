/*
 * Dispatches the login screen's buttons by the action number given at construction. The actions
 * are password recovery, login submission, server URL change, the GovBrAuthActivity flow,
 * registration, back, and the terms of use for any other number. Recovery and registration first
 * look up a stored app record through AppInfoRealm. When that record carries the matching action,
 * they publish NewMenuPrincipalActivity.companyInfo from the login splash colors, or from built-in
 * defaults, and then fire that action. Otherwise they fall back to the activity's own action or a
 * local screen. Login and the terms flow use the activity's binding, apiTask, util and busy
 * fields, and make the activity the apiTask handler before each network call.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.model.ws.LoginSplashColorsDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int actionId;

    public LoginClickListener(LoginActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Fallback colors, used only when FrameworkApp.loginSplashColors is null.
        String colorBase = "#71a84e";
        String colorBaseFont = "#FFFFFF";
        switch (actionId) {
            case 0:
                AppInfoRealm recoveryRealm = new AppInfoRealm();
                // Recovery tries a recovery action on the stored app record first, then
                // activity.actionRecoverySenha, then the EsqueciSenhaActivity screen.
                AppInfoDTO recoveryApp = recoveryRealm.getAppInfoById(FrameworkApp.openRealm(activity), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
                if (recoveryApp != null && recoveryApp.getRecoveryPassword() != null) {
                    LoginSplashColorsDTO colors = FrameworkApp.loginSplashColors;
                    String color = colors != null ? colors.colorBase : colorBase;
                    String fontColor = colors != null ? colors.colorBaseText : colorBaseFont;
                    CompanyInfo company = new CompanyInfo();
                    company.setColor(color);
                    company.setColorBase(color);
                    company.setColorBaseFont(fontColor);
                    // Published as static state before the action's listener runs, so it is in
                    // place for whatever that listener opens. With null splash colors, color and
                    // color base are #71a84e and the font color is #FFFFFF.
                    NewMenuPrincipalActivity.companyInfo = company;
                    recoveryApp.getRecoveryPassword().getListener(activity, null).onClick(null);
                } else {
                    if (activity.actionRecoverySenha != null) {
                        activity.actionRecoverySenha.getListener(activity, null).onClick(null);
                    } else {
                        activity.app.openScreen(activity, EsqueciSenhaActivity.class);
                    }
                }
                break;
            case 1:
                if (activity.util.hasInternetConnection()) {
                    // The button is disabled up front and re-enabled on each validation failure.
                    // On a valid form this method leaves it disabled.
                    activity.binding.btLogin.setEnabled(false);
                    if (TextUtils.isEmpty(activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
                        activity.binding.userPhoneEmailView.getBinding().etLogin.setError(activity.getString(R.string.msg_informe_usuario_ou_email));
                        activity.binding.userPhoneEmailView.getBinding().etLogin.requestFocus();
                        activity.binding.btLogin.setEnabled(true);
                    } else if (TextUtils.isEmpty(activity.binding.etPassword.getText().toString())) {
                        // The password visibility toggle is switched off before the error is set
                        // on the field.
                        activity.binding.tilSenha.setPasswordVisibilityToggleEnabled(false);
                        activity.binding.etPassword.setError(activity.getString(R.string.msg_informe_senha));
                        activity.binding.etPassword.requestFocus();
                        activity.binding.btLogin.setEnabled(true);
                    } else {
                        activity.apiTask.setHandler(activity);
                        String email = (activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString().trim());
                        String senha = (activity.binding.etPassword.getText().toString().trim());
                        String token = activity.binding.etMnemonico.getText().toString().trim();
                        activity.showLoading(true);
                        // Connectivity is checked again here. If it dropped, loading is already
                        // showing and no request is made.
                        if (activity.util.hasInternetConnection()) {
                            activity.apiTask.login(email, senha, "password", token, "");
                        }
                    }
                } else {
                    Utils.errorMessage(activity, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_aparelho_sem_conexao), activity.getString(R.string.bt_ok), "", false);
                }
                break;
            case 2:
                // Opened with CLEAR_TOP, and its result comes back tagged with request code 100.
                Intent intent = new Intent(activity, MudarURL2Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivityForResult(intent, 100);
                break;
            case 3:
                intent = new Intent(activity, GovBrAuthActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The result of this flow comes back tagged with request code 46178.
                activity.startActivityForResult(intent, 46178);
                break;
            case 4:
                String deviceType = FrameworkApp.deviceType;
                break;
            case 5:
                AppInfoRealm appinfoRealm = new AppInfoRealm();
                ActionDTO actionRegister = null;
                AppInfoDTO currentApp = appinfoRealm.getAppInfoById(FrameworkApp.openRealm(activity), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
                // Registration uses the same order as recovery: the stored record's register
                // action, then activity.actionCadastro, then CadastroActivity with editMode "N".
                if (currentApp != null && currentApp.getRegister() != null) {
                    actionRegister = currentApp.getRegister();
                    String color = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : colorBase;
                    String fontColor = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBaseText : colorBaseFont;
                    CompanyInfo company = new CompanyInfo();
                    company.setColor(color);
                    company.setColorBase(color);
                    company.setColorBaseFont(fontColor);
                    NewMenuPrincipalActivity.companyInfo = company;
                    actionRegister.getListener(activity, null).onClick(null);
                } else {
                    if (activity.actionCadastro != null) {
                        activity.actionCadastro.getListener(activity, null).onClick(null);
                    } else {
                        intent = new Intent(activity, CadastroActivity.class);
                        intent.putExtra("editMode", "N");
                        activity.startActivity(intent);
                    }
                }
                break;
            case 6:
                activity.onBackPressed();
                break;
            default:
                if (activity.util.hasInternetConnection()) {
                    // Clicks are ignored while activity.busy is set.
                    if (!activity.busy) {
                        // stays true only when the terms of use could be opened locally
                        boolean opened = true;
                        try {
                            AppInfoRealm appinfo = new AppInfoRealm();
                            AppInfoDTO currentApp2 = appinfo.getAppInfoById(FrameworkApp.openRealm(activity), "5086E02D-8719-4D7C-AD8B-E4C3B0304D3E");
                            if (currentApp2 != null && currentApp2.getUrlUseTerm() != null && !currentApp2.getUrlUseTerm().isEmpty()) {
                                String urlTermosDeUso = currentApp2.getUrlUseTerm();
                                // The suffix match is case-sensitive, so a URL ending in ".PDF"
                                // goes to TermoDeUsoActivity instead of PDFActivity.
                                if (urlTermosDeUso.endsWith(".pdf")) {
                                    Intent intent2 = new Intent(activity, PDFActivity.class);
                                    intent2.putExtra("pdfUrl", urlTermosDeUso);
                                    intent2.putExtra("titlePdf", activity.getString(R.string.termo_de_uso));
                                    intent2.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo);
                                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent2);
                                } else {
                                    intent = new Intent(activity, TermoDeUsoActivity.class);
                                    intent.putExtra("urlTermosDeUso", urlTermosDeUso);
                                    activity.startActivity(intent);
                                }
                            } else {
                                opened = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.errorMessage(activity, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_no_connection_termos), activity.getString(R.string.bt_ok), "", false, new ActionDTO[0]);
                            opened = false;
                        }
                        // When nothing could be opened locally and the device is still online, app
                        // info is requested from the server with the activity as the handler.
                        activity.busy = opened;
                        if (!opened) {
                            if (activity.util.hasInternetConnection()) {
                                activity.apiTask.setHandler(activity);
                                activity.apiTask.fetchAppInfo();
                            }
                        } else {
                            activity.busy = false;
                        }
                    }
                } else {
                    // Offline: the terms are neither opened nor fetched, and only the error
                    // message is shown.
                    Utils.errorMessage(activity, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_no_connection_termos), activity.getString(R.string.bt_ok), "", false, new ActionDTO[0]);
                }
                break;
        }
    }
}
