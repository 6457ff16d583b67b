package br.com.bradafen.gui;

import android.content.Intent;
import android.view.View;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * One listener class for several FAB buttons, chosen by mode.
 */
public final class ConfirmationFabClickListener implements View.OnClickListener {
    public final int mode;
    public final ConfirmationFABActivity activity;

    public ConfirmationFabClickListener(ConfirmationFABActivity confirmationFABActivity, int i) {
        this.mode = i;
        this.activity = confirmationFABActivity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmationFABActivity confirmationFABActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = ConfirmationFABActivity.defaultCode;
                confirmationFABActivity.finish();
                return;
            case 1:
                int i2 = ConfirmationFABActivity.defaultCode;
                // Result code 0 is Activity.RESULT_CANCELED. The attendance id is still returned
                // so the caller knows which item was dismissed.
                Intent intent = new Intent();
                intent.putExtra("attendanceId", confirmationFABActivity.attendanceId);
                confirmationFABActivity.setResult(0, intent);
                confirmationFABActivity.finish();
                return;
            case 2:
                int i3 = ConfirmationFABActivity.defaultCode;
                // The confirmation is only returned while online. Offline, an error message screen
                // opens and this activity stays open.
                if (confirmationFABActivity.util.hasInternetConnection()) {
                    if (confirmationFABActivity.typeOperation == 1) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("attendanceId", confirmationFABActivity.attendanceId);
                        // statusAttendance is a string compared without regard to case, and
                        // anything other than "true" maps to false. A null value throws here.
                        if (confirmationFABActivity.statusAttendance.equalsIgnoreCase("true")) {
                            intent2.putExtra("statusAttendance", true);
                        } else {
                            intent2.putExtra("statusAttendance", false);
                        }
                        intent2.putExtra("isFormsAndNps", confirmationFABActivity.isFormsAndNps);
                        // -1 is Activity.RESULT_OK. Only typeOperation 1 adds statusAttendance to
                        // the result.
                        confirmationFABActivity.setResult(-1, intent2);
                        confirmationFABActivity.finish();
                        return;
                    }
                    Intent intent3 = new Intent();
                    intent3.putExtra("attendanceId", confirmationFABActivity.attendanceId);
                    intent3.putExtra("isFormsAndNps", confirmationFABActivity.isFormsAndNps);
                    confirmationFABActivity.setResult(-1, intent3);
                    confirmationFABActivity.finish();
                    return;
                }
                Intent intent4 = new Intent(confirmationFABActivity, MensagemActivity.class);
                intent4.putExtra("titulo", confirmationFABActivity.getString(R.string.msg_erro));
                intent4.putExtra("typeMessage", "error");
                intent4.putExtra("icon", "e954");
                intent4.putExtra("mensagem", confirmationFABActivity.getString(R.string.msg_aparelho_sem_conexao));
                intent4.putExtra("textoEsquerdo", "");
                intent4.putExtra("textoDireito", confirmationFABActivity.getString(R.string.bt_ok));
                // 456 is the action code MensagemActivity receives for its right button. The same
                // code is used by the other error screens here.
                intent4.putExtra("action_direito", 456);
                confirmationFABActivity.startActivity(intent4);
                return;
            default:
                int i4 = ConfirmationFABActivity.defaultCode;
                confirmationFABActivity.finish();
                return;
        }
    }
}
