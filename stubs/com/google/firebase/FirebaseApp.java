// Stand-in for Firebase (firebase-common, needs Google Play services and a Firebase project): the default
// app, which only keeps the application context for the other Firebase stand-ins.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // This never returns null and reads no options. The library's initializeApp(Context)
        // returns null when no Firebase options are found in the app's resources.
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        // A host that starts no manifest providers (Robolectric) never ran FirebaseInitProvider: the
        // running application takes its place.
        if (defaultApp == null && ActivityThread.currentApplication() != null) {
            initializeApp(ActivityThread.currentApplication());
        }
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
