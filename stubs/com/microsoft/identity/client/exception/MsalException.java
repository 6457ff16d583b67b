// Stand-in for MSAL (com.microsoft.identity.client, sign-in not available here): a sign-in failure.
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {

    private final String mErrorCode;

    public MsalException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
