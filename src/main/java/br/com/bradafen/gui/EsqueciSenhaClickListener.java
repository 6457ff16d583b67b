/*
 * Click listener for the forgot-password screen, where an integer action code picks the behaviour.
 * Code 0 and any unknown code close the screen. Code 1 passes the tapped view to the screen's
 * no-email handler. Code 2 checks the login field and, if it holds a valid email, shows the
 * loading state and sends a forgot-password request through the screen's API task.
 */
package br.com.bradafen.gui;

import android.text.TextUtils;
import android.view.View;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.ws.EsqueciSenhaRequestDTO;
import br.com.bradafen.santacasaba.pacientes.R;

public final class EsqueciSenhaClickListener implements View.OnClickListener {

    public final int action;

    public final EsqueciSenhaActivity activity;

    public EsqueciSenhaClickListener(EsqueciSenhaActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (action) {
            case 0:
                changePassword();
                break;
            case 1:
                this.stayHere(v);
                break;
            case 2:
                // Connectivity is checked before the field; when offline, an error dialog is shown
                // and the field is not validated at all.
                if (activity.util.hasInternetConnection()) {
                    // An empty field and an invalid email each put an error on the field and focus
                    // it, so the request is sent only for a non-empty, valid email.
                    if (TextUtils.isEmpty(activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
                        activity.binding.userPhoneEmailView.getBinding().etLogin.setError(activity.getString(R.string.msg_informe_usuario_ou_email));
                        activity.binding.userPhoneEmailView.getBinding().etLogin.requestFocus();
                    } else if (!Utils.isValidEmail(activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
                        activity.binding.userPhoneEmailView.getBinding().etLogin.setError(activity.getString(R.string.msg_erro_email_invalido));
                        activity.binding.userPhoneEmailView.getBinding().etLogin.requestFocus();
                    } else {
                        activity.binding.llLoadingContainer.setBackgroundColor(activity.getResources().getColor(R.color.loading_background_color));
                        // The send button is made unclickable before the request goes out, and
                        // this listener never makes it clickable again.
                        activity.binding.btEnviar.setClickable(false);

                        EsqueciSenhaRequestDTO dto = new EsqueciSenhaRequestDTO();

                        // The same check already passed on this branch, so the email is always set
                        // on the request.
                        if (Utils.isValidEmail(activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString())) {
                            dto.setEmail(activity.binding.userPhoneEmailView.getBinding().etLogin.getText().toString());
                        }

                        activity.showLoading(true);
                        this.activity.apiTask.forgotPassword(dto);
                    }
                } else {
                    Utils.errorMessage(activity, "", activity.getString(R.string.msg_erro), activity.getString(R.string.msg_aparelho_sem_conexao), activity.getString(R.string.bt_ok), "", false);
                }

                break;
            default:
                activity.finish();
        }
    }

    private void stayHere(View view) {
        activity.actionNoEmail(view);
    }

    private void changePassword() {
        activity.finish();
    }
}
