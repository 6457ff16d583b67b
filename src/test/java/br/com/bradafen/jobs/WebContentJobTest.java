/*
 * Robolectric test that walks three home-menu entries in one method, reusing the same menu
 * activity for each tap. An HTML page's WebViewClient must cancel on a certificate error. The PDF
 * entry hands off to the PDF viewer, which must cache a byte-exact copy of the backend's file. The
 * print entry must queue one DownloadManager request and finish once the completion broadcast
 * arrives.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.PDFActivity;
import br.com.bradafen.gui.VueMotionActivity;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 15: web content, a PDF and a download opened from the home menu (VueMotionActivity, PDFActivity). */
public class WebContentJobTest extends JobTestBase {

    @Test
    public void menuOpensWebContentAPdfAndADownload() throws Exception {
        NewMenuPrincipalActivity menu = AiAssistantJobTest.clinicMenu();

        VueMotionActivity page = (VueMotionActivity) Screens.start(AiAssistantJobTest.tap(menu, "Orientações de preparo"));
        assertTrue(shadowOf(page.webView).getLastLoadData().data.contains("carteirinha do plano"));
        // a listed domain whose certificate fails is not loaded
        boolean[] proceededCancelled = new boolean[2];
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceededCancelled[0] = true;
            }

            @Override
            public void cancel() {
                proceededCancelled[1] = true;
            }
        };
        // A localhost certificate is built only so the SslError has a certificate and URL to
        // carry.
        SslCertificate certificate = new SslCertificate("localhost", "localhost", new Date(), new Date());
        shadowOf(page.webView).getWebViewClient().onReceivedSslError(page.webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://localhost/preparo"));
        // Only cancel may have been called, meaning the page refuses to continue past the
        // untrusted certificate.
        assertArrayEquals(new boolean[] {false, true}, proceededCancelled);
        page.finish();

        VueMotionActivity pdfPage = (VueMotionActivity) Screens.start(AiAssistantJobTest.tap(menu, "Guia do paciente (PDF)"));
        // The PDF entry's page starts the viewer and finishes itself; the test waits up to five
        // seconds for that next activity.
        PDFActivity pdf = (PDFActivity) Screens.start(Screens.awaitNextStarted(pdfPage, Duration.ofSeconds(5)));
        assertTrue(pdfPage.isFinishing());
        File file = new File(pdf.getCacheDir(), "documento.pdf");
        // Wait until the cached file has content, then idle briefly so any remaining writes settle
        // before the bytes are compared.
        Screens.await(() -> file.length() > 0);
        Screens.idle(Duration.ofMillis(300));
        try (InputStream served = new URL(backend.getBaseUrl() + "files/guia-do-paciente.pdf").openStream()) {
            // The cached copy must match the backend's file byte for byte.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }

        // printing downloads the file through the system's download manager
        VueMotionActivity print = (VueMotionActivity) Screens.start(AiAssistantJobTest.tap(menu, "Imprimir o guia"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) print.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0) != null ? downloads.getRequest(0) : downloads.getRequest(1);
        assertEquals(backend.getBaseUrl() + "files/guia-do-paciente.pdf", shadowOf(request).getUri().toString());
        // The simulated completion broadcast is what should make the print page finish.
        print.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Screens.idle(Duration.ofMillis(300));
        assertTrue(print.isFinishing());
    }
}
