/*
 * Tests push opt-in against the stub backend. It first waits until the device is stored under the
 * app's Firebase token with the registration id saved in prefs. It then flips the profile's push
 * switch away from its starting value and back. After each flip it checks the switch, the
 * backend's state for the place and the saved preference. device and pushOn read the backend store
 * directly, pushOn through the logged-in user's token.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 21: after log-in the device is registered for push; the profile's switch turns it off and on. */
public class PushOptInJobTest extends JobTestBase {

    @Test
    public void deviceRegisteredAndProfileSwitchFollowedByBackend() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        // The device is looked up by a handle equal to the Firebase token, and its registrationId
        // must match the one saved in prefs.
        await(() -> device(menu) != null && device(menu).get("registrationId").getAsString().equals(menu.prefs.getRegistrationId()));
        String placeId = NewMenuPrincipalActivity.companyInfo.getId();

        menu.binding.btpConta.performClick();
        Screens.idle(Duration.ofMillis(500));
        PerfilFragment profile = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments())
            if (f instanceof PerfilFragment)
                profile = (PerfilFragment) f;
        SwitchCompat push = profile.binding.switchPush;
        boolean before = push.isChecked();
        // Two passes: the first sets the switch to the opposite of its starting value and the
        // second restores it, so both directions are checked whatever the start.
        for (boolean on : new boolean[] {!before, before}) {
            tap(push);
            // The switch must be checked as expected and enabled again before the backend is
            // checked.
            await(() -> push.isChecked() == on && push.isEnabled());
            await(() -> pushOn(menu, placeId) == on);
            assertEquals(on, menu.prefs.isAceitouReceberNotificacoes());
            Screens.show(menu);
        }
    }

    /** The backend sends this device pushes from the place: it is registered and the place is not switched off. */
    private static boolean pushOn(NewMenuPrincipalActivity menu, String placeId) {
        // Off when the device is not registered or when the user's pushOff set holds the place id.
        return device(menu) != null && !backend.store().userOfToken(menu.prefs.getToken()).pushOff.contains(placeId);
    }

    private static JsonObject device(NewMenuPrincipalActivity menu) {
        String token = menu.prefs.getFirebaseMessageToken();
        for (JsonObject d : backend.store().devices.values())
            if (d.get("handle").getAsString().equals(token))
                return d;
        return null;
    }

    /** A finger down and up on the view. */
    private static void tap(View view) {
        // Both events share the same down time and point (5, 5), with the up 50 ms later, so the
        // switch receives them as one tap through dispatchTouchEvent.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
