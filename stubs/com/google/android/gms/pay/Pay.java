// Stand-in for Google Pay / wallet (play-services-pay, not served): Google Wallet is not available
// here, so every availability check answers NOT_ELIGIBLE.
package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Pay {

    private Pay() {
    }

    public static PayClient getClient(Activity activity) {
        return new UnavailablePayClient();
    }

    public static PayClient getClient(Context context) {
        return new UnavailablePayClient();
    }

    private static final class UnavailablePayClient implements PayClient {

        @Override
        public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
            return Tasks.forResult(PayApiAvailabilityStatus.NOT_ELIGIBLE);
        }

        @Override
        public void savePassesJwt(String jwt, Activity activity, int requestCode) {
            // Not available: nothing is saved (callers only get here after an AVAILABLE answer).
        }
    }
}
