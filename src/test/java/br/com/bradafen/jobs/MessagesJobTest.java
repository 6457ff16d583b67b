/*
 * End-to-end test of the messages tab against the stub backend. It logs in, opens the tab and
 * narrows the list to one place. It then opens a message and deletes it from the detail screen,
 * and deletes another from the list by long press. Each step is checked both on screen and in the
 * backend's stored messages, which message looks up by id. Screens.await is used throughout
 * because list updates and backend calls finish asynchronously.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.bradafen.gui.DetalhamentoMensagemActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.ListaMensagemFragment;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 19: the messages tab lists the inbox; a message opened is read in the backend; messages deleted (from the detail and from the list) leave it. */
@Config(qualifiers = "w360dp-h760dp")
public class MessagesJobTest extends JobTestBase {

    @Test
    public void listOpenAndDeleteMessages() throws Exception {
        NewMenuPrincipalActivity menu = launchAndLogIn();
        assertTrue(menu.findViewById(R.id.btp_mensagens).performClick());
        // Keeps the last ListaMensagemFragment among the fragments the tab switch left in the
        // manager.
        ListaMensagemFragment list = null;
        for (Fragment f : menu.getSupportFragmentManager().getFragments())
            if (f instanceof ListaMensagemFragment)
                list = (ListaMensagemFragment) f;
        RecyclerView rows = list.binding.recycleView;
        // Before a place is picked the inbox lists three messages.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);

        // The hospital's own messages: tap it in the row of places.
        RecyclerView places = list.binding.recycleLocais;
        // Clicks every place row whose label starts with the prefix; the filter then leaves two of
        // the three messages.
        for (int i = 0; i < places.getChildCount(); i++)
            if (((TextView) places.getChildAt(i).findViewById(R.id.field2)).getText().toString().startsWith("Hospital"))
                assertTrue(places.getChildAt(i).performClick());
        // Both the adapter count and the attached child count must reach two, so getChildAt(0) and
        // getChildAt(1) below refer to laid-out rows.
        await(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        Screens.show(menu);
        assertEquals("Bem-vinda", subject(rows, 0));
        assertEquals("Resultado de exame disponível", subject(rows, 1));

        // Open the first: the backend marks it read.
        assertTrue(rows.getChildAt(0).performClick());
        // Waits up to five seconds for the detail intent and starts it so its binding can be read.
        DetalhamentoMensagemActivity detail = (DetalhamentoMensagemActivity) Screens.start(Screens.awaitNextStarted(menu, Duration.ofSeconds(5)));
        assertEquals("Bem-vinda", detail.binding.tvAssunto.getText().toString());
        // The read mark reaches the backend asynchronously, so the stored message is polled until
        // it carries dtRead.
        await(() -> message("msg-1").has("dtRead"));
        // ... and delete it there.
        assertTrue(detail.trashButton.performClick());
        // The latest alert dialog is the confirmation the trash button just opened; its positive
        // button confirms the delete.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // message returns null once msg-1 is gone from the store, and the detail screen must be
        // finishing as well.
        await(() -> message("msg-1") == null && detail.isFinishing());

        // Select the second with a long press and delete it from the bar that shows.
        assertTrue(rows.getChildAt(1).performLongClick());
        // The long press selects the row and shows the static delete bar.
        assertTrue(ListaMensagemFragment.barExcluir.isShown());
        assertTrue(ListaMensagemFragment.barExcluir.findViewById(R.id.bt_excluir).performClick());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        await(() -> message("msg-2") == null && rows.getAdapter().getItemCount() == 1);
        // Lets the recycler lay out again so its child count matches the single item left in the
        // adapter.
        Screens.idle(Duration.ofMillis(300));
        assertEquals(1, rows.getChildCount());
        // After the delete the title bar is shown again.
        assertTrue(ListaMensagemFragment.barTitulo.isShown());
        Screens.show(menu);
    }

    private static String subject(RecyclerView rows, int i) {
        return ((TextView) rows.getChildAt(i).findViewById(R.id.tvAssunto)).getText().toString();
    }

    /**
     * Linear scan of the backend's stored messages; null when none has the id, which is how a
     * deletion is detected.
     */
    private static JsonObject message(String id) {
        for (JsonObject m : backend.store().messages)
            if (m.get("id").getAsString().equals(id))
                return m;
        return null;
    }
}
