/*
 * Shows a confirmation dialog on creation that asks whether to open a link, with the app name at
 * the start of the message. The link arrives as the finalUrl intent extra and is handed to the Yes
 * button's listener.
 */
package br.com.bradafen.gui;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import br.com.bradafen.santacasaba.pacientes.R;

public class VersionControlActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final VersionControlActivity activity = this;

        // Null when the extra is absent. It is passed as is to VersionControlDialogListener.
        String finalUrl = activity.getIntent().getStringExtra("finalUrl");

        AlertDialog.Builder msgConf = new AlertDialog.Builder(activity);
        msgConf.setTitle(getString(R.string.atencao_sem_exclamacao));
        // No layout is set, so the dialog is the only content shown. The No button goes to
        // ConfirmActionListener with action number 2.
        msgConf.setMessage(getString(R.string.app_name) + " " + (getString(R.string.deseja_abrir_link)))
                .setPositiveButton(getString(R.string.bt_sim), new VersionControlDialogListener(activity, finalUrl))
                .setNegativeButton(getString(R.string.bt_nao), new ConfirmActionListener(activity, 2)).show();
    }
}
