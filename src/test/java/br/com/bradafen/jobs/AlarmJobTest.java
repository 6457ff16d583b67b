/*
 * Drives the alarms feature in one test: it gives the Robolectric host what ringing needs, logs
 * in, creates two alarms through create, then checks the list, the AlarmManager schedule, the path
 * from pending intent to ringing service and ring screen, and the deletion of the second alarm.
 * The steps share one AlarmeActivity and the shadow AlarmManager, so the alarm to delete is
 * fetched with alarm before it leaves the list.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.jobs.MediaJobs.await;
import static br.com.bradafen.jobs.MediaJobs.find;
import static br.com.bradafen.jobs.MediaJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.services.ItemAlarmeRealm;
import br.com.bradafen.gui.AlarmService;
import br.com.bradafen.gui.AlarmeActivity;
import br.com.bradafen.gui.CreateAlarmActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.RingActivity;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 25: medication and reminder alarms - create two, list and schedule them, ring one, dismiss it, delete the other. */
public class AlarmJobTest extends JobTestBase {

    @Test
    public void createRingDismissAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What a device has and Robolectric's host lacks: a default alarm sound, the ringer's
        // volume up, and the user's leave to set exact alarms.
        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, sound.toString());
        // ShadowMediaPlayer only prepares sources it has media info for; this registers the
        // sound's Uri with a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), new ShadowMediaPlayer.MediaInfo(3000, 0));
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        NewMenuPrincipalActivity menu = launchAndLogIn();
        AlarmeActivity alarms = (AlarmeActivity) Screens.start(MediaJobs.tap(menu, "Alarmes"));

        // A one-off alarm at 8:30, and a repeating one at 21:05 that create sets for Monday and
        // Wednesday.
        create(alarms, "Losartana", 8, 30, false);
        create(alarms, "Vitamina D", 21, 5, true);
        Screens.show(alarms);
        assertNotNull(find(alarms.binding.recycleview, "Losartana"));
        assertNotNull(find(alarms.binding.recycleview, "Vitamina D"));
        assertNotNull(find(alarms.binding.recycleview, "Seg, Qua"));
        // a one-off alarm saved for a later day keeps that day when it is opened again
        Intent reopen = tap(alarms, "Losartana");
        Alarm later = reopen.getParcelableExtra("ALARM_INTENT_KEY");
        // The alarm read from the row's Intent is moved a year ahead and put back under the same
        // key, so the year the form shows can only have come from that alarm.
        later.setYear(later.getYear() + 1);
        CreateAlarmActivity again = (CreateAlarmActivity) Screens.start(reopen.putExtra("ALARM_INTENT_KEY", later));
        assertEquals(later.getYear(), again.year);
        again.finish();
        AlarmManager manager = app.getSystemService(AlarmManager.class);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(manager).getScheduledAlarms();
        assertEquals(2, scheduled.size());

        // the one-off alarm goes off: the receiver starts the ringing service
        Alarm losartana = alarm(alarms, "Losartana");
        // operationOf picks the PendingIntent whose alarmeId extra is this alarm's id; sending it
        // does what AlarmManager would do at the alarm's time.
        PendingIntent operation = operationOf(scheduled, losartana);
        operation.send();
        Screens.idle(Duration.ofMillis(100));
        // The 100 ms idle lets the broadcast reach its receiver; the shadow application records
        // the service Intent it starts rather than running the service.
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), ring.getComponent().getClassName());
        // So the service is built from that same Intent, and startCommand(0, 1) runs its start
        // with no flags and start id 1.
        AlarmService service = Robolectric.buildService(AlarmService.class, ring).create().startCommand(0, 1).get();
        assertTrue(service.ringtone.isPlaying());
        // The notification is posted under the alarm's id, so it is fetched with
        // losartana.getId().
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(losartana.getId());
        assertEquals("Losartana", shadowOf(notification).getContentTitle().toString());

        // its notification opens the ring screen, whose button silences it
        RingActivity ringScreen = (RingActivity) Screens.start(shadowOf(notification.contentIntent).getSavedIntent());
        assertNotNull(find(ringScreen.getWindow().getDecorView(), "Losartana"));
        Intent back = tap(ringScreen, "OK");
        assertFalse(service.ringtone.isPlaying());
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // the other alarm is opened and deleted
        Intent edit = tap(alarms, "Vitamina D");
        // Fetched before the deletion, since alarm throws AssertionError once the label is gone
        // from alarms.alarms.
        Alarm vitamina = alarm(alarms, "Vitamina D");
        CreateAlarmActivity editor = (CreateAlarmActivity) Screens.start(edit);
        // In the editor, the header's right icon asks for confirmation in an AlertDialog whose
        // positive button deletes the alarm.
        assertTrue(editor.binding.header.binding.headerRightTextIcon.performClick());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        Screens.idle(Duration.ofMillis(100));
        // As in create, the editor's result is handed to the list by hand so that the list
        // reloads.
        shadowOf(alarms).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Losartana showing again means the reloaded list has been drawn, so Vitamina D's absence
        // is checked after it.
        await(() -> find(alarms.binding.recycleview, "Losartana") != null);
        assertNull(find(alarms.binding.recycleview, "Vitamina D"));
        Screens.show(alarms);
        assertEquals(1, ItemAlarmeRealm.listAll(FrameworkApp.openRealm(alarms), FrameworkApp.userData.getUserId(),
                NewMenuPrincipalActivity.companyInfo.getId()).size());
        // A null from operationOf means no scheduled entry carries Vitamina D's id any more.
        assertNull(operationOf(shadowOf(manager).getScheduledAlarms(), vitamina));
    }

    /** Taps +, fills the new alarm's form and saves it; a repeating one is set for Monday and Wednesday. */
    private static void create(AlarmeActivity alarms, String title, int hour, int minute, boolean repeat) throws Exception {
        // Two seconds of idle let the list finish earlier work before the + icon is tapped.
        Screens.idle(Duration.ofSeconds(2));
        assertTrue(alarms.binding.header.binding.headerRightTextIcon.performClick());
        Intent open = Screens.awaitNextStarted(alarms, Duration.ofSeconds(5));
        CreateAlarmActivity form = (CreateAlarmActivity) Screens.start(open);
        form.binding.tvTitle.setText(title);
        form.binding.timePicker.setHour(hour);
        form.binding.timePicker.setMinute(minute);
        if (repeat) {
            form.binding.swRepeat.performClick();
            assertTrue(form.binding.btnMonday.performClick());
            assertTrue(form.binding.btnWednesday.performClick());
        }
        Screens.show(form);
        assertTrue(form.binding.fab.performClick());
        // Saving must finish the form, whose result code and Intent are then handed to the list by
        // hand; the wait ends once the title shows in the list.
        assertTrue(form.isFinishing());
        shadowOf(alarms).receiveResult(open, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> find(alarms.binding.recycleview, title) != null);
    }

    private static Alarm alarm(AlarmeActivity alarms, String title) {
        // Returns the first alarm with exactly this label; the list holds plain Objects, hence the
        // casts.
        for (Object a : alarms.alarms) {
            if (((Alarm) a).getLabel().equals(title)) {
                return (Alarm) a;
            }
        }
        throw new AssertionError("no alarm " + title);
    }

    private static PendingIntent operationOf(List<ShadowAlarmManager.ScheduledAlarm> scheduled, Alarm alarm) {
        for (ShadowAlarmManager.ScheduledAlarm s : scheduled) {
            // Matches on the alarmeId int extra of each entry's saved Intent, reading 0 when the
            // extra is absent; returns null when no entry matches.
            if (shadowOf(s.operation).getSavedIntent().getIntExtra("alarmeId", 0) == alarm.getId()) {
                return s.operation;
            }
        }
        return null;
    }
}
