// Stand-in for MSAL (com.microsoft.identity.common, sign-in not available here): its logger, which
// writes to the Android log.
package com.microsoft.identity.common.logging;

import android.util.Log;

public class Logger {

    public static void warn(String tag, String message) {
        Log.w(tag, message == null ? "" : message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message == null ? "" : message);
    }
}
