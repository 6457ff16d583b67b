/*
 * Tests password recovery by e-mail. From the log-in screen it opens the recovery screen, submits
 * the address and checks the confirmation text. It then takes the temporary password from the last
 * mail in the stub backend's outbox and logs in with it, expecting the home.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import br.com.bradafen.gui.EsqueciSenhaActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 5: recover the password by e-mail from the log-in screen, then log in with the one sent. */
public class RecoverPasswordJobTest extends JobTestBase {

    @Test
    public void job5SendsANewPasswordByEmail() throws Exception {
        LoginActivity login = launchToLogin();
        assertTrue(login.binding.tvpEsqueciMinhaSenha.performClick());
        EsqueciSenhaActivity screen = (EsqueciSenhaActivity) Screens.start(Screens.awaitNextStarted(login, ProfileJobsTest.WAIT));
        screen.binding.userPhoneEmailView.getBinding().etLogin.setText("paciente@example.com");
        assertTrue(screen.binding.btEnviar.performClick());
        Intent sent = Screens.awaitNextStarted(screen, ProfileJobsTest.WAIT);
        assertEquals("Enviamos uma senha temporária para paciente@example.com", sent.getStringExtra("mensagem"));
        Screens.start(sent);
        // The last outbox entry is the newest mail. Index 1 holds the channel and index 2 the
        // text, whose last word after the final space is the password.
        String[] mail = backend.store().outbox.get(backend.store().outbox.size() - 1);
        assertEquals("email", mail[1]);
        String temporary = mail[2].substring(mail[2].lastIndexOf(' ') + 1);
        assertEquals(NewMenuPrincipalActivity.class.getName(), logIn(login, JobTestBase.USER, temporary).getComponent().getClassName());
    }
}
