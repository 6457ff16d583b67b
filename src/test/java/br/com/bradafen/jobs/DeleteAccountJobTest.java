/*
 * Deletes the account through the profile: the confirmation question, then the password dialog,
 * then the final message and the return to log-in. Meanwhile the test checks that the backend no
 * longer knows the old token and that the app cleared its stored one. The question screen's answer
 * reaches the menu only because the test delivers it by hand, so the password dialog exists only
 * after that step.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 24: delete the account from the profile, confirming with the password. */
public class DeleteAccountJobTest extends JobTestBase {

    @Test
    public void job24DeletesTheAccount() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        // The token is read before deletion so the store can be asked afterwards whether it still
        // maps to a user.
        String token = FrameworkApp.appPrefs.getToken();
        PerfilFragment profile = ProfileJobsTest.openProfile(menu);
        assertTrue(profile.binding.tvpApagarConta.performClick());
        Intent ask = ProfileJobsTest.awaitStarted(menu, MensagemActivity.class);
        MensagemActivity question = (MensagemActivity) Screens.start(ask);
        assertTrue(question.binding.rightButton.performClick());
        // Hands the question's result code back to the menu as the system would; without it the
        // menu never opens the password dialog.
        shadowOf(menu).receiveResult(ask, shadowOf(question).getResultCode(), null);

        // The password dialog is taken to be the most recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(PASSWORD);
        assertTrue(dialog.findViewById(R.id.btn01).performClick());
        // the home's other tabs may report their requests failing once the account is gone
        Intent done = ProfileJobsTest.awaitStarted(menu, MensagemActivity.class);
        // At most three further message screens are skipped, so four intents in all are read; if
        // none carries the deletion message, the assertion below fails.
        for (int i = 0; i < 3 && !"Sua conta foi apagada.".equals(done.getStringExtra("mensagem")); i++)
            done = ProfileJobsTest.awaitStarted(menu, MensagemActivity.class);
        assertEquals("Sua conta foi apagada.", done.getStringExtra("mensagem"));
        MensagemActivity message = (MensagemActivity) Screens.start(done);
        // After deletion the backend no longer maps the old token to any user.
        assertNull(backend.store().userOfToken(token));
        assertEquals("", FrameworkApp.appPrefs.getToken());

        assertTrue(message.binding.rightButton.performClick());
        Activity login = Screens.start(ProfileJobsTest.awaitStarted(message, LoginActivity.class));
        assertTrue(login instanceof LoginActivity);
    }
}
