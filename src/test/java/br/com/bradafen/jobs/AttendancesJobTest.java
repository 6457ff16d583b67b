/*
 * Submits two attendance forms at the hospital, then works the "Meus atendimentos" list, running
 * each row action from its popup and checking both the screen and the stored submission. The
 * helpers are hospitalMenu, openForm, fillRequired, send, awaitTrue, byText, showing, returnResult
 * and startNext from FormsJobSupport, plus MediaJobs.rowAction. The steps run in order on the
 * first row, so each check sees the state the previous action left. The last step reopens the
 * list, where the archived row no longer appears.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.gui.AtendimentoActivity;
import br.com.bradafen.gui.AttendanceHistoryMessageActivity;
import br.com.bradafen.gui.ChangeSituationctivity;
import br.com.bradafen.gui.ConfirmationFABActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.stubs.backend.Store;
import br.com.bradafen.testing.Screens;

import java.time.Duration;

import org.junit.Test;

/** Job 18: the attendances list; open one, archive, delete, change its situation and send a message. */
public class AttendancesJobTest extends FormsJobSupport {

    private static Item[] items(AtendimentoActivity screen) throws InterruptedException {
        // listing is filled after the screen loads, so the helper waits for it. Only the first
        // group's items are read.
        awaitTrue(() -> screen.listing != null);
        return screen.listing.getPageContent().getGroupList()[0].getItemsList();
    }

    /** Runs the item's action with that title from its row's actions popup, and returns the intent it starts. */
    private static Intent run(Activity screen, Item item, String title) throws Exception {
        // The row is located by its title text, then the popup action by its own title.
        return MediaJobs.rowAction(screen, item.getTitle(), title);
    }

    private static Store.Submission submission(String id) {
        return backend.store().submissions.get(id);
    }

    @Test
    public void theListShowsTwoAttendancesAndEachActionReachesTheBackend() throws Exception {
        NewMenuPrincipalActivity menu = hospitalMenu();
        for (String reason : new String[]{"Consulta de rotina", "Dor nas costas"}) {
            FormDinamicoActivity form = openForm(menu);
            fillRequired(form, reason);
            send(form);
            // Each send must add exactly one submission, so counting from the current size works
            // for both forms.
            awaitSubmissions(backend.store().submissions.size() + 1);
            // Every successful send ends on the message screen.
            assertTrue(Screens.start(Screens.awaitNextStarted(form, Duration.ofSeconds(5))) instanceof MensagemActivity);
        }

        AtendimentoActivity list = (AtendimentoActivity) openMenuItem(menu, "Meus atendimentos");
        Item[] rows = items(list);
        assertEquals(2, rows.length);
        Screens.idle(java.time.Duration.ofMillis(500));
        Screens.show(list);
        assertNotNull(showing(list.getWindow().getDecorView(), rows[0].getTitle()));
        assertNotNull(showing(list.getWindow().getDecorView(), rows[1].getTitle()));
        // The ids are kept because the list is reread later, and the second row must still be
        // found by its id after the first is archived.
        String first = rows[0].getId();
        String second = rows[1].getId();

        // open one: its answers
        AtendimentoActivity detail = (AtendimentoActivity) Screens.start(run(list, rows[0], "Ver"));
        boolean shown = false;
        for (Item answer : items(detail)) {
            // The detail screen's items are the answers, and one must be the reason typed for the
            // first form, which rows[0] must be.
            shown |= "Consulta de rotina".equals(answer.getValue());
        }
        assertTrue(shown);
        Screens.idle(java.time.Duration.ofMillis(500));
        assertNotNull(showing(detail.getWindow().getDecorView(), "Consulta de rotina"));
        // The header's right icon closes the detail screen.
        assertTrue(detail.binding.appHeader.binding.headerRightTextIcon.performClick());
        assertTrue(detail.isFinishing());

        // change its situation
        Intent change = run(list, rows[0], "Situação");
        ChangeSituationctivity situation = (ChangeSituationctivity) Screens.start(change);
        Screens.idle(Duration.ofSeconds(1));
        Spinner situations = situation.findViewById(R.id.sp_situations);
        // Selects the option whose label contains "Agendado". If several do, the last one wins.
        for (int i = 0; i < situations.getCount(); i++) {
            if (situations.getItemAtPosition(i).toString().contains("Agendado")) {
                situations.setSelection(i);
            }
        }
        Screens.idle(Duration.ofMillis(300));
        byText(situation, "Agendado");
        assertTrue(byText(situation, "Salvar").performClick());
        // The backend stores the situation by its id, which must become s-agendado for this
        // choice.
        awaitTrue(() -> "s-agendado".equals(submission(first).situationId));
        assertTrue(startNext(situation) instanceof MensagemActivity);
        // the list comes back with the new situation
        returnResult(list, situation, change);
        AtendimentoActivity changed = list;
        // The list reloads after the result, so the test waits until loading is hidden and the new
        // situation shows.
        awaitTrue(() -> changed.binding.loadingContainer.getVisibility() != View.VISIBLE && showing(changed.getWindow().getDecorView(), "Agendado") != null);

        // send a message
        AttendanceHistoryMessageActivity message = (AttendanceHistoryMessageActivity) Screens.start(run(list, rows[0], "Mensagem"));
        message.binding.messageInput.setText("Posso levar um acompanhante?");
        assertTrue(message.binding.sendButton.performClick());
        awaitTrue(() -> message.isFinishing());
        // The message is appended to the submission's history, so the last entry's "message" field
        // must hold it.
        assertEquals("Posso levar um acompanhante?", submission(first).history.get(submission(first).history.size() - 1).get("message").getAsString());

        // archive it
        Intent archive = run(list, rows[0], "Arquivar");
        Activity confirm = Screens.start(archive);
        assertTrue(confirm instanceof ConfirmationFABActivity);
        byText(confirm, "Tem certeza que deseja alterar o status do formulário?");
        assertTrue(byText(confirm, "Sim").performClick());
        // The confirm screen only answers yes. The list runs the archive once it gets that result,
        // then opens the message screen.
        returnResult(list, confirm, archive);
        awaitTrue(() -> submission(first).archived);
        assertTrue(startNext(list) instanceof MensagemActivity);

        // delete the other
        list = (AtendimentoActivity) openMenuItem(menu, "Meus atendimentos");
        rows = items(list);
        assertEquals(1, rows.length);
        assertEquals(second, rows[0].getId());
        Intent delete = run(list, rows[0], "Excluir");
        confirm = Screens.start(delete);
        assertTrue(byText(confirm, "Sim").performClick());
        returnResult(list, confirm, delete);
        // Deleting removes the submission from the store entirely, whereas archiving only flags
        // it.
        awaitTrue(() -> !backend.store().submissions.containsKey(second));
    }
}
