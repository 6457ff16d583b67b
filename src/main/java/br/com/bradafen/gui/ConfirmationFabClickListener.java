/*
 * Handles the buttons of a confirmation screen, with the `mode` given at construction choosing
 * what a click does to the owning `ConfirmationFABActivity`. One mode just closes the screen.
 * Another returns a cancelled result carrying the attendance id. The confirm mode first checks
 * connectivity. When online it returns an OK result with the attendance id, the forms flag and,
 * for operation type 1, a boolean status. When offline it opens `MensagemActivity` with a
 * no-connection error and leaves the screen open.
 */
package br.com.bradafen.gui;

import android.content.Intent;
import android.view.View;

import br.com.bradafen.santacasaba.pacientes.R;

public final class ConfirmationFabClickListener implements View.OnClickListener {
    /**
     * Selects the click behaviour: 0 closes, 1 cancels with a result, 2 confirms, and any other
     * value closes like 0.
     */
    public final int mode;
    public final ConfirmationFABActivity activity;

    public ConfirmationFabClickListener(ConfirmationFABActivity confirmationFABActivity, int i) {
        this.mode = i;
        this.activity = confirmationFABActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i = ConfirmationFABActivity.defaultCode;
                // Finishes without calling `setResult` here, so the caller gets whatever result
                // the activity holds at that point.
                activity.finish();
                return;
            case 1:
                Intent intent = new Intent();
                intent.putExtra("attendanceId", activity.attendanceId);
                // Result code 0 is `RESULT_CANCELED`; the attendance id still goes back so the
                // caller knows which attendance was dismissed.
                activity.setResult(0, intent);
                activity.finish();
                return;
            case 2:
                // Only the online path ends the activity; the offline path opens an error screen
                // on top and keeps this one alive so the user can confirm again.
                if (activity.util.hasInternetConnection()) {
                    if (activity.typeOperation == 1) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("attendanceId", activity.attendanceId);
                        // Case-insensitive text match: "TRUE" or "true" gives true, and any other
                        // text, including empty, gives false. `statusAttendance` must be non-null
                        // on this path.
                        if (activity.statusAttendance.equalsIgnoreCase("true")) {
                            intent2.putExtra("statusAttendance", true);
                        } else {
                            intent2.putExtra("statusAttendance", false);
                        }
                        intent2.putExtra("isFormsAndNps", activity.isFormsAndNps);
                        // -1 is `RESULT_OK`.
                        activity.setResult(-1, intent2);
                        activity.finish();
                        return;
                    }
                    Intent intent3 = new Intent();
                    intent3.putExtra("attendanceId", activity.attendanceId);
                    intent3.putExtra("isFormsAndNps", activity.isFormsAndNps);
                    activity.setResult(-1, intent3);
                    activity.finish();
                    return;
                }
                // Error screen built from extras: error title and type, no-connection message, an
                // empty left button text and an OK right button.
                Intent intent4 = new Intent(activity, MensagemActivity.class);
                intent4.putExtra("titulo", activity.getString(R.string.msg_erro));
                intent4.putExtra("typeMessage", "error");
                intent4.putExtra("icon", "e954");
                intent4.putExtra("mensagem", activity.getString(R.string.msg_aparelho_sem_conexao));
                intent4.putExtra("textoEsquerdo", "");
                intent4.putExtra("textoDireito", activity.getString(R.string.bt_ok));
                intent4.putExtra("action_direito", 456);
                activity.startActivity(intent4);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
