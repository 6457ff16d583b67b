/*
 * Checks support mode end to end. toggleSupportMode turns it on through the account tab's dialog,
 * and two screens make calls while the overlay shows. The overlay then opens LogActivity, whose
 * call list is filtered and whose call detail survives a recreate. A second toggleSupportMode
 * turns the mode off and sends the log. State passes between steps through FrameworkApp's static
 * fields.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Test;

import androidx.fragment.app.Fragment;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonObject;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.LogActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.BottomSheetDetailFragment;
import br.com.bradafen.gui.fragments.BottomSheetFragment;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.model.LogDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 33: support mode from the support dialog, the device-log overlay, the filtered call list, the log sent. */
public class DeviceLogJobTest extends JobTestBase {

    @Test
    public void supportModeLogsCallsListsThemAndSendsTheLog() throws Exception {
        // the device's id, which the log names (a device has one)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        NewMenuPrincipalActivity menu = AiAssistantJobTest.clinicMenu();

        toggleSupportMode(menu);
        assertTrue(FrameworkApp.deviceLogEnabled);
        Screens.idle(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, menu.overlay.getVisibility());

        // two calls made while support mode is on
        Activity contexts = Screens.start(AiAssistantJobTest.tap(menu, "Assistentes"));
        Screens.await(() -> AiAssistantJobTest.find(contexts.getWindow().getDecorView(), "Documentos da clínica") != null);
        Activity summariser = Screens.start(AiAssistantJobTest.tap(contexts, "Documentos da clínica"));
        // Waits until FrameworkApp.queuedParams holds at least two entries, one for each of the
        // two calls.
        Screens.await(() -> FrameworkApp.queuedParams.size() >= 2);

        // the overlay opens the log; its button the list of calls, which a filter narrows
        BaseActivity screen = (BaseActivity) summariser;
        Screens.idle(Duration.ofMillis(200));
        // The overlay is hit with a touch down and up from the local tap helper, not with
        // performClick.
        tap(screen.overlay);
        // Built as a controller rather than through Screens.start, so the same LogActivity can be
        // recreated below.
        ActivityController<LogActivity> logScreen = Robolectric.buildActivity(LogActivity.class, Screens.awaitNextStarted(screen, Duration.ofSeconds(2))).setup();
        LogActivity log = logScreen.get();
        assertTrue(log.binding.button.performClick());
        Screens.idle(Duration.ofMillis(300));
        BottomSheetFragment sheet = (BottomSheetFragment) log.getSupportFragmentManager().getFragments().get(0);
        int all = sheet.binding.list.getAdapter().getItemCount();
        assertTrue(all >= 2);
        sheet.binding.input.setText("genai/llm");
        Screens.idle(Duration.ofMillis(500));
        int shown = sheet.binding.list.getAdapter().getItemCount();
        // A filter that kept nothing or everything fails: with all at 5, shown must be between 1
        // and 4.
        assertTrue(shown >= 1 && shown < all);
        // lastRequestsFilter holds the calls the filter kept, and each must carry the filter text
        // in its URL.
        for (Object call : FrameworkApp.lastRequestsFilter) {
            assertTrue(((LogDTO) call).getUrl().contains("genai/llm"));
        }
        // a call's card opens its request and response, which the system brings back after a rotation
        assertTrue(sheet.binding.list.getChildAt(0).findViewById(R.id.card).performClick());
        Screens.idle(Duration.ofMillis(300));
        // recreate destroys and rebuilds the activity as a rotation does; the detail fragment is
        // then found again by its tag, with log type 0 and two pages, request and response.
        log = logScreen.recreate().get();
        Screens.idle(Duration.ofMillis(300));
        BottomSheetDetailFragment detail = (BottomSheetDetailFragment) log.getSupportFragmentManager().findFragmentByTag("BottomSheetDetailFragment");
        assertEquals(0, detail.getLogType());
        assertEquals(2, detail.binding.pager.getAdapter().getItemCount());
        Screens.show(log);
        log.finish();

        // turning support mode off sends the log to the backend
        toggleSupportMode(menu);
        assertFalse(FrameworkApp.deviceLogEnabled);
        // Waits for the backend store to hold a device log; the first one must name the filtered
        // call's path and the logged user's id.
        Screens.await(() -> !backend.store().deviceLogs.isEmpty());
        JsonObject sent = backend.store().deviceLogs.get(0);
        assertTrue(sent.toString(), sent.toString().contains("account/genai/llm/documentos-clinica"));
        assertEquals(FrameworkApp.getLoggedUserId(), sent.get("user_id").getAsString());
    }

    /** The account tab's support row opens the support dialog; its accept button turns support mode on or off. */
    private static void toggleSupportMode(NewMenuPrincipalActivity menu) {
        assertTrue(menu.binding.btpConta.performClick());
        Screens.idle(Duration.ofMillis(300));
        PerfilFragment account = null;
        // Keeps the last PerfilFragment among the fragments, so the assert below fails if the
        // account tab never added one.
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            account = f instanceof PerfilFragment ? (PerfilFragment) f : account;
        }
        assertNotNull(account);
        assertTrue(account.binding.clSupport.performClick());
        Screens.idle(Duration.ofMillis(200));
        // The accept button is looked up in FrameworkApp.instance.supportDialog; a null here means
        // the dialog has no such view.
        View accept = FrameworkApp.instance.supportDialog.findViewById(R.id.btn_aceitar);
        assertNotNull(accept);
        assertTrue(accept.performClick());
        // btn_ok is clicked on the same dialog after accept; the home tab is then selected,
        // leaving the menu on its first tab for the next steps.
        assertTrue(FrameworkApp.instance.supportDialog.findViewById(R.id.btn_ok).performClick());
        assertTrue(menu.binding.btpInicio.performClick());
        Screens.idle(Duration.ofMillis(200));
    }

    /** A finger's tap on the view (down and up in place). */
    private static void tap(View view) {
        // Both events share down time now; the up comes 50 ms later at the same point, 5 px right
        // of and below the view's getX and getY, with meta state 0.
        long now = SystemClock.uptimeMillis();
        float x = view.getX() + 5;
        float y = view.getY() + 5;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
