// Stand-in for Firebase Cloud Messaging (needs Google Play services): the service that receives pushes.
// A push is delivered by starting the service with the message's extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every intent with extras reaches onMessageReceived, whatever its action or message_type,
        // and nothing here calls onNewToken. The library routes intents by action and message
        // type, and calls onNewToken when the token changes.
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
