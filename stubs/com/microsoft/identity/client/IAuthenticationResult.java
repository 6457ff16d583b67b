// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): a token request's result.
package com.microsoft.identity.client;

public interface IAuthenticationResult {

    IAccount getAccount();
}
