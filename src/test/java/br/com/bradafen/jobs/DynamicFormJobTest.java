/*
 * Fills the hospital's form through the FormsJobSupport helpers. It first proves that the
 * required-field and age rules block a send, then sends the form and reads each answer from the
 * backend store, and finally checks the message screen that follows.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.gui.LoadFormActivity;
import br.com.bradafen.gui.MensagemActivity;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.stubs.backend.Store;
import br.com.bradafen.testing.Screens;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 16: fill in the hospital's form "Agendar consulta" and send it. */
public class DynamicFormJobTest extends FormsJobSupport {

    /**
     * Reads the field's error line only while it is visible, so an error that is set but hidden
     * counts as no error, an empty string.
     */
    private static String error(Activity form, String title) {
        TextView error = inField(form, title, R.id.tv_error);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aFilledFormReachesTheBackendAndItsRulesShowTheirMessages() throws Exception {
        FormDinamicoActivity form = openForm(hospitalMenu());
        Screens.show(form);

        // a required field left empty
        send(form);
        assertEquals("Campo obrigatório", error(form, "Motivo da consulta"));

        type(form, "Motivo da consulta", "Dor no joelho");
        byText(form, "Ortopedia").performClick();
        byText(form, "Febre").performClick();
        byText(form, "Tosse").performClick();
        // a second NPS option takes the place of the first
        byText(form, "Bom").performClick();
        byText(form, "Ótimo").performClick();
        // option texts keep their size on a dense screen
        float radioText = form.getResources().getDimension(R.dimen.font_radio);
        // The size may differ from the dimension by up to 0.5 px.
        assertEquals(radioText, ((TextView) byText(form, "Ótimo")).getTextSize(), 0.5f);
        assertEquals(radioText, ((TextView) byText(form, "Ortopedia")).getTextSize(), 0.5f);
        // Month 0 is January, as in java.util.Calendar, which is why the answer below reads
        // 20/01/2027.
        pickDate(form, "Data preferida", 2027, 0, 20);
        // an age the rule refuses
        type(form, "Idade", "0");
        send(form);
        assertEquals("Informe uma idade entre 1 e 120", error(form, "Idade"));
        // A send the age rule refuses reaches no backend.
        assertTrue(backend.store().submissions.isEmpty());

        type(form, "Idade", "42");
        Screens.show(form);
        send(form);
        awaitSubmissions(1);

        Store.Submission sent = backend.store().submissions.values().iterator().next();
        // Each answer's value is a JSON array of strings; the multiple choice keeps both of its
        // picks.
        assertEquals("[\"Dor no joelho\"]", sent.answers.get("motivo").get("value").toString());
        assertEquals("[\"42\"]", sent.answers.get("idade").get("value").toString());
        assertEquals("[\"Ortopedia\"]", sent.answers.get("especialidade").get("value").toString());
        assertEquals("[\"Febre\",\"Tosse\"]", sent.answers.get("sintomas").get("value").toString());
        assertEquals("[\"20/01/2027\"]", sent.answers.get("data").get("value").toString());
        // Ótimo, picked after Bom, is sent as "3".
        assertEquals("[\"3\"]", sent.answers.get("satisfacao").get("value").toString());

        // LoadFormActivity.currentInstance starts the message screen, so the wait is on it rather
        // than on the form.
        Activity done = Screens.start(Screens.awaitNextStarted(LoadFormActivity.currentInstance, java.time.Duration.ofSeconds(5)));
        assertTrue(done instanceof MensagemActivity);
        byText(done, "Recebemos seu pedido. Você será avisado da data por mensagem.");
        assertTrue(form.isFinishing() || FormDinamicoActivity.isSuccess);
    }
}
