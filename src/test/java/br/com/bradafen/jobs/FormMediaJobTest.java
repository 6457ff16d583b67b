/*
 * Sends one form with media in each of its three media fields. openCell opens each field's screen,
 * and drawStroke draws on the sketch and signature pads. A blue PNG from the cache comes back as
 * the gallery's pick, and returnResult hands each screen's result to the form. The submission must
 * then carry one file per media array, named in the matching answer. A second test checks that the
 * sketch field's repeat button adds one slot and hides itself.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.gui.AdicionarImagemActivity;
import br.com.bradafen.gui.AssinaturaActivity;
import br.com.bradafen.gui.DesenhoActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.stubs.backend.Store;
import br.com.bradafen.testing.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;

/** Job 34: a sketch, a signature and a picture in the form, sent with it. */
public class FormMediaJobTest extends FormsJobSupport {

    /** Taps the media field's first cell; the screen it opens is started. */
    private static Activity openCell(FormDinamicoActivity form, String title) throws Exception {
        // Clicks the grid's first child as position 0 with id 0; startNext then starts whatever
        // screen the form launched.
        GridView grid = inField(form, title, R.id.gv_img_grid);
        assertTrue(grid.performItemClick(grid.getChildAt(0), 0, 0));
        return startNext(form);
    }

    /** A stroke across the drawing surface (the view the screen adds to ll_container), dy pixels down. */
    private static void drawStroke(Activity screen, int dy) {
        // The pad is ll_container's first child. From (20, 20+dy), ten moves go 15 px right and 10
        // px down every 10 ms, so the tenth reaches (170, 120+dy), where the up lands at 120 ms.
        View pad = ((LinearLayout) screen.findViewById(R.id.ll_container)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20 + dy, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 15, 20 + dy + i * 10, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 170, 120 + dy, 0));
        Screens.idle(Duration.ofMillis(200));
    }

    @Test
    public void aSketchASignatureAndAPictureAreSentWithTheForm() throws Exception {
        FormDinamicoActivity form = openForm(hospitalMenu());
        fillRequired(form, "Exame do joelho");

        Activity draw = openCell(form, "Marque onde dói");
        assertTrue(draw instanceof DesenhoActivity);
        // red, the fourth of the colour line's twelve colours
        Screens.touch(draw.findViewById(R.id.picker), 3.5f / 12);
        drawStroke(draw, 0);
        // "Traço" shows the colour line again after a stroke: blue, the ninth colour, below it
        assertTrue(byText(draw, "Traço").performClick());
        Screens.idle(Duration.ofMillis(100));
        // 8.5/12, about 0.71, is the middle of the ninth part.
        Screens.touch(draw.findViewById(R.id.picker), 8.5f / 12);
        // A dy of 150 puts the second stroke at y 170 to 270, clear of the first at 20 to 120.
        drawStroke(draw, 150);
        Screens.show(draw);
        assertTrue(byText(draw, "OK").performClick());
        awaitTrue(draw::isFinishing);
        // The uriDesenho extra is a file path, read as PNG bytes and decoded.
        byte[] png = Files.readAllBytes(Paths.get(shadowOf(draw).getResultIntent().getStringExtra("uriDesenho")));
        Bitmap drawn = BitmapFactory.decodeByteArray(png, 0, png.length);
        // the strokes' pixels are red and blue, not the grey of a black line's edges
        boolean red = false;
        boolean blue = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // A pixel counts as red when red beats green by over 60, and as blue when blue
                // beats red by over 60; greys have near-equal channels and count as neither.
                red |= Color.red(drawn.getPixel(x, y)) - Color.green(drawn.getPixel(x, y)) > 60;
                blue |= Color.blue(drawn.getPixel(x, y)) - Color.red(drawn.getPixel(x, y)) > 60;
            }
        }
        assertTrue(red && blue);
        // The form gets the drawing screen's result along with the Intent that screen was started
        // from.
        returnResult(form, draw, draw.getIntent());

        Activity sign = openCell(form, "Assinatura");
        assertTrue(sign instanceof AssinaturaActivity);
        drawStroke(sign, 0);
        Screens.show(sign);
        assertTrue(byText(sign, "OK").performClick());
        awaitTrue(sign::isFinishing);
        returnResult(form, sign, sign.getIntent());

        Activity add = openCell(form, "Foto do pedido médico");
        assertTrue(add instanceof AdicionarImagemActivity);
        Screens.show(add);
        // The Galeria label's parent is the clickable row.
        assertTrue(((View) byText(add, "Galeria").getParent()).performClick());
        Intent pick = Screens.awaitNextStarted(add, Duration.ofSeconds(5));
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40 by 30 solid blue PNG in the cache comes back as the gallery's RESULT_OK with its
        // file Uri.
        File picture = new File(add.getCacheDir(), "pedido.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitTrue(add::isFinishing);
        returnResult(form, add, add.getIntent());
        Screens.show(form);

        send(form);
        awaitSubmissions(1);
        Store.Submission sent = backend.store().submissions.values().iterator().next();
        assertEquals(1, sent.media.getAsJsonArray("drawings").size());
        assertEquals(1, sent.media.getAsJsonArray("signatures").size());
        assertEquals(1, sent.media.getAsJsonArray("photos").size());
        // Each pair links a media array to the answer key, which must list the file's name as a
        // one-element JSON array; base64 longer than 100 chars shows the file carries data.
        String[][] fields = {{"drawings", "local_dor"}, {"signatures", "assinatura"}, {"photos", "pedido"}};
        for (String[] field : fields) {
            com.google.gson.JsonObject file = sent.media.getAsJsonArray(field[0]).get(0).getAsJsonObject();
            assertTrue(file.get("base64").getAsString().length() > 100);
            assertEquals("[\"" + file.get("name").getAsString() + "\"]", sent.answers.get(field[1]).get("value").toString());
        }
    }

    /** The sketch field holds at most its two drawings: the repeat button goes with the second slot. */
    @Test
    public void theSketchFieldTakesNoMoreThanItsDrawings() throws Exception {
        FormDinamicoActivity form = openForm(hospitalMenu());
        View repeat = inField(form, "Marque onde dói", R.id.btn_repeat);
        assertTrue(repeat.performClick());
        assertEquals(2, ((GridView) inField(form, "Marque onde dói", R.id.gv_img_grid)).getAdapter().getCount());
        assertEquals(View.GONE, repeat.getVisibility());
    }
}
