/*
 * Receives the result of an interactive MSAL token request. On success it checks the account's exp
 * claim and continues only while that time has not passed; on error it checks whether the failure
 * is an MsalClientException.
 */
package br.com.bradafen.gui;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;

import java.util.Calendar;
import java.util.Date;

class MsalInteractiveCallback implements AuthenticationCallback {
    @Override
    public final void onSuccess(IAuthenticationResult authenticationResult) {
        if(authenticationResult != null) {
            // exp is read from the claims map as a java.util.Date. An exp equal to the current
            // time still passes, since only before() rejects it.
            if (!((Date) authenticationResult.getAccount().getClaims().get("exp")).before(Calendar.getInstance().getTime())) {
                String token = authenticationResult.getAccount().getIdToken();
                // always fails with a NullPointerException
                throw null;
            }
        }
    }

    @Override
    public final void onError(MsalException exception) {

        /* Failed to acquireToken */
        exception.toString();

        boolean isClientError = exception instanceof MsalClientException;
        // always fails with a NullPointerException
        throw null;
    }

    @Override
    public final void onCancel() {
        // always fails with a NullPointerException
        throw null;
    }
}
