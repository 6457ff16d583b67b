/*
 * Rings an alarm as a foreground service. Each start reads the description, id and time, shows a
 * high-priority notification that opens RingActivity, plays the default alarm ringtone and
 * vibrates, then posts a DispatchRunnable to run 60 seconds later. onDestroy ends the sound and
 * vibration, so anything that stops the service also silences it. The alarm id serves as both the
 * PendingIntent request code and the notification id.
 */
package br.com.bradafen.gui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import br.com.bradafen.santacasaba.pacientes.R;

import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromCallable;

public class AlarmService extends Service {
    public String alarmTime;
    public String description;
    public int alarmId;
    public boolean isRinging = false;
    public Vibrator vibrator;
    /**
     * Waits 0 ms, vibrates 1000 ms and pauses 1000 ms; with repeat index 0, the cycle restarts
     * from the beginning until cancelled.
     */
    public final long[] vibrationPattern = {0, 1_000, 1_000};
    public static FlowableFromCallable flowable;
    public Ringtone ringtone;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Ringtone and vibration stop whenever the service is destroyed, whether by the delayed stop
        // (DispatchRunnable kind 1) or earlier.
        if (this.ringtone != null) {
            ringtone.stop();
        }

        if (vibrator != null) vibrator.cancel();

        super.onDestroy();
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            description = intent.getStringExtra("desc");
            alarmId = intent.getIntExtra("alarm", -1);
            intent.getStringExtra("colorbase");
            alarmTime = intent.getStringExtra("alarmeTime");

            final Bundle bundle = new Bundle();
            // The keys lable and Id are the extras RingActivity receives through this bundle.
            bundle.putString("lable", description);
            bundle.putInt("Id", alarmId);

            final Intent ringIntent = new Intent().setClass(this, RingActivity.class);

            ringIntent.putExtras(bundle);
            ringIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            ringIntent.setAction("");

            // The alarm id is the request code, and the extras of a matching PendingIntent for
            // RingActivity are updated.
            final PendingIntent pendingIntent = PendingIntent.getActivity(
                    this,
                    alarmId,
                    ringIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            final String CHANNEL_ID = "ALARM_SERVICE_CHANNEL";

            // Channels exist only from API 26. Recreating an existing channel keeps the user's
            // settings, so this runs on every start but has no effect after the first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);

                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{0, 500, 200, 500});
                notificationChannel.enableLights(true);
                final NotificationManager manager = getSystemService(NotificationManager.class);
                manager.createNotificationChannel(notificationChannel);
            }

            // Create notification
            final Notification notification = new NotificationCompat.Builder(AlarmService.this, CHANNEL_ID)
                    .setContentTitle(description)
                    .setContentText(alarmTime)
                    .setSmallIcon(R.drawable.logo_app)
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .build();

            // From API 34 a foreground service type is passed, media playback, to match the
            // ringtone the service plays.
            if (Build.VERSION.SDK_INT >= 34) {
                startForeground(alarmId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(alarmId, notification);
            }

            // A new ringtone starts only when none is playing, so a second start while ringing
            // does not layer two sounds. Before API 28 it cannot loop and plays once.
            if (this.ringtone == null || !this.ringtone.isPlaying()) {
                this.ringtone = RingtoneManager.getRingtone(
                        this.getApplicationContext(),
                        RingtoneManager.getActualDefaultRingtoneUri(
                                AlarmService.this, RingtoneManager.TYPE_ALARM
                        )
                );

                if (Build.VERSION.SDK_INT >= 28) this.ringtone.setLooping(true);

                this.ringtone.play();
            }

            // Vibration restarts on every start command and replaces any current pattern.
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            if (Build.VERSION.SDK_INT >= 26) {
                final VibrationEffect vibrationEffect = VibrationEffect.createWaveform(vibrationPattern, 0);
                vibrator.vibrate(vibrationEffect);
            } else vibrator.vibrate(vibrationPattern, 0);

            flowable = new FlowableFromCallable(new AlarmServiceStopTask(this));

            final Handler handler = new Handler();

            // The Handler binds to the looper of the thread running onStartCommand, which for a
            // service is the main thread.
            handler.postDelayed(new DispatchRunnable(AlarmService.this, 1), 60000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }
}
