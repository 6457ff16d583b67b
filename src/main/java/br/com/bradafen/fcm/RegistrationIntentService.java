package br.com.bradafen.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RegistrationIntentService extends IntentService {

    /**
     * Public and without arguments, so the system can create the service; passes a null
     * worker-thread name to IntentService.
     */
    public RegistrationIntentService() {
        super(null);
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        // Reads the default preferences but never uses them; the intent is ignored.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
