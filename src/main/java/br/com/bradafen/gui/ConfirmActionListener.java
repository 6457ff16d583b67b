/*
 * Dialog button listener whose behaviour is chosen by an integer action code fixed at
 * construction. Code 0 shows a "deleting" dialog and asks the message detail screen's API task to
 * delete the message it displays. Code 1 returns the alarm from the alarm screen as the result and
 * closes that screen. Any other code finishes the activity. Each branch casts the held activity to
 * a specific screen type, so the code must match the activity passed in.
 */
package br.com.bradafen.gui;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {

    public final AppCompatActivity activity;

    public final int action;

    public ConfirmActionListener(AppCompatActivity activity, int action) {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch(action) {

            case 0:
                confirmExternal(dialog, which);
                break;
            case 1:
                askPermission(activity);
                break;
            default:
                ((VersionControlActivity) activity).finish();
        }
    }

    private void confirmExternal(DialogInterface dialog, int which) {
        ((DetalhamentoMensagemActivity) activity).util.showDialog("Excluindo", new br.com.bradafen.gui.fragments.EmptyDialogCanceledListener());
        ArrayList<String> mensagens = new ArrayList<String>();
        // The id of the screen's current message is the list's only entry, so each confirmation
        // deletes exactly one message.
        mensagens.add(((DetalhamentoMensagemActivity) activity).mensagem.getId());
        ((DetalhamentoMensagemActivity) activity).apiTask.deleteMessages(mensagens);
    }

    private void askPermission(AppCompatActivity activity) {
        Intent alarmIntent = new Intent();
        alarmIntent.putExtra("ALARM", ((CreateAlarmActivity) activity).alarm);
        activity.setResult(5125, alarmIntent);
        activity.finish();
    }
}
