/*
 * Answers whether location is available from either the GPS or the network provider.
 */
package br.com.bradafen.utils;

import android.location.LocationManager;

public class AppUtils {

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocationEnabled(LocationManager locationManager) {
        // Short-circuits: the network provider is queried only when GPS is off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
