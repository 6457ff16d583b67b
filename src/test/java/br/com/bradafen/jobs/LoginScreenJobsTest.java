/*
 * Drives the log-in screen through five flows against the backend of JobTestBase: gov.br sign-in,
 * registration, SMS verification, server URL change and terms of use. Each test clicks a real
 * control and waits with Screens.awaitNextStarted for the intent the screen starts. It then either
 * starts that intent as the next screen or hands a result back with Robolectric's receiveResult,
 * in place of a screen that cannot run here. Checks read the intents' extras,
 * FrameworkApp.appPrefs and what the backend store recorded. register posts an account over HTTP
 * so job 4 can skip the form.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.CadastroActivity;
import br.com.bradafen.gui.GovBrAuthActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.MudarURL2Activity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.PDFActivity;
import br.com.bradafen.gui.TermoDeUsoActivity;
import br.com.bradafen.model.realmobjects.AppInfoRealm;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Jobs reached from the log-in screen: gov.br (2), register (3), SMS code (4), server URL (7), terms of use (8). */
public class LoginScreenJobsTest extends JobTestBase {

    /**
     * Upper bound for each wait on a screen start; every awaitNextStarted in this class uses it.
     */
    private static final Duration WAIT = Duration.ofSeconds(15);

    @Test
    public void job2GovBrCodeLogsInAndABadCodeIsRefused() throws Exception {
        LoginActivity login = launchToLogin();
        // performClick returns true only when a click listener is attached, so this also proves
        // the button is wired.
        assertTrue(login.binding.btGovbr.performClick());
        Intent signIn = Screens.awaitNextStarted(login, WAIT);
        assertEquals(GovBrAuthActivity.class.getName(), signIn.getComponent().getClassName());
        // gov.br's sign-in page can't be had here: its result, the code it returns, comes back as it would
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("code", "codigo-vencido"));
        // A refused code does not reach the home; the screen starts another one whose "mensagem"
        // extra carries the refusal text.
        Intent refused = Screens.awaitNextStarted(login, WAIT);
        assertEquals("código gov.br inválido", refused.getStringExtra("mensagem"));
        Screens.start(refused);

        // The second attempt repeats the whole round trip, from the button through the returned
        // result, this time with a code the backend accepts.
        assertTrue(login.binding.btGovbr.performClick());
        signIn = Screens.awaitNextStarted(login, WAIT);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("code", "codigo-govbr-paciente"));
        assertEquals(NewMenuPrincipalActivity.class.getName(), Screens.awaitNextStarted(login, WAIT).getComponent().getClassName());
        // A good code stores the backend account's id as the current user in the app's
        // preferences.
        assertEquals("0b6a3f2e-1c1d-4c55-9a51-5a1f0f6b7c01", FrameworkApp.appPrefs.getUserId());
    }

    @Test
    public void job3RegistersANewAccount() throws Exception {
        LoginActivity login = launchToLogin();
        assertTrue(login.binding.btCadastrar.performClick());
        // The form is started from the intent the log-in screen fired, so fields are filled on the
        // real CadastroActivity.
        CadastroActivity form = (CadastroActivity) Screens.start(Screens.awaitNextStarted(login, WAIT));
        form.binding.etNome.setText("Carlos");
        form.binding.etSobrenome.setText("Pereira");
        form.binding.userPhoneEmailView.getBinding().etLogin.setText("carlos@example.com");
        form.binding.etSenha.setText("Segredo1");
        form.binding.etSenha2.setText("Segredo1");
        form.binding.etNumeroDocumento.setText("529.982.247-25");
        form.binding.spnSexo.setSelection(1);
        form.binding.etDataNascimento.setText("10/10/1990");
        form.binding.etCelular.setText("71987776666");
        form.binding.spnEstado.setSelection(5);
        // The terms box must be ticked before the register button sends the account.
        assertTrue(form.binding.chkTermo.performClick());
        assertTrue(form.binding.circleBtCadastrar.performClick());
        Intent done = Screens.awaitNextStarted(form, WAIT);
        assertEquals(MensagemActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Cadastro realizado. Enviamos um código por SMS para confirmar o seu telefone.", done.getStringExtra("mensagem"));
        // the device sent with the account carries the app's version
        assertEquals("5.1.0.4", form.buildDeviceDto().getAppVersion());
        Screens.start(done);
        // the account waits for its SMS code, and its log-in says so
        String[] sms = backend.store().outbox.get(backend.store().outbox.size() - 1);
        assertEquals("sms", sms[1]);
        // Logging in with the new, unverified account does not reach the home; the intent it
        // starts names the required step in "action_direito".
        Intent verify = logIn(login, "carlos@example.com", "Segredo1");
        assertEquals(635, verify.getIntExtra("action_direito", 0));
    }

    @Test
    public void job4VerifiesThePhoneWithTheSmsCode() throws Exception {
        // an account just registered (POST account, as job 3 does from the app) waits for the code sent by SMS
        String userId = register("ana@example.com");
        LoginActivity login = launchToLogin();
        MensagemActivity code = (MensagemActivity) Screens.start(logIn(login, "ana@example.com", PASSWORD));
        // The message screen opened for an unverified log-in shows the code entry boxes.
        assertEquals(View.VISIBLE, code.binding.otpContainer.getVisibility());
        String sent = backend.store().lastSms(userId);
        // Six boxes, one digit each: the code the backend sent is split character by character, so
        // it must be at least six characters or substring throws.
        for (int i = 0; i < 6; i++)
            code.binding.otpView.editTexts.get(i).setText(sent.substring(i, i + 1));
        assertTrue(code.binding.rightButton.performClick());
        // The check runs in the background; polls up to 100 times at 100 ms, about 10 seconds,
        // until the screen finishes.
        for (int i = 0; i < 100 && !code.isFinishing(); i++)
            Screens.idle(Duration.ofMillis(100));
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // A second log-in with the same account now reaches the home, which shows the verification
        // was stored.
        assertEquals(NewMenuPrincipalActivity.class.getName(), logIn(login, "ana@example.com", PASSWORD).getComponent().getClassName());
    }

    /** Registers an account with the backend as CadastroActivity does, and returns its id. */
    private static String register(String email) throws Exception {
        // Same endpoint and AppId header the app uses; the body is built by hand as JSON with the
        // fixed PASSWORD.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "account").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("AppId", FrameworkApp.appPrefs.getAppId());
        c.getOutputStream().write(("{\"name\": \"Ana\", \"surname\": \"Lima\", \"email\": \"" + email + "\", \"password\": \"" + PASSWORD
                + "\", \"phone\": {\"CountryCode\": \"55\", \"AreaCode\": \"71\", \"PhoneNumber\": \"977770000\"}}").getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, so a refused registration fails the test
        // here; the reply's "userId" is returned.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("userId").getAsString();
        }
    }

    @Test
    public void job7PresetAndTypedServerUrls() throws Exception {
        LoginActivity login = launchToLogin();
        assertTrue(login.binding.tvMudarUrl.performClick());
        Intent open = Screens.awaitNextStarted(login, WAIT);
        MudarURL2Activity screen = (MudarURL2Activity) Screens.start(open);
        // a preset "label|url" is saved as its URL
        screen.binding.spUrlServico.setSelection(0);
        Screens.idle(Duration.ofMillis(100));
        assertTrue(screen.binding.btSalvar.performClick());
        assertEquals("http://127.0.0.1:8080/api/mobile/", FrameworkApp.appPrefs.getBaseUrl());

        // a typed URL (the stand-in under another name) is saved, and the log-in goes there
        screen = (MudarURL2Activity) Screens.start(open);
        // Index 2 is the entry that reveals the free-text field, checked visible next.
        screen.binding.spUrlServico.setSelection(2);
        Screens.idle(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, screen.binding.edtUrl.getVisibility());
        // Same server with a different host text, so the saved value can only have come from the
        // typed field, and log-in still reaches the backend.
        String typed = backend.getBaseUrl().replace("127.0.0.1", "localhost");
        screen.binding.edtUrl.setText(typed);
        assertTrue(screen.binding.btSalvar.performClick());
        assertTrue(screen.isFinishing());
        assertEquals(typed, FrameworkApp.appPrefs.getBaseUrl());
        // The screen's result is handed back to the log-in screen as Android would on finish, so
        // it picks up the new base URL before logging in.
        shadowOf(login).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(NewMenuPrincipalActivity.class.getName(), logIn(login, USER, PASSWORD).getComponent().getClassName());
    }

    @Test
    public void job8TermsOnTheWebAndAsPdf() throws Exception {
        LoginActivity login = launchToLogin();
        assertTrue(login.binding.msgPolitica.performClick());
        Intent web = Screens.awaitNextStarted(login, WAIT);
        TermoDeUsoActivity terms = (TermoDeUsoActivity) Screens.start(web);
        // Without a PDF address in the app info, the terms load in the WebView from the backend's
        // files/terms-of-use.
        assertEquals(backend.getBaseUrl() + "files/terms-of-use", shadowOf(terms.binding.webView).getLastLoadedUrl());
        assertTrue(terms.binding.agreeButton.performClick());
        assertTrue(terms.isFinishing());

        // terms published as a PDF open in PDFActivity, which downloads the file
        byte[] pdf = "%PDF-1.4\n%termos\n".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, read back on the next lines to build the URL.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/termos.pdf", exchange -> {
            // Declaring the exact length lets the download be checked for the full byte count.
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        host.start();
        try {
            String url = "http://127.0.0.1:" + host.getAddress().getPort() + "/termos.pdf";
            // the app's stored app info, as GET app/{AppId} would give it, names a PDF
            AppInfoRealm info = FrameworkApp.openRealm(login).where(AppInfoRealm.class)
                    .equalTo("id", "5086e02d-8719-4d7c-ad8b-e4c3b0304d3e").findFirst();
            FrameworkApp.openRealm(login).executeTransaction(r -> info.urlUseTerm = url);
            assertTrue(login.binding.msgPolitica.performClick());
            Intent open = Screens.awaitNextStarted(login, WAIT);
            assertEquals(PDFActivity.class.getName(), open.getComponent().getClassName());
            // PDFActivity receives the address in the "pdfUrl" extra.
            assertEquals(url, open.getStringExtra("pdfUrl"));
            PDFActivity viewer = (PDFActivity) Screens.start(open);
            // The viewer saves the download as documento.pdf in its cache directory.
            File file = new File(viewer.getCacheDir(), "documento.pdf");
            // The download runs off the test thread; waits up to 100 × 50 ms, about 5 seconds, for
            // the file to reach the PDF's length.
            for (int i = 0; i < 100 && file.length() < pdf.length; i++)
                Thread.sleep(50);
            assertEquals(new String(pdf, "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } finally {
            // In finally so the server is stopped even when an assertion fails; 0 means no delay.
            host.stop(0);
        }
    }
}
