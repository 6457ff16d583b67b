/*
 * Walks a logged-in user from the profile tab to the health card screen and then from the home tab
 * to the card's wallet pass, checking what each screen shows. launchAndLogIn from JobTestBase
 * gives the home activity. MediaJobs.tap picks a menu entry and returns the Intent it starts, and
 * Screens.start turns that Intent into a running activity. The profile tab has to be open before
 * "Carteirinha" can be tapped, and the home tab before the wallet entry, so the order of the
 * clicks matters.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.jobs.MediaJobs.await;
import static br.com.bradafen.jobs.MediaJobs.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.bradafen.gui.CardHealthActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 29: the health card from the profile, and the card's pass offered to the phone's wallet. */
public class HealthCardJobTest extends JobTestBase {

    @Test
    public void showsTheCardAndOffersThePass() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();

        assertTrue(menu.binding.btpConta.performClick());
        // Lets the main looper run for 300 ms so the profile tab's entries are in place before the
        // tap searches for them.
        Screens.idle(Duration.ofMillis(300));
        CardHealthActivity card = (CardHealthActivity) Screens.start(MediaJobs.tap(menu, "Carteirinha"));
        assertNotNull(find(card.binding.card, "Maria da Silva"));
        assertNotNull(find(card.binding.card, "123.456.789-09"));
        assertTrue(card.binding.card.performClick());
        // The details panel only becomes visible after the card is clicked, so the visibility
        // check has to come before the panel is searched.
        assertTrue(card.binding.detailsPanel.getVisibility() == View.VISIBLE);
        assertNotNull(find(card.binding.detailsPanel, "paciente@example.com"));
        Screens.show(card);

        // the wallet answers that it is not available on this phone
        assertTrue(menu.binding.btpInicio.performClick());
        Screens.idle(Duration.ofMillis(300));
        Screens.start(MediaJobs.tap(menu, "Carteirinha na carteira digital"));
        // Polls until the latest toast's text equals the resource string; before any toast has
        // shown, the comparison with a null text is simply false and the polling goes on.
        await(() -> menu.getString(R.string.msg_wallet_not_available).equals(ShadowToast.getTextOfLatestToast()));
    }
}
