/*
 * Passes a click on the view it is attached to on to the activity's requestSync.
 */
package br.com.bradafen.gui;

import android.view.View;

class RequestSyncClickListener implements View.OnClickListener
{
    public final NewMenuPrincipalActivity activity;

    public RequestSyncClickListener(NewMenuPrincipalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.requestSync();
    }
}
