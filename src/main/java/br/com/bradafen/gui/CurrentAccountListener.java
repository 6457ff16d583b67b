/*
 * Receives MSAL's single-account callbacks about the signed-in account. Only onAccountLoaded acts,
 * reading the ID token when an account is present; MSAL passes null when no account is signed in,
 * and that case is skipped.
 */
package br.com.bradafen.gui;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

class CurrentAccountListener implements ISingleAccountPublicClientApplication.CurrentAccountCallback {

    @Override
    public final void onAccountLoaded(IAccount activeAccount) {
        if(activeAccount != null){
            String token = activeAccount.getIdToken();
        }
    }

    @Override
    public final void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {

    }

    @Override
    public final void onError(MsalException exception) {
        exception.getMessage();
    }
}
