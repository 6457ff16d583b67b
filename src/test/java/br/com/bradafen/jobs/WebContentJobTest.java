package br.com.bradafen.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.PDFActivity;
import br.com.bradafen.gui.VueMotionActivity;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 15: web content and a PDF opened from the home menu (VueMotionActivity, PDFActivity). */
public class WebContentJobTest extends JobTestBase {

    @Test
    public void menuOpensWebContentAndDownloadsAPdf() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();

        VueMotionActivity page = (VueMotionActivity) Screens.start(AiAssistantJobTest.tap(menu, "Orientações de preparo"));
        assertTrue(shadowOf(page.webView).getLastLoadData().data.contains("carteirinha do plano"));
        page.finish();

        VueMotionActivity pdfPage = (VueMotionActivity) Screens.start(AiAssistantJobTest.tap(menu, "Guia do paciente (PDF)"));
        PDFActivity pdf = (PDFActivity) Screens.start(Screens.awaitNextStarted(pdfPage, Duration.ofSeconds(5)));
        assertTrue(pdfPage.isFinishing());
        File file = new File(pdf.getCacheDir(), "documento.pdf");
        AiAssistantJobTest.await(() -> file.length() > 0);
        Screens.idle(Duration.ofMillis(300));
        try (InputStream served = new URL(backend.getBaseUrl() + "files/guia-do-paciente.pdf").openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
    }
}
