/*
 * Tests the profile tab against the stub backend. Job 22 edits the name and phone through the
 * registration screen and uploads a photo by faking the picker's result. It checks the stored
 * values by calling the backend's account endpoint over HTTP with the app's own token and app id.
 * Job 23 logs out through a confirmation dialog and checks that the saved session is cleared. WAIT
 * is also used by the password recovery test.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.AdicionarImagemActivity;
import br.com.bradafen.gui.CadastroActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.PerfilFragment;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** The profile tab: view and edit the profile and its photo (22), log out (23). */
public class ProfileJobsTest extends JobTestBase {

    /**
     * Upper bound for awaitStarted and for the waits in the recovery test.
     */
    static final Duration WAIT = Duration.ofSeconds(15);

    @Test
    public void job22EditsTheProfileAndItsPhoto() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        PerfilFragment profile = openProfile(menu);
        // the account tab shows who is logged in
        assertEquals("Maria da Silva", profile.binding.tvpNome.getText().toString());
        assertEquals("paciente@example.com", profile.binding.tvpEmail.getText().toString());
        assertTrue(profile.binding.clPerfil.performClick());
        // Only a CadastroActivity intent is accepted; other screens started meanwhile are skipped.
        CadastroActivity form = (CadastroActivity) Screens.start(awaitStarted(menu, CadastroActivity.class));
        // Up to 100 rounds of 100 ms, ten seconds in all, wait for the name to be filled. Nothing
        // is asserted after the loop, so the date check below is what fails if the fields never
        // fill.
        for (int i = 0; i < 100 && form.binding.etNome.getText().length() == 0; i++)
            Screens.idle(Duration.ofMillis(100));
        // the birth date and sex as the app itself sends them
        assertEquals("17/05/1980", form.binding.etDataNascimento.getText().toString());
        assertEquals("Feminino", form.binding.spnSexo.getSelectedItem());
        // This first tap comes before any field is changed; the test asserts only that the click
        // was handled.
        assertTrue(form.binding.circleBtCadastrar.performClick());
        form.binding.etNome.setText("Márcia");
        form.binding.etCelular.setText("71988887777");
        assertTrue(form.binding.circleBtCadastrar.performClick());
        // The message screen's text must be the app's profile-edit success string.
        Intent saved = awaitStarted(form, MensagemActivity.class);
        assertEquals(form.getString(br.com.bradafen.santacasaba.pacientes.R.string.msg_editar_perfil_sucesso), saved.getStringExtra("mensagem"));
        Screens.start(saved);
        // Read back over HTTP, so the values are those the app sent, not what the form shows.
        JsonObject stored = profileInBackend();
        assertEquals("Márcia", stored.get("name").getAsString());
        // Birth date and sex were left untouched and must come through the save unchanged.
        assertEquals("17/05/1980", stored.get("birthDate").getAsString());
        assertEquals("Feminino", stored.get("sex").getAsString());
        // The typed 71988887777 is stored with PhoneNumber 988887777, without its first two
        // digits.
        assertEquals("988887777", stored.getAsJsonObject("phone").get("PhoneNumber").getAsString());

        // a new photo, as the image picker returns it
        assertTrue(profile.binding.imageConta.performClick());
        Intent pick = awaitStarted(menu, AdicionarImagemActivity.class);
        // A 16 by 16 PNG in the cache directory is the file handed back to the home under the
        // BitmapImage extra.
        File photo = new File(menu.getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri to the home as the result of the picker intent it
        // started.
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("BitmapImage", Uri.fromFile(photo)));
        // Polls the backend up to 100 times, 100 ms apart, until the first photo has a link;
        // photoLink gives an empty string until then.
        for (int i = 0; i < 100 && photoLink().isEmpty(); i++)
            Screens.idle(Duration.ofMillis(100));
        // the backend keeps the JPEG the app sent and links it from the profile
        try (InputStream in = new URL(photoLink()).openStream()) {
            // Only the first two bytes are compared. A PNG was picked, so a match shows the app
            // converted the image before uploading it.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void job23LogsOutFromTheProfile() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        PerfilFragment profile = openProfile(menu);
        assertTrue(profile.binding.clDesconectar.performClick());
        // The logout row opens a confirmation dialog, and its positive button carries out the
        // logout.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        Activity login = Screens.start(awaitStarted(menu, LoginActivity.class));
        assertTrue(login instanceof LoginActivity);
        // After logout the stored token is empty and the logged-in flag is false.
        assertEquals("", FrameworkApp.appPrefs.getToken());
        assertFalse(FrameworkApp.appPrefs.isLogado());
    }

    /**
     * The next screen of the given class that the app starts, letting the app's delayed steps run meanwhile; others
     * started in between (the home's notification permission request) are passed over.
     */
    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        // Each round idles the looper for 100 ms, then sleeps 20 ms in the loop's update step. At
        // the WAIT deadline the loop ends and the AssertionError names the missing screen.
        for (long end = System.nanoTime() + WAIT.toNanos(); System.nanoTime() < end; Thread.sleep(20)) {
            Screens.idle(Duration.ofMillis(100));
            Intent next = shadowOf(from).getNextStartedActivity();
            // Intents with no component, or for another class, are taken off the queue and
            // dropped, so a later call will not see them.
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
                return next;
        }
        throw new AssertionError("no " + screen.getSimpleName() + " started");
    }

    /** The CONTA tab of the home, as the user taps it. */
    static PerfilFragment openProfile(NewMenuPrincipalActivity menu) {
        assertTrue(menu.binding.btpConta.performClick());
        // Two seconds of idle let the tab's fragment be added before the manager's fragments are
        // searched.
        Screens.idle(Duration.ofSeconds(2));
        for (Fragment f : menu.getSupportFragmentManager().getFragments())
            if (f instanceof PerfilFragment)
                return (PerfilFragment) f;
        throw new AssertionError("the profile tab did not open");
    }

    private static String photoLink() throws Exception {
        // Link of the first photo entry. A missing or JSON-null link becomes an empty string, so
        // callers can poll with isEmpty.
        JsonElement link = profileInBackend().getAsJsonArray("photos").get(0).getAsJsonObject().get("link");
        return link == null || link.isJsonNull() ? "" : link.getAsString();
    }

    /** The user's profile as the backend keeps it (GET account/{userId}). */
    static JsonObject profileInBackend() throws Exception {
        // Sends the same headers the app uses: the bearer token and the AppId from the saved
        // preferences.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "account/" + FrameworkApp.appPrefs.getUserId()).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + FrameworkApp.appPrefs.getToken());
        c.setRequestProperty("AppId", FrameworkApp.appPrefs.getAppId());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            // The backend wraps the account in a result field, and that object is returned.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result");
        }
    }
}
