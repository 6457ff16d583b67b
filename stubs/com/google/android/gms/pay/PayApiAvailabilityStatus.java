// Stand-in for Google Pay / wallet (play-services-pay, not served): the availability status codes.
package com.google.android.gms.pay;

public final class PayApiAvailabilityStatus {

    public static final int AVAILABLE = 0;
    public static final int NOT_ELIGIBLE = 2;

    private PayApiAvailabilityStatus() {
    }
}
