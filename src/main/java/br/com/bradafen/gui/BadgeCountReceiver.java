package br.com.bradafen.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Classe reponsável por receber os valores de unread messages
 * ao receber de atualização do aplicativo.
 */

class BadgeCountReceiver extends BroadcastReceiver{

    public final NewMenuPrincipalActivity activity;

    public BadgeCountReceiver(NewMenuPrincipalActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        int counter = intent.getIntExtra("total", 0);

        // A missing extra defaults to 0, which clears the badge. Negative values are ignored.
        if(counter > -1)
            NewMenuPrincipalActivity.updateBadge(counter);
    }
}
