package br.com.bradafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/**
 * The program's start as its host runs it: FrameworkApp and the launcher activity from the manifest, against
 * the backend stand-in on 127.0.0.1. Also the README's start command (screens under target/screens).
 */
public class AppStartTest extends JobTestBase {

    @Test
    public void splashHandsOverToLogin() throws Exception {
        launchToLogin();
    }

    @Test
    public void logInReachesTheMenuAndLogOutReturnsToLogin() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        menu.logout(null, true);
        Activity again = Screens.start(Screens.awaitNextStarted(menu, Duration.ofSeconds(15)));
        assertTrue(again instanceof LoginActivity);
        assertEquals("", FrameworkApp.appPrefs.getToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = launchToLogin();
        Intent message = logIn(login, "paciente", "errada");
        assertEquals(MensagemActivity.class.getName(), message.getComponent().getClassName());
        Screens.start(message);
    }
}
