package br.com.bradafen.gui;

import android.view.View;

/**
 * Terms questioner.
 **/
public final class TermoDeUsoClickListener
    implements View.OnClickListener
{
    /**
     * Operation key.
     **/
    public final int action;

    /**
     * Activity host.
     **/
    public final TermoDeUsoActivity activity;

    /**
     * Start from activity.
     *
     * @param activity Activity host.
     * @param action   Operation key.
     */
    public TermoDeUsoClickListener( TermoDeUsoActivity activity, int action ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        // Key 0 or 1 only closes; any other key counts as refusing the terms.
        switch ( this.action ) {
            case 0:
                onClickObject( activity );
                return;

            case 1:
                onActionCloseForm( activity );
                return;

            default:
                onClickCancel( activity );
        }
    }

    /**
     * Close form.
     *
     * @param activity Activity host.
     */
    private static void onActionCloseForm( TermoDeUsoActivity activity ) {
        activity.finish();
    }

    /**
     * Close form.
     *
     * @param activity Activity host.
     */
    private static void onClickObject( TermoDeUsoActivity activity ) {
        activity.finish();
    }

    /**
     * Usuário se recusou a aceitar os termos, ao clicar sobre cancelar.
     *
     * @param activity Activity host.
     */
    private static void onClickCancel( TermoDeUsoActivity activity ) {
        // Refusing clears the acceptance flag and the stored password before closing.
        activity.prefs.setAceitouTermoDeUso( false );
        activity.prefs.setSenha( "" );

        activity.finish();
    }
}
