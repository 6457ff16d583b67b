package br.com.bradafen.jobs;

import static br.com.bradafen.jobs.MediaJobs.await;
import static br.com.bradafen.jobs.MediaJobs.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import br.com.bradafen.gui.CardHealthActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 29: the health card from the profile, and the card's pass offered to the phone's wallet. */
public class HealthCardJobTest extends JobTestBase {

    @Test
    public void showsTheCardAndOffersThePass() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();

        assertTrue(menu.binding.btpConta.performClick());
        Screens.idle(Duration.ofMillis(300));
        PerfilFragment profile = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (f instanceof PerfilFragment) {
                profile = (PerfilFragment) f;
            }
        }
        assertNotNull(profile);
        assertTrue(profile.binding.clCarteirinha.performClick());
        CardHealthActivity card = (CardHealthActivity) Screens.start(Screens.awaitNextStarted(menu, Duration.ofSeconds(5)));
        assertNotNull(find(card.binding.card, "Maria da Silva"));
        assertNotNull(find(card.binding.card, "12345678909"));
        assertTrue(card.binding.card.performClick());
        assertTrue(card.binding.detailsPanel.getVisibility() == View.VISIBLE);
        assertNotNull(find(card.binding.detailsPanel, "paciente@example.com"));
        Screens.show(card);

        // the wallet answers that it is not available on this phone
        Screens.start(MediaJobs.menuItem(menu, "Carteirinha na carteira digital"));
        await(() -> menu.getString(R.string.msg_wallet_not_available).equals(ShadowToast.getTextOfLatestToast()));
    }
}
