/*
 * Shows a notification-permission popup and receives the outcome of the push registration request
 * made through its RestApiTask. onCreate inflates the layout, creates the task with this activity
 * as its handler, and wires the positive and negative buttons to NotificacaoPopupClickListener
 * with codes 0 and 1. The task reports back through the ConnectionHandler callbacks: a 200 or 201
 * stores the registration data and opens the main menu, while errors show a message dialog. Since
 * the back key is disabled, the buttons are the only way forward.
 */
package br.com.bradafen.gui;

import android.os.Bundle;

import br.com.bradafen.databinding.ActvNotificacaoPopupBinding;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.RegisterUserPushResponseDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;
import br.com.bradafen.utils.EncripUtils;

import org.json.JSONObject;

public class NotificacaoPopupActivity extends BaseActivity implements ConnectionHandler {

    // Static fields
    public static final int defaultCode = 0;
    /**
     * Saved into prefs when a RegisterUserPushResponseDTO arrives; it starts false, so false is
     * saved unless it was set before the response.
     */
    public boolean acceptedNotifications = false;

    // Widgets
    public ActvNotificacaoPopupBinding binding;

    // Task
    public RestApiTask apiTask;

    // Vars
    public String encodedAppName;

    @Override
    public void onDialogCanceled() {
        // Not implemented
    }

    @Override
    public void onConnectionError(int operationCode, int statusCode, Object result) {
        // Every error path removes the progress dialog before showing its message.
        util.removeDialog();
        switch (statusCode) {
            case 400:
                try {
                    // A 400 body is expected as JSON text with a message field; a null body falls
                    // back to the generic error, and a parse failure is only logged, so no dialog
                    // appears.
                    String resultStr = (String) result;
                    if (resultStr != null) {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        Utils.errorMessage(this, "", this.getString(R.string.msg_erro), jsonObject.getString("message"), this.getString(R.string.bt_ok), "", false);
                    } else {
                        Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_erro_generico), this.getString(R.string.bt_ok), "", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 401:
                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_sessao_expirada), this.getString(R.string.bt_ok), "", false);
                app.logout();
                break;
            case 500:
            // 500 and every other status share the no-connection message.
            default:
                Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_aparelho_sem_conexao), this.getString(R.string.bt_ok), "", false);
                break;
        }
    }

    @Override
    public void onNoConnection() {
        util.removeDialog();
        Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_aparelho_sem_conexao), this.getString(R.string.bt_ok), "", false);
    }

    @Override
    public void onConnectionSuccess(int operationCode, int statusCode, Object result) {

        // Only 200 and 201 count as success; other codes store nothing and do not navigate.
        if (statusCode == 200 || statusCode == 201) {
            if (result instanceof RegisterUserPushResponseDTO) {
                RegisterUserPushResponseDTO response = (RegisterUserPushResponseDTO) result;
                prefs.setRegistrationId(response.getRegistrationId());
                prefs.setAceitouReceberNotificacoes(acceptedNotifications);
            }
            try {
                // The stored user is encrypted; if decrypting fails, the flag is silently skipped,
                // but navigation to the main menu still happens.
                prefs.setUserRegisteredForPushNotification(EncripUtils.decrypt(prefs.getUsuario()));
            } catch (Exception e) {
                // ignored
            }
            app.openScreen(this, NewMenuPrincipalActivity.class);
        }

        // A status of 0 shows the notification popup message; in both branches the progress dialog
        // is removed.
        if (statusCode == 0) {
            Utils.errorMessage(this, "", this.getString(R.string.msg_erro), this.getString(R.string.msg_popup_notificacoes), this.getString(R.string.bt_ok), "", false);
            util.removeDialog();
        } else {
            util.removeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActvNotificacaoPopupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // configura o restapi task
        apiTask = new RestApiTask(this);
        apiTask.setHandler(this);

        encodedAppName = getString(R.string.app_name);
        // Holds the Base64 form of the app name string resource.
        encodedAppName = Utils.encodeBase64(getString(R.string.app_name));
        binding.positiveButton.setOnClickListener(new NotificacaoPopupClickListener(this, 0));
        binding.negativeButton.setOnClickListener(new NotificacaoPopupClickListener(this, 1));
    }

}
