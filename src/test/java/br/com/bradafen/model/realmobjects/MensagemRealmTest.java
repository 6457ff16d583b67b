/*
 * Checks MensagemRealm's search and read marking against a real Realm. message builds an unsaved
 * MensagemRealm, and saveObject stores a list of them. getListaFiltro must match the word in
 * either title or content, regardless of case, and return the newest dtCreated first. markAsRead,
 * given a MensagemRealm that carries only the id, must set dtRead on the stored copy.
 */
package br.com.bradafen.model.realmobjects;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.model.ws.MensagemDTO;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MensagemRealmTest {

    private static MensagemRealm message(String id, String title, String content, long created) {
        MensagemRealm mensagem = new MensagemRealm();
        mensagem.setId(id);
        mensagem.setMessageTitle(title);
        mensagem.setMessageContent(content);
        mensagem.setDtCreated(new Date(created));
        return mensagem;
    }

    @Test
    public void getListaFiltroFindsTitleOrContentIgnoringCaseNewestFirst() {
        Realm realm = FrameworkApp.openRealm(RuntimeEnvironment.getApplication());
        // Eight random hex characters serve as a word that no other stored message contains, so
        // only these rows can match.
        String word = UUID.randomUUID().toString().substring(0, 8);
        String older = UUID.randomUUID().toString();
        String newer = UUID.randomUUID().toString();
        // Created times of 1000, 2000 and 3000 ms put newer after older. The middle message
        // contains the word nowhere, so two rows are expected.
        new MensagemRealm().saveObject(realm, new ArrayList<>(Arrays.asList(
                message(older, "Exame " + word.toUpperCase(), "texto", 1000L),
                message(UUID.randomUUID().toString(), "Outro assunto", "nada", 2000L),
                message(newer, "Aviso", "Resultado do " + word + " pronto", 3000L))));

        List<MensagemDTO> found = MensagemRealm.getListaFiltro(realm, 20, word);

        assertEquals(2, found.size());
        assertEquals(newer, found.get(0).getId());
        assertEquals(older, found.get(1).getId());
    }

    @Test
    public void markAsReadSetsDtReadOnTheStoredMessage() {
        Realm realm = FrameworkApp.openRealm(RuntimeEnvironment.getApplication());
        String id = UUID.randomUUID().toString();
        new MensagemRealm().saveObject(realm, new ArrayList<>(Arrays.asList(message(id, "t", "c", 1000L))));

        MensagemRealm marker = new MensagemRealm();
        // The marker's copy has a null title and content and time 0, so the stored row has to be
        // found by id alone.
        marker.setMensagemRealm(message(id, null, null, 0L));
        marker.markAsRead(realm, "14/12/2026 10:00:00");

        MensagemRealm stored = realm.where(MensagemRealm.class).equalTo("id", id).findFirst();
        // dtRead keeps the string exactly as given.
        assertEquals("14/12/2026 10:00:00", stored.getDtRead());
    }
}
