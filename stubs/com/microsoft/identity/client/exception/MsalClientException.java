// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): a failure on the device's side.
package com.microsoft.identity.client.exception;

public class MsalClientException extends MsalException {

    public MsalClientException(String errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
