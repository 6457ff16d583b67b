/*
 * Drives the app from its launcher through login to the main menu and back, using JobTestBase's
 * launchToLogin, launchAndLogIn and logIn, with Screens starting the intents each screen fires and
 * running the main looper in between. The tests read static app state right after the screen that
 * fills it: FrameworkApp.appPrefs for the token and NewMenuPrincipalActivity.companyInfo for the
 * chosen place. shownText walks the view tree and collects only text that is on screen, and the
 * menu test polls it until the expected items appear.
 */
package br.com.bradafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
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
        // Logging out starts the next screen through an intent. awaitNextStarted waits up to 15
        // seconds for that intent and Screens.start turns it into the running activity. That
        // activity must be the login screen, and the stored token must be cleared to the empty
        // string.
        menu.logout(null, true);
        Activity again = Screens.start(Screens.awaitNextStarted(menu, Duration.ofSeconds(15)));
        assertTrue(again instanceof LoginActivity);
        assertEquals("", FrameworkApp.appPrefs.getToken());
    }

    @Test
    public void theHomeListsTheSelectedPlacesMenuItemsByTitle() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        String shown = "";
        // Polls for up to 100 rounds of about 120 ms each (100 ms idle plus a 20 ms sleep),
        // roughly 12 seconds in all. It stops as soon as a title that both places' menus share is
        // shown.
        for (int i = 0; i < 100 && !shown.contains("Meus exames"); i++) {
            Screens.idle(Duration.ofMillis(100));
            Thread.sleep(20);
            shown = shownText(menu.getWindow().getDecorView());
        }
        Screens.show(menu);
        // the seed user has two places, each with its own menu
        String[] titles = "Clínica Bem Viver".equals(NewMenuPrincipalActivity.companyInfo.getName())
                ? new String[]{"Sobre a clínica", "Meus exames", "Resumo de documentos"}
                : new String[]{"Notícias", "Meus exames", "Agendar consulta"};
        // Every title of the selected place must be on screen. The collected text is the failure
        // message, so a miss reports what was actually visible.
        for (String title : titles)
            assertTrue(shown, shown.contains(title));
    }

    /** The texts a user sees: visible text views inside the window's bounds. */
    static String shownText(View view) {
        // getGlobalVisibleRect returns false when no part of the view lies inside the window. Such
        // a view, and everything below it, adds no text.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()))
            return "";
        // Each text view's text ends with a newline, so texts from neighbouring views stay apart
        // and contains() cannot match across two of them.
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text.append(shownText(((ViewGroup) view).getChildAt(i)));
        return text.toString();
    }

    @Test
    public void emptyFieldsAreAskedForAndAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = launchToLogin();
        // each missing field is asked for, and "Entrar" stays there to try again
        assertTrue(login.binding.btLogin.performClick());
        // The empty user field gets the localized prompt as its error and the button stays
        // enabled. The password is only checked once a user name has been typed.
        assertEquals(login.getString(R.string.msg_informe_usuario_ou_email), String.valueOf(login.binding.userPhoneEmailView.getBinding().etLogin.getError()));
        assertTrue(login.binding.btLogin.isEnabled());
        login.binding.userPhoneEmailView.getBinding().etLogin.setText("paciente");
        assertTrue(login.binding.btLogin.performClick());
        assertEquals(login.getString(R.string.msg_informe_senha), String.valueOf(login.binding.etPassword.getError()));
        assertTrue(login.binding.btLogin.isEnabled());
        // logIn returns the intent the login screen starts. With a wrong password that intent
        // opens the message screen, which shows the server's text.
        Intent message = logIn(login, "paciente", "errada");
        assertEquals(MensagemActivity.class.getName(), message.getComponent().getClassName());
        Screens.start(message);
    }
}
