// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): the single-account
// application, only its current-account callback.
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface ISingleAccountPublicClientApplication {

    interface CurrentAccountCallback {

        void onAccountLoaded(IAccount activeAccount);

        void onAccountChanged(IAccount priorAccount, IAccount currentAccount);

        void onError(MsalException exception);
    }
}
