/*
 * Base for the job tests. For each test class it starts one BackendServer and stops it afterwards.
 * Before each test it writes that server's URL into AppPrefsCripto and grants POST_NOTIFICATIONS.
 * The helpers then chain in order: launchToLogin runs the manifest's launcher through
 * SplashActivity to LoginActivity, logIn fills the form and returns the intent of the screen it
 * starts, and launchAndLogIn combines both with the seed credentials. NATIVE graphics mode gives
 * Screens.show real pixels to save.
 */
package br.com.bradafen.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.SplashActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.stubs.backend.BackendServer;

/**
 * A job as a user runs it: FrameworkApp and the launcher activity from the manifest, against the backend
 * stand-in on 127.0.0.1 (one per test class), up to the log-in screen or the home menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTestBase {
    /**
     * The credentials launchAndLogIn types; the backend must accept them for the home menu to
     * open.
     */
    public static final String USER = "paciente";
    public static final String PASSWORD = "Senha@123";

    /**
     * Static because JUnit's class-level hooks are static; all tests of one class share this
     * server and whatever state it holds.
     */
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Points BaseUrl at the stand-in; the user has allowed notifications before, so the home asks for nothing. */
    @Before
    public void pointTheAppAtTheBackend() {
        // AppPrefsCripto goes through EncryptedSharedPreferences, so this needs
        // AndroidKeyStoreProvider installed beforehand.
        new AppPrefsCripto(RuntimeEnvironment.getApplication()).setBaseUrl(backend.getBaseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** Starts the launcher activity and lets the splash hand over to the log-in screen. */
    protected static LoginActivity launchToLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // No @Config overrides the application here, so the manifest's FrameworkApp runs, unlike
        // the Realm tests, which use a plain Application.
        assertTrue(app instanceof FrameworkApp);
        // The intent of the manifest's launcher activity; it is null if none is declared.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launcher);
        Activity splash = Screens.start(launcher);
        assertTrue(splash instanceof SplashActivity);
        // Three seconds of simulated time let the splash's delayed handover run before its start
        // is collected.
        Screens.idle(Duration.ofSeconds(3));
        Activity login = Screens.start(Screens.awaitNextStarted(splash, Duration.ofSeconds(5)));
        assertTrue(login instanceof LoginActivity);
        return (LoginActivity) login;
    }

    /** Types the user and password on the log-in screen, taps the button and returns what it starts. */
    protected static Intent logIn(LoginActivity login, String user, String password) throws Exception {
        login.binding.userPhoneEmailView.getBinding().etLogin.setText(user);
        login.binding.etPassword.setText(password);
        assertTrue(login.binding.btLogin.performClick());
        // The log-in goes to the backend on other threads, so up to 15 s of real time are allowed.
        return Screens.awaitNextStarted(login, Duration.ofSeconds(15));
    }

    /** From the launcher, logs the seed user in and returns the home menu. */
    protected static NewMenuPrincipalActivity launchAndLogIn() throws Exception {
        Activity menu = Screens.start(logIn(launchToLogin(), USER, PASSWORD));
        assertTrue(menu instanceof NewMenuPrincipalActivity);
        return (NewMenuPrincipalActivity) menu;
    }
}
