/*
 * Receives the outcome of a silent MSAL token request; errors reach an empty handler, so they
 * produce no message and no retry.
 */
package br.com.bradafen.gui;

import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalException;

class SilentAccountCallback implements SilentAuthenticationCallback {

    @Override
    public final void onSuccess(IAuthenticationResult authenticationResult) {
        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void onError(MsalException exception) {

    }
}
