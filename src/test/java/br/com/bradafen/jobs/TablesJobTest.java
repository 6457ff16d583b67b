/*
 * Exercises the medical code tables read from assets/library.db: browsing CBHPM 2016 down to one
 * procedure, searching, favourites and recents, valuing the procedure with extra procedures on the
 * same access route, the porte price table, and a TUSS entry's CBHPM 2010 valuation. Each test
 * logs in, opens the tables tab, and navigates by tapping list rows found by their description.
 * Small helpers read adapter items, row views and the texts of a view tree to compare against
 * expected strings, and idle the main looper briefly after each action so the screen updates
 * before it is read.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.tabelas.gui.BibliotecaActivity;
import br.com.bradafen.tabelas.gui.SelecionarProcedimentosActivity;
import br.com.bradafen.tabelas.gui.ValoracaoActivity;
import br.com.bradafen.tabelas.gui.ValorPorteActivity;
import br.com.bradafen.tabelas.tools.ToolsData;
import br.com.bradafen.tabelas.tools.database.ToolsDBConnection;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Jobs 31 and 32: the medical code tables from assets/library.db, and valuing a CBHPM procedure. */
public class TablesJobTest extends JobTestBase {
    /**
     * Description of the procedure used throughout; it is both a list row and the detail screen's
     * text.
     */
    private static final String VIDEO = "Colecistectomia sem colangiografia por videolaparoscopia";

    @Test
    public void browseSearchFavouriteAndRecentsInACodeTable() throws Exception {
        BibliotecaActivity bib = openCbhpm2016AtTheVideoCholecystectomy();
        TextView detail = bib.findViewById(R.id.textDetalhamento);
        assertEquals(VIDEO, detail.getText().toString());
        CheckBox favourite = bib.findViewById(R.id.ck_favorito);
        // Ticking the favourite box writes it to the database under the table "CBHPM-2016" and the
        // current user, read back directly on the next lines.
        favourite.performClick();
        assertTrue(favourite.isChecked());
        List<ToolsData> favourites = new ToolsDBConnection(bib).getFavoritos("CBHPM-2016", FrameworkApp.userData.getUserId());
        assertEquals("31005497", favourites.get(0).getId());
        assertTrue(detail.performClick());

        ListView list = bib.findViewById(R.id.list);
        search(bib, "colecistectomia");
        // Search results come in this order, matching rows whose description contains the typed
        // word.
        assertEquals(List.of("Colecistectomia sem colangiografia", VIDEO), rows(list));
        // A word with no match leaves the list empty and shows the noResults text instead.
        search(bib, "xyzzy");
        assertEquals(List.of(), rows(list));
        TextView empty = bib.findViewById(R.id.noResults);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("Nenhum resultado encontrado.", empty.getText().toString());

        // Only the procedure opened and ticked above appears in the favourites tab and in the
        // recents tab.
        bib.findViewById(R.id.tab_favoritos).performClick();
        assertEquals(List.of(VIDEO), rows(list));
        bib.findViewById(R.id.tab_recentes).performClick();
        assertEquals(List.of(VIDEO), rows(list));
        Screens.idle(Duration.ofMillis(500));
        Screens.show(bib);
    }

    @Test
    public void valueAProcedureWithTwoMoreOfTheSameRouteAndSeeThePorteTable() throws Exception {
        BibliotecaActivity bib = openCbhpm2016AtTheVideoCholecystectomy();
        // The first child of the detail view is its title row, which holds the valuation button.
        ViewGroup title = (ViewGroup) ((ViewGroup) bib.findViewById(R.id.generic_detail_view)).getChildAt(0);
        assertTrue(title.findViewById(R.id.bt).performClick());
        ValoracaoActivity valoracao = (ValoracaoActivity) Screens.start(Screens.awaitNextStarted(bib, Duration.ofSeconds(5)));
        // CO 10 x UCO 11,50 + porte 10A 901,00 + anaesthetic porte 4 (6B) 353,00 + two auxiliaries (30% and 20% of 901,00)
        assertEquals("R$ 1819,50", text(valoracao, R.id.valorTotal));

        // Ticking the same-route box opens the procedure picker.
        valoracao.findViewById(R.id.ck_mesma_via).performClick();
        Intent pick = Screens.awaitNextStarted(valoracao, Duration.ofSeconds(5));
        SelecionarProcedimentosActivity picker = (SelecionarProcedimentosActivity) Screens.start(pick);
        ListView list = picker.findViewById(R.id.list);
        tap(list, "Procedimentos cirúrgicos e invasivos");
        tap(list, "Fígado e vias biliares");
        tap(list, "Colecistectomia sem colangiografia");
        ((SearchView) picker.findViewById(R.id.tv_pesquisa)).setQuery("apendicectomia", true);
        tap(list, "Apendicectomia");
        // The selected tab lists the picks in the order they were made.
        assertTrue(picker.findViewById(R.id.tab_selecionados).performClick());
        assertEquals(List.of("Colecistectomia sem colangiografia", "Apendicectomia"), rows(list));
        assertTrue(picker.findViewById(R.id.bt_ok).performClick());
        assertTrue(picker.isFinishing());
        // The picker's result is handed back to the valuation screen, which recomputes the totals.
        shadowOf(valoracao).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Screens.idle(Duration.ofMillis(100));
        Screens.show(valoracao);
        // each at 50%, with its own auxiliary (30% of its porte): (696,50 + 238,50 + 208,95) and (546,00 + 238,50 + 163,80)
        View mesmaVia = valoracao.findViewById(R.id.rl_mesma_via);
        assertEquals("Cirúrgicos (Mesma Via de Acesso)", ((TextView) mesmaVia.findViewById(R.id.text1)).getText().toString());
        // 1143,95 + 948,30 = 2092,25, at 50% is 1046,125, shown rounded as 1046,13.
        assertEquals("R$ 1046,13", ((TextView) mesmaVia.findViewById(R.id.text3)).getText().toString());
        // The main total plus the same-route block: 1819,50 + 1046,13 = 2865,63.
        assertEquals("R$ 2865,63", text(valoracao, R.id.valorTotalAdicional));

        assertTrue(valoracao.findViewById(R.id.bt_valor_porte).performClick());
        ValorPorteActivity portes = (ValorPorteActivity) Screens.start(Screens.awaitNextStarted(valoracao, Duration.ofSeconds(5)));
        ListView porteList = portes.findViewById(R.id.lista_porte);
        // 42 rows are 14 portes with three letters each, from 1A to 14C.
        assertEquals(42, porteList.getAdapter().getCount());
        assertEquals("1A R$ 13,00", row(porteList, 0));
        assertEquals("14C R$ 3363,00", row(porteList, 41));
        // The CO unit tab lists the unit price instead, with the 11,50 used in the valuation.
        portes.findViewById(R.id.tab_unidade_co).performClick();
        assertEquals("Valor R$ 11,50", row(porteList, 0));
        Screens.idle(Duration.ofMillis(500));
        Screens.show(portes);
    }

    @Test
    public void aTussProcedureValuesItsCbhpm2010RelationWithThatEditionsMultiplier() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        assertTrue(menu.findViewById(R.id.btp_tabelas).performClick());
        Screens.idle(Duration.ofMillis(300));
        assertTrue(menu.findViewById(R.id.bib_TUSS).performClick());
        Screens.idle(Duration.ofMillis(200));
        // The home may start other screens first; awaitStarted skips them until
        // BibliotecaActivity.
        BibliotecaActivity bib = (BibliotecaActivity) Screens.start(awaitStarted(menu, BibliotecaActivity.class));
        ListView list = bib.findViewById(R.id.list);
        tap(list, "Procedimentos cirúrgicos e invasivos");
        tap(list, "Fígado e vias biliares");
        tap(list, VIDEO);
        Screens.show(bib);
        List<String> shown = new ArrayList<>();
        texts(bib.findViewById(R.id.generic_detail_view), shown);
        // Keeps only the texts between the "CBHPM 2010" heading and the "CBHPM 2012" heading;
        // subList throws if either is missing.
        List<String> cbhpm2010 = shown.subList(shown.indexOf("CBHPM 2010"), shown.indexOf("CBHPM 2012"));
        // as the 2016 valuation, with the CO at 12,67 instead of 11,50: 1819,50 + 10 x 1,17
        assertEquals("R$ 1831,20", cbhpm2010.get(cbhpm2010.indexOf("Valor") + 1));
    }

    /** From the launcher: logs in, the tables tab, CBHPM 2016, then down its groups to one procedure. */
    private static BibliotecaActivity openCbhpm2016AtTheVideoCholecystectomy() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        assertTrue(menu.findViewById(R.id.btp_tabelas).performClick());
        Screens.idle(Duration.ofMillis(300));
        Screens.show(menu);
        TextView cbhpm2016 = menu.findViewById(R.id.bib_CBHPM2016);
        // The button's label is checked before the click, so a wrong edition fails here.
        assertEquals("CBHPM 2016", cbhpm2016.getText().toString());
        assertTrue(cbhpm2016.performClick());
        Screens.idle(Duration.ofMillis(200));
        BibliotecaActivity bib = (BibliotecaActivity) Screens.start(awaitStarted(menu, BibliotecaActivity.class));
        ListView list = bib.findViewById(R.id.list);
        // The top level of the table lists its three groups in this order.
        assertEquals(List.of("Procedimentos cirúrgicos e invasivos", "Procedimentos diagnósticos e terapêuticos",
                "Procedimentos gerais"), rows(list));
        tap(list, "Procedimentos cirúrgicos e invasivos");
        assertEquals(List.of("Fígado e vias biliares", "Intestinos"), rows(list));
        tap(list, "Fígado e vias biliares");
        tap(list, VIDEO);
        Screens.show(bib);
        return bib;
    }

    /** The next start of the given screen; the home's other starts (the notification permission, ...) go by. */
    private static Intent awaitStarted(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        Intent next;
        do {
            next = Screens.awaitNextStarted(from, Duration.ofSeconds(5));
        } while (next.getComponent() == null || !next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    private static void search(BibliotecaActivity bib, String text) {
        ((SearchView) bib.findViewById(R.id.tv_pesquisa)).setQuery(text, true);
        Screens.idle(Duration.ofMillis(100));
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a ToolsData; its description is what the row matches on.
            rows.add(((ToolsData) list.getAdapter().getItem(i)).getDescricao());
        }
        return rows;
    }

    /**
     * Depth-first, parent before children: collects the text of every TextView, buttons included,
     * so labels and values come out in screen order.
     */
    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The words a row shows, as the user sees them. */
    private static String row(ListView list, int position) {
        // A fresh row view is built from the adapter (no recycled view), giving the code and
        // description as drawn, joined by a space.
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.text_codigo)).getText() + " " + ((TextView) view.findViewById(R.id.text_descricao)).getText();
    }

    private static void tap(ListView list, String description) {
        int position = rows(list).indexOf(description);
        // Fails with the rows present, so a missing description shows what the list held.
        assertTrue(description + " in " + rows(list), position >= 0);
        // Clicks through the list's item listener with a freshly built view and the position's id,
        // as a real tap would; the idle lets the next level load.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        Screens.idle(Duration.ofMillis(100));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
