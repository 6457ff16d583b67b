// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): a signed-in account.
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {

    String getIdToken();

    Map<String, ?> getClaims();
}
