// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): an interactive token request's callback.
package com.microsoft.identity.client;

public interface AuthenticationCallback extends SilentAuthenticationCallback {

    void onCancel();
}
