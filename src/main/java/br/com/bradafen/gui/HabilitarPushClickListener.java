/*
 * Handles the push-enable screen's buttons by action code: code 0 opens an email with a fixed
 * invitation text and leaves the screen open, and any other code closes the activity.
 */
package br.com.bradafen.gui;

import android.app.Activity;
import android.view.View;

import br.com.bradafen.framework.utils.Utils;

public final class HabilitarPushClickListener implements View.OnClickListener {

    /**
     * Action Code
     */
    public final int action;

    /**
     * Activity
     */
    public final HabilitarPushActivity activity;

    public HabilitarPushClickListener(HabilitarPushActivity activity, int action) {
        this.action = action;
        this.activity = activity;

    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        switch (action) {
            case 0:
                Utils.enviarEmail(activity, "", "",
                        "Conhe\u00e7a o VitaLink!\n\nUma solu\u00e7\u00e3o inovadora de mobilidade que deixar\u00e1 a sua institui\u00e7\u00e3o a um passo dos seus clientes!\\n\nhttp://www.vitalink.example");
                // Returning here keeps the screen open after the email is offered.
                return;
            default:
                int i = HabilitarPushActivity.d;
                activity.finish();
        }
    }
}
