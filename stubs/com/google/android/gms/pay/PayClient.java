// Stand-in for Google Pay / wallet (play-services-pay, not served): the client the screens call.
package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface PayClient {

    /** The status for requestType, one of the PayApiAvailabilityStatus codes. */
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    /** Saves the passes in the signed JWT; the outcome comes to activity's onActivityResult(requestCode). */
    void savePassesJwt(String jwt, Activity activity, int requestCode);
}
