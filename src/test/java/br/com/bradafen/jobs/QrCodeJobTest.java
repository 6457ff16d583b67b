/*
 * Tests QR codes both ways. The patient's code screen is opened from the home, and its bitmap is
 * decoded with ZXing to check the encoded text. The reader is then opened and switched to the
 * other camera through ChangeCameraActivity. A generated code is fed to it by calling the
 * BarcodeView's private callback through reflection. The page it opens must be ConteudoActivity
 * with the action's path and the read text as query, and it must show only content matching that
 * query.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.jobs.MediaJobs.find;
import static br.com.bradafen.jobs.MediaJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.framework.view.com.DecoderActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.QRCodeViewActivity;
import br.com.bradafen.gui.views.ChangeCameraActivity;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 28: show the patient's QR code, and read one with the camera reader. */
public class QrCodeJobTest extends JobTestBase {

    @Test
    public void showsAQrCodeAndReadsOne() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();

        // tap finds the home's entry by its text and returns the intent it started, which is
        // started here.
        QRCodeViewActivity shown = (QRCodeViewActivity) Screens.start(tap(menu, "Meu QR code"));
        assertNotNull(find(shown.getWindow().getDecorView(), "20261120"));
        assertNotNull(find(shown.getWindow().getDecorView(), "Apresente na recepção"));
        // The bitmap on screen must decode to exactly this protocol and patient query text.
        assertEquals("protocol=20261120&paciente=paciente", decode(shown.qrCode).getText());
        shown.finish();

        // the reader switches to the other camera, then opens the action's page with what the camera read as its query
        DecoderActivity first = (DecoderActivity) Screens.start(tap(menu, "Ler QR code"));
        // Finds the camera-switch view by its symbol text and clicks it.
        assertTrue(find(first.getWindow().getDecorView(), "\u21BB").performClick());
        Activity change = Screens.start(Screens.awaitNextStarted(first, Duration.ofSeconds(5)));
        assertTrue(change instanceof ChangeCameraActivity);
        DecoderActivity reader = (DecoderActivity) Screens.start(Screens.awaitNextStarted(change, Duration.ofSeconds(5)));
        // After the switch the reader uses camera 1.
        assertEquals(1, reader.cameraId);
        // A 600 by 600 code is generated and decoded back into the Result that a BarcodeResult
        // needs.
        Result read = decode(new BarcodeEncoder().encodeBitmap("search=vacina", BarcodeFormat.QR_CODE, 600, 600));
        // callback is a private field of BarcodeView; reading it by reflection lets the test
        // deliver a scan without camera frames.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(reader.barcodeView.getBarcodeView())).barcodeResult(new BarcodeResult(read, null));
        Intent page = Screens.awaitNextStarted(reader, Duration.ofSeconds(5));
        assertEquals(ConteudoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("content/hospital/home", page.getStringExtra("path"));
        assertEquals("search=vacina", page.getStringExtra("query"));
        ConteudoActivity news = (ConteudoActivity) Screens.start(page);
        // Polls until the page shows an item that matches the query; the next line checks that a
        // non-matching item is absent.
        MediaJobs.await(() -> find(news.getWindow().getDecorView(), "Campanha de vacinação") != null);
        assertEquals(null, find(news.getWindow().getDecorView(), "Novo estacionamento"));
    }

    private static Result decode(Bitmap image) throws Exception {
        // One ARGB int per pixel, read row by row with the width as stride, which is the layout
        // RGBLuminanceSource takes.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only an unskewed code, as both the
        // generated bitmap and the screen's bitmap are.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
    }
}
