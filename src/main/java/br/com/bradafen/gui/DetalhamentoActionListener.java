/*
 * Click listener for the message detail screen. Code 0 asks the user to confirm deleting the
 * message, and any other code acts as the back button.
 */
package br.com.bradafen.gui;

import android.app.AlertDialog;
import android.view.View;

public final class DetalhamentoActionListener implements View.OnClickListener {

    public final DetalhamentoMensagemActivity activity;

    public final int action;

    public DetalhamentoActionListener(DetalhamentoMensagemActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch(action) {

            case 0:

                // When there is no connection, no dialog is shown and a toast asks the user to try
                // later, so a delete is never started offline.
                if (activity.util.hasInternetConnection()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, 4);
                    alertDialogBuilder.setTitle("Atenção");
                    alertDialogBuilder.setMessage("Deseja realmente excluir?");
                    alertDialogBuilder.setNegativeButton("Não", new NoOpDialogListener(0));
                    // Only "Sim" starts the deletion, through ConfirmActionListener code 0. "Não"
                    // gets a listener that does nothing, and the dialog closes either way.
                    alertDialogBuilder.setPositiveButton("Sim", new ConfirmActionListener(activity, 0));

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    activity.util.showToast("Aparelho sem conexão no momento, tente novamente mais tarde.", true);
                }

                break;

            default:
                activity.onBackPressed();
        }
    }
}
