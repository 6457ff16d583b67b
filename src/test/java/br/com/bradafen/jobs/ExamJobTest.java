/*
 * Opens an exam's report from the home and walks through its three pager tabs: the report text,
 * the charts built from the backend's values, and the evolution list. The place's own log-in must
 * come first, since the first tap on "Meus exames" leads to LocaisLoginActivity. Each tab is
 * fetched by its pager index (0 report, 1 charts, 2 evolution), and the test waits on the
 * fragment's loaded flag before reading it.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.jobs.MediaJobs.await;
import static br.com.bradafen.jobs.MediaJobs.find;
import static br.com.bradafen.jobs.MediaJobs.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;

import java.time.Duration;

import org.junit.Test;

import br.com.bradafen.gui.LaudoExamesActivity;
import br.com.bradafen.gui.LocaisLoginActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.LaudoEvolutivoFragment;
import br.com.bradafen.gui.fragments.LaudoExameFragment;
import br.com.bradafen.gui.fragments.LaudoGraficosFragment;
import br.com.bradafen.gui.items.ItemExameGrafico;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 26: an exam's report, its charts drawn from the backend's values, and its evolution. */
public class ExamJobTest extends JobTestBase {

    @Test
    public void reportChartsAndEvolution() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();

        // the exams are behind the place's own log-in
        Activity login = Screens.start(tap(menu, "Meus exames"));
        // Before the place's log-in, the exams item leads to the log-in screen instead of the
        // list.
        assertTrue(login instanceof LocaisLoginActivity);
        LocaisLoginActivity local = (LocaisLoginActivity) login;
        // the place shown is the clinic, whose portal takes a PIN
        assertEquals("Clínica Bem Viver", local.companyInfo.getName());
        local.binding.edtToken.setText("4321");
        assertTrue(local.binding.btRegistrar.performClick());
        // The log-in screen finishing means the PIN was accepted.
        await(local::isFinishing);
        // With the place logged in, the same item now opens the exam list.
        Activity list = Screens.start(tap(menu, "Meus exames"));
        LaudoExamesActivity report = (LaudoExamesActivity) Screens.start(tap(list, "Hemograma completo"));
        // The charts button becoming visible signals that the report has loaded.
        await(() -> report.getBinding().btpGraficos.getVisibility() == View.VISIBLE);
        assertEquals("Hemograma completo", report.getBinding().header.binding.headerTitle.getText().toString());

        // the report, the first tab shown
        LaudoExameFragment laudo = (LaudoExameFragment) report.getPagerAdapter().getItem(0);
        // The web view's last loaded data is polled until the report HTML has been loaded into it.
        await(() -> shadowOf(laudo.binding.wbLaudo).getLastLoadData() != null);
        assertTrue(shadowOf(laudo.binding.wbLaudo).getLastLoadData().data.contains("Hemoglobina: 13,5 g/dL"));
        Screens.show(report);

        // the charts, drawn from the values the backend sent
        assertTrue(report.getBinding().btpGraficos.performClick());
        LaudoGraficosFragment charts = (LaudoGraficosFragment) report.getPagerAdapter().getItem(1);
        await(() -> charts.loaded);
        // Two chart items are drawn, one per charted value.
        assertEquals(2, charts.binding.graphicsLayout.getChildCount());
        assertNotNull(find(charts.binding.graphicsLayout, "Hemoglobina"));
        LineChart chart = (LineChart) ((ItemExameGrafico) charts.binding.graphicsLayout.getChildAt(0)).binding.llGraficos.getChildAt(0);
        // The first chart's first data set holds three points, and the third (index 2) is the 13.5
        // value from the report text.
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(13.5f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0.01f);
        // Lets pending drawing run before the report is shown.
        Screens.idle(Duration.ofMillis(100));
        Screens.show(report);

        // the evolution
        assertTrue(report.getBinding().btpEvolutivo.performClick());
        LaudoEvolutivoFragment evolution = (LaudoEvolutivoFragment) report.getPagerAdapter().getItem(2);
        await(() -> evolution.loaded);
        assertNotNull(find(evolution.binding.llListaItemExame, "Leucócitos"));
        Screens.idle(Duration.ofMillis(100));
        Screens.show(report);
    }
}
