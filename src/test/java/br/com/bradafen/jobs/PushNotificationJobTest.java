/*
 * Checks the push path from backend to screen. One test makes sure the system's default component
 * factory can build the registration service. The other logs in and accepts the terms, and once a
 * device has been registered it has the backend send a message to the user. The push recorded for
 * the device token is replayed into MessageListenerService as extras, and the notification it
 * posts is tapped. The test then follows the chain of started screens until the home opens
 * ConteudoActivity with the message's action path.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppComponentFactory;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.bradafen.fcm.MessageListenerService;
import br.com.bradafen.fcm.RegistrationIntentService;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 20: a message the backend pushes shows as a notification; its tap opens the message's action from the home. */
public class PushNotificationJobTest extends JobTestBase {

    /** The manifest's registration service is one the system can create. */
    @Test
    public void theSystemCreatesTheRegistrationService() throws Exception {
        // The default AppComponentFactory loads the class by name and calls its no-argument
        // constructor, so this fails if the service cannot be built that way.
        assertTrue(new AppComponentFactory().instantiateService(getClass().getClassLoader(),
                RegistrationIntentService.class.getName(), null) instanceof RegistrationIntentService);
    }

    @Test
    public void pushedMessageOpensItsActionFromTheHome() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        // Read before the push is sent, because the backend records pushes under the device's
        // token.
        String token = menu.prefs.getFirebaseMessageToken();
        // The place's terms of use come first (job 9): the user ticks and accepts them.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Dialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.findViewById(R.id.ckeck_aceito).performClick());
        assertTrue(terms.findViewById(R.id.btn_aceitar).performClick());
        // Waits until the terms are marked accepted and a device is registered with the backend,
        // so the message has somewhere to be pushed.
        await(() -> NewMenuPrincipalActivity.companyInfo.isAcceptTermsOfUse() && !backend.store().devices.isEmpty());
        backend.store().sendMessage(menu.prefs.getUserId(), JsonParser.parseString("{\"appCompanyId\": \""
                + NewMenuPrincipalActivity.companyInfo.getId() + "\", \"appCompanyName\": \"" + NewMenuPrincipalActivity.companyInfo.getName() + "\","
                + " \"subject\": \"Novidades\", \"content\": \"<p>Veja as notícias do hospital.</p>\", \"levelValue\": 1,"
                + " \"actions\": [{\"name\": \"open\", \"title\": \"Notícias\", \"path\": \"content/hospital/home\"}]}").getAsJsonObject());
        // Exactly one push for this token: the message above.
        List<Map<String, String>> pushes = backend.store().pushes.get(token);
        assertEquals(1, pushes.size());

        // FCM hands the data payload to the app's messaging service.
        Intent fcm = new Intent(menu, MessageListenerService.class);
        // Each key/value of the push payload becomes a string extra, the form in which the
        // messaging service reads it.
        for (Map.Entry<String, String> e : pushes.get(0).entrySet())
            fcm.putExtra(e.getKey(), e.getValue());
        // Creates the service and delivers the intent through onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(MessageListenerService.class, fcm).create().startCommand(0, 1);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Novidades", shadowOf(shown.get(0)).getContentTitle().toString());

        // A cancelled PendingIntent would make send() throw.
        assertFalse(shadowOf(shown.get(0).contentIntent).isCanceled());
        shown.get(0).contentIntent.send();
        // The tap goes through the log-in screen's auto log-in to the home, which runs the action
        // (permission requests, which name no screen, are passed over).
        Activity screen = menu;
        Intent next;
        // Follows each start from the current screen until one names ConteudoActivity; intents
        // without a component (the permission requests) are skipped, and each other screen is
        // started and becomes the one watched next.
        while ((next = Screens.awaitNextStarted(screen, Duration.ofSeconds(15))).getComponent() == null
                || !next.getComponent().getClassName().equals(ConteudoActivity.class.getName())) {
            if (next.getComponent() != null)
                screen = Screens.start(next);
        }
        // The screen that opened the content must be the home, not the log-in screen the tap
        // passed through.
        assertTrue(screen instanceof NewMenuPrincipalActivity);
        assertEquals("content/hospital/home", next.getStringExtra("path"));
        Screens.start(next);
    }
}
