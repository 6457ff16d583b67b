/*
 * Handles the notification opt-in popup: action 0 accepts and registers the device for push
 * messages, and any other code declines and closes. Both paths record in preferences that the user
 * answered, whatever happens to the registration.
 */
package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.model.RegisterUserRequestDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.utils.EncripUtils;

public final class NotificacaoPopupClickListener implements View.OnClickListener {
    public final int action;
    public final NotificacaoPopupActivity activity;

    public NotificacaoPopupClickListener(NotificacaoPopupActivity notificacaoPopupActivity, int i) {
        this.action = i;
        this.activity = notificacaoPopupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                activity.acceptedNotifications = true;
                activity.util.showDialog(activity.getString(R.string.msg_config_notificacoes));
                // Registration is sent only when a Firebase message token is stored; with an empty
                // token only the answered flag is set.
                if (!activity.prefs.getFirebaseMessageToken().equals("")) {
                    try {
                        activity.apiTask.setHandler(activity);
                        RegisterUserRequestDTO registerUserRequestDTO = new RegisterUserRequestDTO();
                        registerUserRequestDTO.setHandle(activity.prefs.getFirebaseMessageToken());
                        // The request carries the token as handle, platform id 4, the decrypted
                        // stored user field as key, and one fixed tag.
                        registerUserRequestDTO.setPlatformId(4);
                        registerUserRequestDTO.setUserKey(EncripUtils.decrypt(activity.prefs.getUsuario()));
                        registerUserRequestDTO.setTags(new String[]{"HospitalModeloPacientes"});
                        try {
                            // The version is the app's version name with every "a" removed, e.g.
                            // "2.1a" becomes "2.1"; if it cannot be read, an empty string is sent.
                            registerUserRequestDTO.setVersion(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName.replace("a", ""));
                        } catch (Exception e) {
                            registerUserRequestDTO.setVersion("");
                        }
                        activity.apiTask.registerPushNotification(registerUserRequestDTO, activity.encodedAppName);
                        // Acceptance is saved right after the request is queued, not after a
                        // reply; an exception in the block skips these flags, but the line after
                        // the block still records the answer.
                        activity.prefs.setAceitouReceberNotificacoes(true);
                        activity.prefs.setRespondeuNotificacoes(true);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                activity.prefs.setRespondeuNotificacoes(true);
                return;
            default:
                int i = NotificacaoPopupActivity.defaultCode;
                activity.prefs.setRespondeuNotificacoes(true);
                // acceptedNotifications is cleared only when a registration id is already stored.
                if (!activity.prefs.getRegistrationId().isEmpty()) {
                    activity.acceptedNotifications = false;
                }
                activity.finish();
                return;
        }
    }
}
