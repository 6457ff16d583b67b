/*
 * Receives Firebase push messages and turns each one into a badge-count broadcast or a system
 * notification. onMessageReceived opens a Realm and creates a LocaisUsuarioRealm helper, and
 * stores both in fields that showNotification reads for its logo lookup. That makes
 * showNotification depend on onMessageReceived having run first. A message without a "uk" key is
 * handled for whoever is logged in; one with "uk" is handled only when that value equals the user
 * id from AppPrefsCripto. Badge messages update the badge when a login or menu task is found, and
 * otherwise become notifications.
 */
package br.com.bradafen.fcm;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.LocaisUsuarioRealm;
import br.com.bradafen.santacasaba.pacientes.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.realm.Realm;

import java.util.List;

public class MessageListenerService extends FirebaseMessagingService {
    /**
     * Reassigned on each onMessageReceived call and read by showNotification for the logo lookup.
     */
    public Realm realm;
    public br.com.bradafen.model.realmobjects.LocaisUsuarioRealm locaisUsuario;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        realm = FrameworkApp.openRealm(this);
        locaisUsuario = new br.com.bradafen.model.realmobjects.LocaisUsuarioRealm();

        Bundle extras = new Bundle();
        // The whole RemoteMessage is stored as a Parcelable under "data";
        // NotificationReceiver.parseActionDTO reads it back under that same key.
        extras.putParcelable("data", remoteMessage);
        AppPrefsCripto appPrefsCripto = new AppPrefsCripto(MessageListenerService.this);
        String ukloggedUser = appPrefsCripto.getUserId();

        if (remoteMessage.getData().get("uk") == null) {
            if (remoteMessage.getData().get("badge") == null) {
                // For a plain notification, the company id and name come from the payload and
                // decide the large icon.
                showNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), extras, remoteMessage.getData().get("appCompanyId"), remoteMessage.getData().get("appCompanyName"), false, ukloggedUser);
            } else {
                // Integer.valueOf throws NumberFormatException on a non-numeric badge; the catch
                // only logs it, so neither a badge nor a notification results.
                try {
                    if (isLoginOrMenuVisible()) {
                        updateBadge(Integer.valueOf(remoteMessage.getData().get("badge")));
                    } else {
                        // A badge message that cannot go to a visible screen becomes a
                        // notification flagged isMensagem. Its empty company id makes the launcher
                        // icon the large icon.
                        showNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), extras, "", "", true, ukloggedUser);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A "uk" value that differs from the logged-in id drops the message with no output. If
            // the stored id is null, equals is false for every targeted message.
            if (remoteMessage.getData().get("uk").equals(ukloggedUser)) {
                if (remoteMessage.getData().get("badge") == null) {
                    showNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), extras, remoteMessage.getData().get("appCompanyId"), remoteMessage.getData().get("appCompanyName"), false, ukloggedUser);
                } else {
                    try {
                        if (isLoginOrMenuVisible()) {
                            updateBadge(Integer.valueOf(remoteMessage.getData().get("badge")));
                        } else {
                            showNotification(remoteMessage.getData().get("body"), remoteMessage.getData().get("title"), extras, "", "", true, ukloggedUser);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Scans every task ActivityManager reports. The result is true if any task's base activity
     * class name ends with "LoginActivity", or its top activity class name ends with
     * "MenuPrincipalActivity". The second test also matches "NewMenuPrincipalActivity".
     */
    public final boolean isLoginOrMenuVisible() {
        boolean found = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < taskInfo.size(); i++) {
            taskInfo.get(i).baseActivity.toShortString();
            int id = taskInfo.get(i).id;

            if (taskInfo.get(i).baseActivity.getClassName().endsWith("LoginActivity")) {
                found = true;
            }

            if (taskInfo.get(i).topActivity.getClassName().endsWith("MenuPrincipalActivity")) {
                found = true;
            }

        }
        return found;
    }

    /**
     * A total of zero or less sends nothing. A positive total goes out as an implicit broadcast
     * with action com.push_badge.action and the count in the extra "total".
     */
    public final void updateBadge(int total) {
        if (total > 0) {
            try {
                Intent intent = new Intent();
                intent.putExtra("total", total);
                intent.setAction("com.push_badge.action");
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates and shows a notification for a received push message.
     *
     * @param message text of the received push message.
     */
    public final void showNotification(String message, String title, Bundle data, String companyId, String companyName, Boolean isMensagem, String ukloggedUser) {

        // This is the click intent: NotificationClick 1 makes NotificationReceiver open an
        // activity, using the payload bundle and the company id and name.
        Intent yourBroadcastIntent = new Intent(this, NotificationReceiver.class);
        yourBroadcastIntent.putExtra("NotificationClick", 1);
        yourBroadcastIntent.putExtra("data", data);
        yourBroadcastIntent.putExtra("appCompanyIdPush", companyId);
        yourBroadcastIntent.putExtra("appCompanyName", companyName);

        if (isMensagem)
            yourBroadcastIntent.putExtra("isMensagem", true);

        // The request code comes from the clock so each notification keeps its own PendingIntent
        // instead of replacing an earlier one with FLAG_CANCEL_CURRENT; the dismiss intent's code
        // is one more, so it does not cancel this one.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), yourBroadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This is the dismiss intent: NotificationClick 2 makes NotificationReceiver cancel and
        // return without opening anything.
        Intent broadcastIntent = new Intent(this, NotificationReceiver.class);
        broadcastIntent.putExtra("data", data);
        if (isMensagem)
            yourBroadcastIntent.putExtra("isMensagem", true);
        broadcastIntent.putExtra("NotificationClick", 2);
        PendingIntent actionPendingIntent1 = PendingIntent.getBroadcast(this, (int) System.currentTimeMillis() + 1, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri prefSOM = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        Bitmap photo = null;
        // To get the large icon, a payload company id looks up the secondary logo in Realm. Its
        // first entry is Base64-decoded unless it starts with "http". A lookup or decode failure,
        // or a null result, falls back to the launcher icon.
        if (companyId != null && !companyId.isEmpty()) {
            String[] secundayLogo = null;
            try {
                secundayLogo = locaisUsuario.getSecundaryLogoById(realm, companyId, ukloggedUser);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (secundayLogo != null) {
                try {
                    // URL logos are not fetched: a value such as "http..." leaves photo null, and
                    // only inline Base64 image data becomes a bitmap.
                    if (secundayLogo[0] != null && !secundayLogo[0].startsWith("http")) {
                        byte[] decode = Base64.decode(secundayLogo[0].getBytes(), Base64.DEFAULT);
                        photo = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (photo == null) {
                photo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            }
        } else {
            photo = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        }

        // Channel id "1" must match the channel created below for Android O and later, or the
        // notification is not shown there.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1");
        mBuilder.setLargeIcon(photo);
        mBuilder.setSmallIcon(R.drawable.ic_notification);

        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(prefSOM);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        mBuilder.setStyle(bigText);
        mBuilder.setContentIntent(actionPendingIntent);
        mBuilder.setDeleteIntent(actionPendingIntent1);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O on, the channel must exist before notify(); this runs on every
        // notification and reuses id "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", getString(R.string.app_name), mNotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }

        // The notification id also comes from the clock, so each push adds a new entry instead of
        // replacing the previous one.
        mNotificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }
}
