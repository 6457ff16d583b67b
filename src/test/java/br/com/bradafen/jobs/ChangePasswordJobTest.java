/*
 * Drives a password change from start to finish against the stub backend: log in, open the
 * profile, fill the change-password screen, confirm the message, then check that the log-in screen
 * refuses the old password and accepts the new one. No screen starts itself: each is started by
 * hand from the intent the screen before it fired, so every step depends on the previous screen
 * having started the expected activity.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.TrocarSenhaActivity;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 6: change the password from the profile; the app then logs out and the new one logs in. */
public class ChangePasswordJobTest extends JobTestBase {

    @Test
    public void job6ChangesThePasswordAndLogsOut() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        PerfilFragment profile = ProfileJobsTest.openProfile(menu);
        assertTrue(profile.binding.clSenha.performClick());
        // awaitStarted returns the intent the menu fired, and Screens.start turns it into a
        // running activity; the cast fails if the menu started a different screen.
        TrocarSenhaActivity screen = (TrocarSenhaActivity) Screens.start(ProfileJobsTest.awaitStarted(menu, TrocarSenhaActivity.class));
        screen.binding.senhaAtual.setText(PASSWORD);
        screen.binding.senhaNova.setText("Nova@4567");
        screen.binding.senhaNova2.setText("Nova@4567");
        assertTrue(screen.binding.btTrocarSenha.performClick());
        Intent done = ProfileJobsTest.awaitStarted(screen, MensagemActivity.class);
        MensagemActivity message = (MensagemActivity) Screens.start(done);
        assertTrue(message.binding.rightButton.performClick());
        Intent again = ProfileJobsTest.awaitStarted(message, LoginActivity.class);
        // The log-in screen is told that the logout came from the password change.
        assertTrue(again.getBooleanExtra("logoutSenhaTrocada", false));
        LoginActivity login = (LoginActivity) Screens.start(again);
        Intent refused = logIn(login, USER, PASSWORD);
        // A refused log-in opens the message screen instead of the menu.
        assertEquals(MensagemActivity.class.getName(), refused.getComponent().getClassName());
        // The same log-in screen is reused for the second attempt, now with the new password,
        // which must reach the menu.
        assertEquals(NewMenuPrincipalActivity.class.getName(), logIn(login, USER, "Nova@4567").getComponent().getClassName());
    }
}
