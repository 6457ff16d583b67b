package br.com.bradafen.gui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Dialog version from the host.
 */
public final class VersionControlDialogListener
    implements DialogInterface.OnClickListener
{
    /**
     * Source activity.
     */
    public final VersionControlActivity activity;

    /**
     * Address to open.
     */
    public final String url;

    /**
     * Assign source.
     *
     * @param activity Source activity.
     * @param url      Address to open.
     */
    public VersionControlDialogListener( VersionControlActivity activity, String url ) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick( DialogInterface chatbox, int value ) {

        /* Open the address, or warn when there is none. */
        // A null or empty address shows a toast instead of opening anything.
        if ( url == null || url.isEmpty() ) {
            Toast.makeText(
                activity,
                activity.getString( R.string.msg_erro_enviar_form ),
                Toast.LENGTH_SHORT
            ).show();
        } else {
            Intent intent = new Intent( Intent.ACTION_VIEW );
            // The address is trimmed before parsing.
            intent.setData( Uri.parse( url.trim() ) );

            activity.startActivity( intent );
        }

        // The activity finishes whichever branch ran.
        activity.finish();
    }
}
