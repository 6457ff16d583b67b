// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): a silent token request's callback.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface SilentAuthenticationCallback {

    void onSuccess(IAuthenticationResult authenticationResult);

    void onError(MsalException exception);
}
