/*
 * Tests answers kept offline. The backend server is stopped and restarted on the same port around
 * each send, so two answers are kept in the device's Realm. The saved-answers screen then lists
 * them, and once the server is back its header button starts a sync that sends both. The
 * FormsJobSupport helpers drive the forms, and saveOffline closes each form after its offline
 * save.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.gui.ListaOffLineFormsActivity;
import br.com.bradafen.gui.LoadFormActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.stubs.backend.Store;
import br.com.bradafen.testing.Screens;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Job 17: with the backend down, two answers are kept on the device, listed, and sent by the sync once it is back. */
public class OfflineFormsJobTest extends FormsJobSupport {

    @Test
    public void twoAnswersSentWhileTheBackendIsDownAreKeptListedAndSyncedLater() throws Exception {
        NewMenuPrincipalActivity menu = hospitalMenu();
        // Precondition of the test: the logged-in company has offline answers enabled.
        assertTrue(NewMenuPrincipalActivity.companyInfo.getEnableOffline());
        FormDinamicoActivity form = openForm(menu);
        fillRequired(form, "Retorno com o ortopedista");

        // The port is kept so that start(port) brings the server back at the address the app
        // already uses.
        int port = backend.getPort();
        backend.stop();
        saveOffline(form);
        // a second answer to the same form is kept beside the first
        backend.start(port);
        // Each form is opened and filled with the backend up; the backend goes down only just
        // before the send.
        FormDinamicoActivity second = openForm(menu);
        fillRequired(second, "Dor no joelho");
        backend.stop();
        saveOffline(second);

        Activity list = openMenuItem(menu, "Respostas salvas");
        assertTrue(list instanceof ListaOffLineFormsActivity);
        byText(list, "Agendar consulta");
        byText(list, "Finalizado");
        // Two entries for this user and company show that the second save did not replace the
        // first.
        assertEquals(2, FormDinamicoEmbarcadoAnswersRealm.getFormularioLista(FrameworkApp.openRealm(list),
                FrameworkApp.getLoggedUserId(), NewMenuPrincipalActivity.companyInfo.getId(), false).size());

        backend.start(port);
        // The header's right icon starts the sync screen, whose intent is awaited and started.
        assertTrue(((ListaOffLineFormsActivity) list).binding.header.binding.headerRightTextIcon.performClick());
        Intent syncIntent = Screens.awaitNextStarted(list, Duration.ofSeconds(5));
        Activity sync = Screens.start(syncIntent);
        assertTrue(sync instanceof LoadFormActivity);
        // Waits until the backend holds both submissions.
        awaitSubmissions(2);
        Set<String> reasons = new HashSet<>();
        for (Store.Submission sent : backend.store().submissions.values())
            reasons.add(sent.answers.get("motivo").get("value").toString());
        assertEquals(new HashSet<>(Arrays.asList("[\"Retorno com o ortopedista\"]", "[\"Dor no joelho\"]")), reasons);
        awaitTrue(() -> sync.isFinishing());
        // Hands the sync screen's result back to the list, which then starts the message screen.
        returnResult(list, sync, syncIntent);
        assertTrue(Screens.start(Screens.awaitNextStarted(list, Duration.ofSeconds(5))) instanceof MensagemActivity);
        // After the sync no answer is left in Realm for the same user and company.
        assertTrue(FormDinamicoEmbarcadoAnswersRealm.getFormularioLista(FrameworkApp.openRealm(list),
                FrameworkApp.getLoggedUserId(), NewMenuPrincipalActivity.companyInfo.getId(), false).isEmpty());
    }

    /** Sends the form with the backend down: the answer is kept on the device, and the form closed. */
    private static void saveOffline(FormDinamicoActivity form) throws InterruptedException {
        // With the server down, send leads the form to set exibirMensagemSalvamento, which is
        // polled because no new screen is started.
        send(form);
        awaitTrue(() -> form.exibirMensagemSalvamento);
        assertTrue(form.findViewById(R.id.form_dinamico_bt_fechar).performClick());
        assertTrue(form.isFinishing());
    }
}
