package br.com.bradafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.SplashActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.stubs.backend.BackendServer;
import br.com.bradafen.testing.Screens;

/**
 * The program's start as its host runs it: FrameworkApp and the launcher activity from the manifest, against
 * the backend stand-in on 127.0.0.1. Also the README's start command (screens under target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointTheAppAtTheBackend() {
        new AppPrefsCripto(RuntimeEnvironment.getApplication()).setBaseUrl(backend.getBaseUrl());
    }

    private static Activity launchToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FrameworkApp);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        Activity splash = Screens.start(launcher);
        assertTrue(splash instanceof SplashActivity);
        Screens.idle(Duration.ofSeconds(3));
        Activity login = Screens.start(Screens.awaitNextStarted(splash, Duration.ofSeconds(5)));
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    private static Intent logIn(LoginActivity login, String user, String password) throws Exception {
        login.binding.userPhoneEmailView.getBinding().etLogin.setText(user);
        login.binding.etPassword.setText(password);
        assertTrue(login.binding.btLogin.performClick());
        return Screens.awaitNextStarted(login, Duration.ofSeconds(15));
    }

    @Test
    public void splashHandsOverToLogin() throws Exception {
        launchToLogin();
    }

    @Test
    public void logInReachesTheMenuAndLogOutReturnsToLogin() throws Exception {
        LoginActivity login = (LoginActivity) launchToLogin();
        Activity menu = Screens.start(logIn(login, "paciente", "Senha@123"));
        assertTrue(menu instanceof NewMenuPrincipalActivity);
        ((NewMenuPrincipalActivity) menu).logout(null, true);
        Activity again = Screens.start(Screens.awaitNextStarted(menu, Duration.ofSeconds(15)));
        assertTrue(again instanceof LoginActivity);
        assertEquals("", FrameworkApp.appPrefs.getToken());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = (LoginActivity) launchToLogin();
        Intent message = logIn(login, "paciente", "errada");
        assertEquals(MensagemActivity.class.getName(), message.getComponent().getClassName());
        Screens.start(message);
    }
}
