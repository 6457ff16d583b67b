/*
 * Declares RootUtilCallback, a two-method listener for reporting whether root was detected; the
 * class holds nothing else.
 */
package br.com.bradafen.utils;

public class RootUtils {

    public interface RootUtilCallback {
        void onRootDetected();

        void onRootNotFound();
    }

}
