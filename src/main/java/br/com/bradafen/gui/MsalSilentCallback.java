/*
 * Receives the result of a silent MSAL token request; on success it picks up the LoginActivity
 * last stored in LoginActivity.instance.
 */
package br.com.bradafen.gui;

import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

class MsalSilentCallback implements SilentAuthenticationCallback {
    @Override
    public final void onSuccess(IAuthenticationResult authenticationResult) {

        // That field is set only in LoginActivity.onCreate, so it is null if no login screen has
        // been created.
        final LoginActivity activity =  LoginActivity.instance;

        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void onError(MsalException exception) {
        exception.getMessage();
    }
}
