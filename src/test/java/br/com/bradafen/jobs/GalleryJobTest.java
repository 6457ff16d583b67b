/*
 * Adds an image to the media gallery with a title and description, edits its title, and deletes
 * it, checking the stub backend's stored gallery after each step. The gallery is reopened from the
 * home menu before each step, and the app's row actions yield the intents for edit and delete. The
 * stored images are read by reflection from the store's private "gallery" map.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.jobs.MediaJobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;

import br.com.bradafen.gui.AdicionarMediaActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 27: the media gallery - an image added with its title, its title edited, then the image deleted. */
public class GalleryJobTest extends JobTestBase {

    @Test
    public void addsAnImageEditsItAndDeletesIt() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();

        Activity gallery = Screens.start(MediaJobs.tap(menu, "Minha galeria"));
        // The add button appears only once the gallery screen has loaded.
        await(() -> gallery.findViewById(R.id.fab_footer) != null);
        assertTrue(gallery.findViewById(R.id.fab_footer).performClick());
        AdicionarMediaActivity add = (AdicionarMediaActivity) Screens.start(Screens.awaitNextStarted(gallery, Duration.ofSeconds(5)));
        assertTrue(add.binding.imgView.performClick());
        Intent picker = Screens.awaitNextStarted(add, Duration.ofSeconds(5));
        File photo = new File(add.getCacheDir(), "receita.png");
        Bitmap image = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked image comes back as a Uri in the "BitmapImage" extra, not as the intent's
        // data.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("BitmapImage", Uri.fromFile(photo)));
        add.binding.edtTitulo.setText("Receita");
        add.binding.edtDescricao.setText("Receita do cardiologista");
        Screens.show(add);
        // btTrocarSenha is the save button on this screen.
        assertTrue(add.binding.btTrocarSenha.performClick());
        await(add::isFinishing);
        Intent sent = Screens.awaitNextStarted(add, Duration.ofSeconds(5));
        // After saving, the screen starts a message screen carrying the image-sent text.
        assertEquals(add.getString(R.string.msg_imagem_enviada), sent.getStringExtra("mensagem"));
        JsonObject saved = onlyImage();
        assertEquals("Receita", saved.get("name").getAsString());
        assertEquals("Receita do cardiologista", saved.get("description").getAsString());

        // the row's edit action opens the same file by its id
        Activity again = Screens.start(MediaJobs.tap(menu, "Minha galeria"));
        await(() -> MediaJobs.find(again.getWindow().getDecorView(), "Receita") != null);
        AdicionarMediaActivity edit = (AdicionarMediaActivity) Screens.start(MediaJobs.rowAction(again, "Receita", "Editar"));
        // Waits until the edit screen has loaded the stored title and enabled the field, so the
        // new title is not overwritten.
        await(() -> "Receita".contentEquals(edit.binding.edtTitulo.getText()) && edit.binding.edtTitulo.isEnabled());
        edit.binding.edtTitulo.setText("Receita de novembro");
        Screens.show(edit);
        assertTrue(edit.binding.btTrocarSenha.performClick());
        await(edit::isFinishing);
        assertEquals(edit.getString(R.string.msg_imagem_atualizada), Screens.awaitNextStarted(edit, Duration.ofSeconds(5)).getStringExtra("mensagem"));
        assertEquals("Receita de novembro", onlyImage().get("name").getAsString());

        // its delete action removes it: the gallery comes back without it
        Activity list = Screens.start(MediaJobs.tap(menu, "Minha galeria"));
        await(() -> MediaJobs.find(list.getWindow().getDecorView(), "Receita de novembro") != null);
        Intent delete = MediaJobs.rowAction(list, "Receita de novembro", "Excluir");
        // The delete action's intent names the gallery path it works on.
        assertEquals("gallery/", delete.getStringExtra("path"));
        Activity rest = Screens.start(delete);
        // Waits until the backend's gallery is empty before checking the screen.
        await(() -> images().isEmpty());
        Screens.idle(Duration.ofSeconds(1));
        Screens.show(rest);
        // The reopened gallery no longer shows the deleted title.
        assertEquals(null, MediaJobs.find(rest.getWindow().getDecorView(), "Receita de novembro"));
    }

    /**
     * Fails unless the gallery holds exactly one image, and returns that image.
     */
    private static JsonObject onlyImage() {
        Map<?, ?> images = images();
        assertEquals(1, images.size());
        return (JsonObject) images.values().iterator().next();
    }

    private static Map<?, ?> images() {
        try {
            // Any reflection failure is rethrown as an AssertionError, so the test fails instead
            // of passing a checked exception on.
            Field field = backend.store().getClass().getDeclaredField("gallery");
            field.setAccessible(true);
            return (Map<?, ?>) field.get(backend.store());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
