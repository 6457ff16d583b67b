/*
 * Runs the chat assistant and the document summariser end to end against JobTestBase's backend,
 * checking both the screens and backend.chat() and backend.store(). Other job tests reuse the
 * static helpers. clinicMenu logs in to the place the assistants belong to. tap finds a text,
 * scrolling lists and accepting terms as needed, clicks the nearest clickable parent and returns
 * the intent that click starts. pick answers a document request with a content URI that the
 * Documents provider describes. A screen opened for a result is finished, and its result code and
 * intent are passed back to the opener by hand with receiveResult.
 */
package br.com.bradafen.jobs;

import static br.com.bradafen.testing.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;


import br.com.bradafen.FrameworkApp;
import br.com.bradafen.gui.ChatBotActivity;
import br.com.bradafen.gui.ChatBotHistoryActivity;
import br.com.bradafen.gui.GenAiContextActivity;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.SinteseActivity;
import br.com.bradafen.gui.SinteseDetailActivity;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.stubs.backend.Store;
import br.com.bradafen.testing.JobTestBase;
import br.com.bradafen.testing.Screens;

/** Job 30: the AI chat assistant (message, answer, history, document ingest) and the document summariser. */
public class AiAssistantJobTest extends JobTestBase {

    @Test
    public void chatAnswersKeepsHistoryIngestsAndSummarises() throws Exception {
        NewMenuPrincipalActivity menu = clinicMenu();

        ChatBotActivity chat = (ChatBotActivity) Screens.start(tap(menu, "Assistente"));
        // Waiting for the context's title to show means the chat has loaded its context before the
        // first message is sent.
        await(() -> "Orientações da clínica".contentEquals(chat.binding.header.binding.headerTitle.getText()));
        chat.binding.inputMessage.setText("Quando a clínica atende?");
        assertTrue(chat.binding.sendButton.performClick());
        // The two messages are the question and the bot's answer, and the answer must mention the
        // opening hours.
        await(() -> chat.getMessages().size() == 2);
        assertEquals("Quando a clínica atende?", chat.getMessages().get(0).getText());
        assertTrue(chat.getMessages().get(1).getText(), chat.getMessages().get(1).getText().contains("das 7h às 19h"));
        assertNotNull(find(chat.binding.recyclerView, "Quando a clínica atende?"));
        Screens.show(chat);

        // the thread is in the history, titled by its first message; picking it brings back its question
        // and answer, and the chat goes on in that thread
        pickThread(chat, "Quando a clínica atende?");
        // Picking the thread reloads it, so the list is rebuilt to the same two messages; nothing
        // is appended.
        await(() -> chat.getMessages().size() == 2);
        Screens.idle(Duration.ofMillis(300));
        assertNotNull(find(chat.binding.recyclerView, "Quando a clínica atende?"));
        assertTrue(chat.getMessages().get(1).getText().contains("das 7h às 19h"));
        chat.binding.inputMessage.setText("Preciso chegar antes?");
        assertTrue(chat.binding.sendButton.performClick());
        await(() -> chat.getMessages().size() == 4);
        Screens.idle(Duration.ofMillis(300));
        Screens.show(chat);
        assertNotNull(find(chat.binding.recyclerView, "Preciso chegar antes?"));

        // picked again, the thread brings back its two exchanges, and the follow-up is not sent to it again
        pickThread(chat, "Quando a clínica atende?");
        await(() -> chat.getMessages().size() == 4);
        // long enough for the stand-in to answer a question sent again
        Thread.sleep(1000);
        Screens.idle(Duration.ofMillis(300));
        // After the wait there are still four messages, so the follow-up was not sent again. The
        // backend thread confirms this by holding exactly two exchanges.
        assertEquals(4, chat.getMessages().size());
        assertEquals("Preciso chegar antes?", chat.getMessages().get(2).getText());
        assertTrue(chat.getMessages().get(3).isBot());
        // threads is keyed by the chat's current thread id. Its size here is 2, one for each
        // question asked.
        assertEquals(2, backend.chat().threads.get(chat.getThreadId()).size());

        // a document picked for the chat is ingested into its context
        assertTrue(chat.binding.attachButton.performClick());
        pick(chat, "preparo.txt", "Para a ressonância, retire objetos de metal. O exame dura cerca de 40 minutos.");
        // Ingest is checked on both sides: the backend context's documents must gain the file,
        // then the chat's file list must show it.
        await(() -> document("orientacoes-clinica", "preparo.txt") != null);
        await(() -> find(chat.binding.recyclerFiles, "preparo.txt") != null);
        Screens.show(chat);

        // the summariser of another context
        GenAiContextActivity contexts = (GenAiContextActivity) Screens.start(tap(menu, "Assistentes"));
        await(() -> find(contexts.binding.recyclerView, "Documentos da clínica") != null);
        SinteseActivity sintese = (SinteseActivity) Screens.start(tap(contexts, "Documentos da clínica"));
        // The add button is found by its "+" text, because find only matches text views.
        assertTrue(find(sintese.getWindow().getDecorView(), "+").performClick());
        pick(sintese, "alta.txt", "O paciente recebeu alta no dia 3. Deve tomar o remédio a cada 8 horas. O retorno é em 15 dias.");
        // The summary row shows the file name without its extension, and find needs an exact
        // match.
        await(() -> find(sintese.binding.recyclerView, "alta") != null);
        assertNotNull(document("documentos-clinica", "alta.txt"));
        SinteseDetailActivity detail = (SinteseDetailActivity) Screens.start(tap(sintese, "alta"));
        // The summary arrives later, so the test waits until the web view has been given HTML,
        // then checks that the document's last sentence is in it.
        await(() -> shadowOf(detail.binding.webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail.binding.webView).getLastLoadDataWithBaseURL().data.contains("retorno é em 15 dias"));
    }

    /** Opens the chat's history, picks the thread with the title there and hands the pick back to the chat. */
    private static void pickThread(ChatBotActivity chat, String title) throws Exception {
        // The header's right icon opens the history. awaitNextStarted captures that intent so the
        // history can be started and its result returned to the same chat.
        assertTrue(chat.binding.header.binding.headerRightTextIcon.performClick());
        Intent opened = Screens.awaitNextStarted(chat, Duration.ofSeconds(5));
        Activity history = Screens.start(opened);
        assertTrue(history instanceof ChatBotHistoryActivity);
        View thread = find(history.getWindow().getDecorView(), title);
        assertNotNull(thread);
        // The click listener sits on the row, not on the text view, so the loop walks up to the
        // first ancestor that has one.
        while (!thread.hasOnClickListeners()) {
            thread = (View) thread.getParent();
        }
        assertTrue(thread.performClick());
        // Picking a thread must finish the history screen. Its result code and intent are then
        // delivered to the chat as the answer to the intent it opened.
        assertTrue(history.isFinishing());
        shadowOf(chat).receiveResult(opened, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
    }

    /** Logs in to the clinic's menu: the place the user picked last in the places panel, which the app keeps. */
    static NewMenuPrincipalActivity clinicMenu() throws Exception {
        // Stored before login, this id makes the menu open on that place rather than on another of
        // the user's places.
        new AppPrefsCripto(RuntimeEnvironment.getApplication()).setIdLastLocale("c2000000-0000-0000-0000-000000000002");
        NewMenuPrincipalActivity menu = launchAndLogIn();
        // companyInfo is static and filled after login, so the test waits until it names the
        // clinic before using the menu.
        await(() -> NewMenuPrincipalActivity.companyInfo != null && "Clínica Bem Viver".equals(NewMenuPrincipalActivity.companyInfo.getName()));
        return menu;
    }

    /** Accepts the place's terms of use when their dialog is up (the menu's actions wait for them). */
    static void acceptTerms() throws InterruptedException {
        FrameworkApp app = FrameworkApp.instance;
        // Does nothing when no terms dialog is showing. Otherwise it ticks the box, presses accept
        // and waits for the app to clear termsDialog.
        if (app.termsDialog != null && app.termsDialog.isShowing()) {
            assertTrue(app.acceptCheckBox.performClick());
            assertTrue(app.acceptButton.performClick());
            await(() -> app.termsDialog == null);
        }
    }

    /** Answers the document picker the screen started with a document of the given name and text. */
    static void pick(Activity screen, String name, String text) throws Exception {
        // Waits up to 2 seconds for the picker intent, so the caller must trigger the picker first
        // (the attach button or +).
        Intent picker = Screens.awaitNextStarted(screen, Duration.ofSeconds(2));
        // The provider registered under documents.test answers name and type queries. The bytes
        // come from the stream registered on the resolver for the same URI.
        Robolectric.setupContentProvider(Documents.class, "documents.test");
        Uri uri = Uri.parse("content://documents.test/" + name);
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        // The result carries only the URI. The screen gets the name through Documents.query and
        // the content through the registered stream.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The device's document picker's side: each document's name and type. */
    public static class Documents extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every document is plain text, which matches the UTF-8 bytes that pick registers.
            return "text/plain";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Store.Document document(String context, String fileName) {
        // Looks up a file by name in the named context of the backend's store, so the context must
        // exist. It returns null until the file is ingested, which is what the await calls poll
        // on.
        for (Store.Document d : backend.store().contexts.get(context).documents) {
            if (d.fileName.equals(fileName)) {
                return d;
            }
        }
        return null;
    }

    /** Taps the view that shows the text (or its nearest parent with a click listener) and returns what it starts. */
    static Intent tap(Activity screen, String text) throws InterruptedException {
        View view = find(screen.getWindow().getDecorView(), text);
        // a row below the fold: scroll the lists until it is laid out
        for (int i = 0; view == null && i < 20; i++) {
            scrollLists(screen.getWindow().getDecorView());
            Screens.idle(Duration.ofMillis(100));
            view = find(screen.getWindow().getDecorView(), text);
        }
        assertNotNull(text, view);
        // Terms are accepted after the view is found and before the click, because the menu's
        // actions wait for them.
        acceptTerms();
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        // The tapped screen has 10 seconds to start the next intent, which is returned to the
        // caller.
        return Screens.awaitNextStarted(screen, Duration.ofSeconds(10));
    }

    private static void scrollLists(View view) {
        // Only visible RecyclerViews are scrolled, and the walk does not go inside them.
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static View find(View view, String text) {
        // Hidden views and their subtrees are skipped. Unlike shownText, a visible view outside
        // the window still matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals needs the whole text to match, so "alta" does not match "alta.txt".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, and the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
