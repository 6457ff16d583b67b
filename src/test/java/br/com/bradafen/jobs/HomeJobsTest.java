package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.AddLocaisActivity;
import br.com.bradafen.gui.AtendimentoActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.LocaisConfiguracaoActivity;
import br.com.bradafen.gui.LocaisLoginActivity;
import br.com.bradafen.gui.LoginActivity;
import br.com.bradafen.gui.MeusLocaisActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.VersionControlActivity;
import br.com.bradafen.gui.fragments.ListaConteudoFragment;
import br.com.bradafen.gui.views.ViewPageHeaderB;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;
import br.com.bradafen.widgets.MyPopupWindow;

/** Jobs 9 to 14: a place's terms, its home menu, adding places, its integration log-in, its pages and their items' actions. */
public class HomeJobsTest extends JobTestBase {

    /** Job 10: the home lists the selected place's menu items; the places panel switches to the other place. */
    @Test
    public void theHomeShowsTheSelectedPlacesMenuAndSwitchesPlaces() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        showPlace(home, "Clínica Bem Viver", "Resumo de documentos");
        String shown = shown(home);
        assertTrue(shown, shown.contains("Sobre a clínica") && !shown.contains("Agendar consulta"));

        showPlace(home, "Hospital Santa Casa", "Agendar consulta");
        shown = shown(home);
        assertTrue(shown, shown.contains("Notícias") && shown.contains("Meus exames") && !shown.contains("Resumo de documentos"));
        assertEquals("c1000000-0000-0000-0000-000000000001", FrameworkApp.appPrefs.getIdLastLocale());
    }

    /** Job 9: the place's terms dialog shows after logging in; ticking and accepting keeps the accepted version. */
    @Test
    public void acceptingThePlacesTermsOfUse() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(NewMenuPrincipalActivity.companyInfo.isAcceptTermsOfUse());
        acceptTerms();
        assertTrue(NewMenuPrincipalActivity.companyInfo.isAcceptTermsOfUse());
        String version = NewMenuPrincipalActivity.companyInfo.getTermsOfUse().getVersion();
        assertEquals(version, new EndPointPrefsCripto(home).find(version));
    }

    /** Jobs 14 and 13: a menu item opens the server's page with its list; each item runs its action, one opens its details, one is kept as a favourite. */
    @Test
    public void aPageFromTheMenuAndTheActionsOfItsItems() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        showPlace(home, "Clínica Bem Viver", "Sobre a clínica");
        // until the place's terms are accepted, its items only ask for them
        tap(home.binding.viewPagerMenu, "Sobre a clínica");
        acceptTerms();
        Screens.idle(Duration.ofSeconds(3));
        tap(home.binding.viewPagerMenu, "Sobre a clínica");
        Intent open = Screens.awaitNextStarted(home, Duration.ofSeconds(5));
        assertEquals(ConteudoActivity.class.getName(), open.getComponent().getClassName());
        Activity page = Screens.start(open);
        await(() -> text(page.getWindow().getDecorView()).contains("Av. Central, 200"));
        Screens.show(page);
        assertTrue(shown(page), shown(page).contains("Endereço") && shown(page).contains("Telefone"));

        // the star keeps an item as a favourite of the place shown
        View row = find(page.getWindow().getDecorView(), "Horário de atendimento");
        while (row.findViewById(R.id.tv_favorito) == null)
            row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.tv_favorito).performClick());
        Item kept = FrameworkApp.openRealm(page).where(Item.class).equalTo("id", "s0").findFirst();
        assertEquals("c2000000-0000-0000-0000-000000000002", kept.getCompanyId());

        // a finger on an item's words opens its details: two sections, under a header that goes back
        Screens.idle(Duration.ofSeconds(1));
        Screens.touch(find(page.getWindow().getDecorView(), "Horário de atendimento"), 0.1f);
        ConteudoActivity details = (ConteudoActivity) Screens.start(Screens.awaitNextStarted(page, Duration.ofSeconds(5)));
        await(() -> text(details.getWindow().getDecorView()).contains("7h às 19h"));
        Screens.show(details);
        assertTrue(shown(details), shown(details).contains("Consultas") && shown(details).contains("Coleta"));
        ViewGroup back = details.binding.appHeader.binding.actionsContainerLeft;
        assertEquals(1, back.getChildCount());
        assertTrue(back.getChildAt(0).performClick());
        assertTrue(details.isFinishing());

        Intent maps = run(page, "Endereço");
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("geo:0,0?q=Av. Central, 200, Feira de Santana", maps.getDataString());
        assertEquals("tel:7530000000", run(page, "Telefone").getDataString());
        assertEquals("mailto:contato@bemviver.example", run(page, "E-mail").getDataString());
        Intent link = run(page, "Site");
        assertEquals(VersionControlActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://bemviver.example", link.getStringExtra("finalUrl"));
        Intent share = run(page, "Indicar a clínica");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Conheça a Clínica Bem Viver: https://bemviver.example", sent.getStringExtra(Intent.EXTRA_TEXT));

        tap(page.getWindow().getDecorView(), "Copiar o endereço");
        Screens.idle(Duration.ofMillis(300));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Av. Central, 200, Feira de Santana - BA", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Intent backHome = run(page, "Voltar ao início");
        assertEquals(NewMenuPrincipalActivity.class.getName(), backHome.getComponent().getClassName());
        assertTrue(backHome.getBooleanExtra("isFromActionHome", false));

        // the FAVORITOS tab lists the starred item alone; TODOS goes back to the whole page
        ConteudoActivity tabs = (ConteudoActivity) page;
        assertTrue(tabs.binding.favoritesButton.performClick());
        Screens.idle(Duration.ofSeconds(1));
        View favourites = tabs.binding.viewPager.getChildAt(tabs.binding.viewPager.getCurrentItem());
        assertTrue(text(favourites), text(favourites).contains("Horário de atendimento") && !text(favourites).contains("Endereço"));
        assertTrue(tabs.binding.allButton.performClick());
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(0, tabs.binding.viewPager.getCurrentItem());

        tap(page.getWindow().getDecorView(), "Sair do aplicativo");
        Intent login = Screens.awaitNextStarted(page, Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", FrameworkApp.appPrefs.getToken());
    }

    /** Job 14: a page whose groups take the menu and carousel templates shows each group's items. */
    @Test
    public void aPageInTheMenuAndCarouselTemplates() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        showPlace(home, "Clínica Bem Viver", "Sobre a clínica");
        Activity page = openFromMenu(home, "Nossos serviços");
        await(() -> text(page.getWindow().getDecorView()).contains("Check-up"));
        String all = text(page.getWindow().getDecorView());
        assertTrue(all, all.contains("Ultrassom") && all.contains("Vacina da gripe"));
    }

    /** Job 14: a list page with a header of seven actions, a search as the user types and a second page. */
    @Test
    public void aListPageWithItsHeaderSearchAndSecondPage() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        showPlace(home, "Clínica Bem Viver", "Sobre a clínica");
        AtendimentoActivity page = (AtendimentoActivity) openFromMenu(home, "Especialidades");
        // a first group without an items list leaves the groups after it shown
        await(() -> text(page.getWindow().getDecorView()).contains("Urologia"));
        // its one section action leaves the list tab alone
        assertEquals(1, page.pagerAdapter.getCount());
        // the second action is the default: the first five are buttons and the last two are in the menu
        ViewPageHeaderB header = (ViewPageHeaderB) page.binding.headerContainer.getChildAt(0);
        assertTrue(header.binding.icoAction.performClick());
        assertEquals(2, ((RecyclerView) MyPopupWindow.activePopup.getContentView()).getAdapter().getItemCount());
        MyPopupWindow.activePopup.dismiss();

        // a search as the user types reloads the page, with one header and one search per letter
        EditText search = page.binding.searchBar.binding.searchInput;
        int watchers = shadowOf(search).getWatchers().size();
        search.setText("car");
        Screens.idle(Duration.ofSeconds(2));
        await(() -> page.binding.loadingContainer.getVisibility() != View.VISIBLE && text(page.getWindow().getDecorView()).contains("Urologia"));
        assertEquals(1, page.binding.headerContainer.getChildCount());
        assertEquals(watchers, shadowOf(search).getWatchers().size());

        // the end of the list brings the second page
        NestedScrollView scroll = ((ListaConteudoFragment) page.pagerAdapter.getItem(0)).scrollView;
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        await(() -> text(page.getWindow().getDecorView()).split("Cardiologia", -1).length == 3);
        Screens.show(page);
    }

    /** Job 12: an item for the place's patients asks for its PIN; a wrong one fails, the right one logs in. */
    @Test
    public void loggingInToThePlacesIntegration() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        showPlace(home, "Clínica Bem Viver", "Meus exames");
        tap(home.binding.viewPagerMenu, "Meus exames");
        Intent asks = Screens.awaitNextStarted(home, Duration.ofSeconds(5));
        assertEquals(LocaisLoginActivity.class.getName(), asks.getComponent().getClassName());
        LocaisLoginActivity login = (LocaisLoginActivity) Screens.start(asks);
        assertEquals(View.VISIBLE, login.binding.rlToken.getVisibility());

        login.binding.edtToken.setText("9999");
        assertTrue(login.binding.btRegistrar.performClick());
        Intent failed = Screens.awaitNextStarted(login, Duration.ofSeconds(10));
        assertEquals(login.getString(R.string.login_local_falha), failed.getStringExtra("mensagem"));
        Screens.start(failed);
        assertEquals("", FrameworkApp.endPointPrefs.getAccess_token());

        login.binding.edtToken.setText("4321");
        assertTrue(login.binding.btRegistrar.performClick());
        Intent done = Screens.awaitNextStarted(login, Duration.ofSeconds(10));
        assertEquals(login.getString(R.string.login_local_sucesso), done.getStringExtra("mensagem"));
        assertTrue(login.isFinishing());
        assertFalse(FrameworkApp.endPointPrefs.getAccess_token().isEmpty());
    }

    /** Job 11: the places panel adds a place the user joins on the backend; a joined place opens its settings; "Meus locais" removes it. */
    @Test
    public void addingAPlaceOpeningItsSettingsAndRemovingIt() throws Exception {
        NewMenuPrincipalActivity home = loggedInHome();
        assertTrue(home.binding.btnHamburger.performClick());
        Screens.idle(Duration.ofSeconds(1));
        assertTrue(home.binding.btnGerenciarLocais.performClick());
        Intent add = Screens.awaitNextStarted(home, Duration.ofSeconds(5));
        assertEquals(AddLocaisActivity.class.getName(), add.getComponent().getClassName());
        Activity places = Screens.start(add);
        await(() -> text(places.getWindow().getDecorView()).contains("Laboratório Central"));
        Screens.show(places);

        tap(places.getWindow().getDecorView(), "Laboratório Central");
        assertEquals(places.getString(R.string.msg_instituicao_configurada_com_sucesso),
                Screens.awaitNextStarted(places, Duration.ofSeconds(10)).getStringExtra("mensagem"));
        Intent next = Screens.awaitNextStarted(places, Duration.ofSeconds(5));
        assertEquals(next.toString(), LocaisLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(userPlaces().contains("c3000000-0000-0000-0000-000000000003"));

        // the list comes back with the place marked as joined; tapping it now opens its settings
        Screens.idle(Duration.ofSeconds(3));
        Screens.show(places);
        tap(places.getWindow().getDecorView(), "Laboratório Central");
        Intent settings = Screens.awaitNextStarted(places, Duration.ofSeconds(5));
        assertEquals(LocaisConfiguracaoActivity.class.getName(), settings.getComponent().getClassName());
        Activity config = Screens.start(settings);
        assertTrue(shown(config), shown(config).contains(config.getString(R.string.lb_notificacoes_local)));

        // the home's places panel holds it now; picked, its menu shows its row's title (job 10)
        assertTrue(home.binding.btnHamburger.performClick());
        Screens.idle(Duration.ofSeconds(1));
        Screens.show(home);
        tap(home.binding.rlLocaisList, "Laboratório Central");
        await(() -> shown(home).contains("Horários de coleta"));

        // the profile's "Meus locais": its + opens the places to add, a place's settings remove it
        assertTrue(ProfileJobsTest.openProfile(home).binding.clLocais.performClick());
        MeusLocaisActivity mine = (MeusLocaisActivity) Screens.start(ProfileJobsTest.awaitStarted(home, MeusLocaisActivity.class));
        assertTrue(mine.binding.fabInserir.performClick());
        Activity more = Screens.start(Screens.awaitNextStarted(mine, Duration.ofSeconds(5)));
        await(() -> text(more.getWindow().getDecorView()).contains("Laboratório Central"));
        tap(mine.getWindow().getDecorView(), "Laboratório Central");
        Intent removal = Screens.awaitNextStarted(mine, Duration.ofSeconds(5));
        LocaisConfiguracaoActivity remove = (LocaisConfiguracaoActivity) Screens.start(removal);
        assertTrue(remove.binding.excluirLocal.performClick());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        await(remove::isFinishing);
        assertFalse(userPlaces().contains("c3000000-0000-0000-0000-000000000003"));
        shadowOf(mine).receiveResult(removal, shadowOf(remove).getResultCode(), null);
        Screens.idle(Duration.ofSeconds(1));
        assertEquals(null, find(mine.getWindow().getDecorView(), "Laboratório Central"));
        assertNotNull(find(mine.getWindow().getDecorView(), "Clínica Bem Viver"));

        // the home's places panel holds the places that are left
        assertTrue(home.binding.btnHamburger.performClick());
        Screens.idle(Duration.ofSeconds(1));
        Screens.show(home);
        String left = text(home.binding.rlLocaisList, true);
        assertTrue(left, left.contains("Clínica Bem Viver") && left.contains("Hospital Santa Casa") && !left.contains("Laboratório Central"));
        // with its add button, which opens the places to add again
        assertTrue(home.binding.btnGerenciarLocais.isShown());
        Screens.touch(home.binding.btnGerenciarLocais, 0.5f);
        assertEquals(AddLocaisActivity.class.getName(), Screens.awaitNextStarted(home, Duration.ofSeconds(5)).getComponent().getClassName());
    }

    // ---- a user's steps ----

    /** The places the backend holds for the logged-in user, as its API lists them. */
    private static String userPlaces() throws Exception {
        Request request = new Request.Builder().url(backend.getBaseUrl() + "account/v2/appcompany")
                .header("Authorization", "Bearer " + FrameworkApp.appPrefs.getToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private static NewMenuPrincipalActivity loggedInHome() throws Exception {
        NewMenuPrincipalActivity home = launchAndLogIn();
        await(() -> shown(home).contains("Meus exames"));
        Screens.show(home);
        // the push registration asks for the notification permission once: that screen is not this job's
        Screens.idle(Duration.ofSeconds(5));
        while (shadowOf(home).getNextStartedActivity() != null)
            ;
        return home;
    }

    /** Ticks and accepts the terms dialog that shows. */
    private static void acceptTerms() throws InterruptedException {
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        View accept = terms.findViewById(R.id.btn_aceitar);
        assertFalse(accept.isEnabled());
        assertTrue(terms.findViewById(R.id.ckeck_aceito).performClick());
        assertTrue(accept.isEnabled());
        assertTrue(accept.performClick());
        await(() -> !terms.isShowing());
    }

    /** Taps the menu item, accepting the place's terms first when they show, and starts the screen it opens. */
    private static Activity openFromMenu(NewMenuPrincipalActivity home, String item) throws Exception {
        tap(home.binding.viewPagerMenu, item);
        Screens.idle(Duration.ofSeconds(1));
        if (shadowOf(home).peekNextStartedActivity() == null) {
            acceptTerms();
            Screens.idle(Duration.ofSeconds(3));
            tap(home.binding.viewPagerMenu, item);
        }
        return Screens.start(Screens.awaitNextStarted(home, Duration.ofSeconds(5)));
    }

    /** Picks the place in the places panel, unless it is the selected one, and waits for its menu. */
    private static void showPlace(NewMenuPrincipalActivity home, String place, String menuItem) throws Exception {
        if (!place.equals(NewMenuPrincipalActivity.companyInfo.getName())) {
            assertTrue(home.binding.btnHamburger.performClick());
            Screens.idle(Duration.ofSeconds(1));
            Screens.show(home);
            tap(home.binding.rlLocaisList, place);
        }
        await(() -> shown(home).contains(menuItem));
        Screens.show(home);
        assertEquals(place, NewMenuPrincipalActivity.companyInfo.getName());
    }

    /** Taps the item whose text holds the words, and returns the screen its action starts. */
    private static Intent run(Activity page, String words) throws InterruptedException {
        Screens.idle(Duration.ofSeconds(3));
        tap(page.getWindow().getDecorView(), words);
        return Screens.awaitNextStarted(page, Duration.ofSeconds(5));
    }

    /** Taps the clickable row (or view) that shows the words. */
    private static void tap(View root, String words) {
        View view = find(root, words);
        assertNotNull("nothing shows \"" + words + "\"", view);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        assertTrue(view.performClick());
    }

    private static View find(View view, String words) {
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(words))
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null)
                return found;
        }
        return null;
    }

    /** What the screen shows: the texts of visible views inside the window. */
    private static String shown(Activity activity) {
        return text(activity.getWindow().getDecorView(), true);
    }

    private static String text(View view) {
        return text(view, false);
    }

    private static String text(View view, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect()))
            return "";
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            text.append(text(((ViewGroup) view).getChildAt(i), onScreen));
        return text.toString();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Screens.idle(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the screen did not get there", condition.getAsBoolean());
    }
}
