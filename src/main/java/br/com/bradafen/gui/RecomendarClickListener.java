/*
 * Click handler for the recommend screen: action 0 opens the app's share flow through
 * Utils.compartilharApp with a message from the string resources and then closes the screen, and
 * any other code just closes it.
 */
package br.com.bradafen.gui;

import android.view.View;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

public final class RecomendarClickListener implements View.OnClickListener {
    public final int action;
    public final RecomendarActivity activity;

    public RecomendarClickListener(RecomendarActivity recomendarActivity, int i) {
        this.action = i;
        this.activity = recomendarActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = RecomendarActivity.defaultState;
                // The first two text arguments are passed as empty strings.
                Utils.compartilharApp(activity, "", "", activity.getString(R.string.msg_pos_compartilhamento_bradafen));
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
