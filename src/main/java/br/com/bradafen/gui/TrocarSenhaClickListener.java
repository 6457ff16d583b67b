/*
 * Handles taps on the password change screen. Code 0 closes it, and any other code checks the
 * three password fields in order and submits the change. The checks stop at the first empty or
 * mismatched field, setting an error on it and moving focus there. The request is sent only when
 * all checks pass, with the activity set as the handler for the reply.
 */
package br.com.bradafen.gui;

import android.text.TextUtils;
import android.view.View;

import br.com.bradafen.santacasaba.pacientes.R;

/**
 * Click listener of the change password screen.
 */
public final class TrocarSenhaClickListener
    implements View.OnClickListener
{
    /**
     * Operation key.
     */
    public final int action;

    /**
     * Source activity.
     */
    public final TrocarSenhaActivity activity;

    /**
     * Assign source activity.
     *
     * @param activity Source activity.
     * @param action   Operation key.
     */
    public TrocarSenhaClickListener( TrocarSenhaActivity activity, int action ) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick( View v ) {
        switch ( this.action ) {
            case 0:
                onActionCloseActivity( activity );
                return;

            default:
                onClickSubmitRequest( activity );
        }
    }

    /**
     * Close activity.
     *
     * @param activity Activity host.
     */
    private static void onActionCloseActivity( TrocarSenhaActivity activity ) {
        activity.finish();
    }

    /**
     * Valida os campos e submete a troca de senha ao servidor.
     *
     * @param activity Activity host.
     */
    private static void onClickSubmitRequest( TrocarSenhaActivity activity ) {
        // For example, with the current password filled and the new one empty, only senhaNova gets
        // an error, and the error on senhaAtual is cleared.
        if ( TextUtils.isEmpty( activity.binding.senhaAtual.getText()
            .toString() ) ) {
            activity.binding.senhaAtual.setError( activity.getString( R.string.msg_erro_senha_vazia ) );
            activity.binding.senhaAtual.requestFocus();
        } else {
            activity.binding.senhaAtual.setError( null );
            if ( TextUtils.isEmpty( activity.binding.senhaNova.getText()
                .toString() ) ) {
                activity.binding.senhaNova.setError( activity.getString( R.string.msg_erro_nova_senha_vazia ) );
                activity.binding.senhaNova.requestFocus();
            } else {
                activity.binding.senhaNova.setError( null );
                if ( TextUtils.isEmpty( activity.binding.senhaNova2.getText()
                    .toString() ) ) {
                    activity.binding.senhaNova2.setError( activity.getString( R.string.msg_erro_confirma_senha_vazia ) );
                    activity.binding.senhaNova2.requestFocus();
                } else {
                    // The confirmation must match the new password exactly, including case.
                    // Whitespace is not trimmed.
                    if ( !activity.binding.senhaNova2.getText()
                        .toString()
                        .equals( activity.binding.senhaNova.getText()
                            .toString() ) ) {
                        activity.binding.senhaNova2.setError( activity.getString( R.string.msg_erro_senha_diferente ) );
                        activity.binding.senhaNova2.requestFocus();
                    } else {
                        activity.binding.senhaNova2.setError( null );
                        try {
                            activity.showLoading( true );

                            // The handler is set before the call so the reply reaches this
                            // activity.
                            activity.restApiTask.setHandler( activity );
                            activity.restApiTask.changePassword(
                                activity.prefs.getUserId(),
                                activity.buildRequest() );
                        } catch ( Exception e ) {
                            // Exceptions from buildRequest or the call are only printed. Loading
                            // is not turned off here.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
