/*
 * Shared UI steps for the job tests. find walks a view tree for the first visible TextView whose
 * words hold, or equal, the given text. tap and rowAction climb from that view to an ancestor that
 * handles the click, click it, and wait through Screens for the activity it starts. rowAction
 * needs the list's static popup to be open once the actions button is touched. await polls a
 * condition for up to ten seconds, letting the main looper run between polls.
 */
package br.com.bradafen.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.bradafen.gui.fragments.ListaGroupViewConteudo;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.testing.Screens;

/** Steps the media and list jobs' tests share: find a view by its words, tap it or its row's action, wait for a screen's state. */
final class MediaJobs {
    private MediaJobs() {
    }

    /**
     * Taps the actions button of the list row that shows the text, then the row of the popup that
     * shows the action's title, and returns what that action starts.
     */
    static Intent rowAction(Activity list, String row, String title) throws Exception {
        View view = find(list.getWindow().getDecorView(), row);
        assertNotNull(row, view);
        // Climbs from the matched text to the nearest ancestor that contains an actions button, so
        // the touch lands on that row's button and not another row's.
        while (view.findViewById(R.id.fieldactions) == null) {
            view = (View) view.getParent();
        }
        // a tap is taken again two seconds after the last one
        Screens.idle(Duration.ofSeconds(2));
        Screens.touch(view.findViewById(R.id.fieldactions), 0.5f);
        // Gives the popup time to open before the static popup field is read and checked.
        Screens.idle(Duration.ofMillis(300));
        PopupWindow popup = ListaGroupViewConteudo.sharedPopupWindow;
        assertTrue(popup.isShowing());
        View action = find(popup.getContentView(), title);
        assertNotNull(title, action);
        // The matched TextView may not handle clicks itself, so this climbs to the first ancestor
        // with a click listener.
        while (!action.hasOnClickListeners()) {
            action = (View) action.getParent();
        }
        assertTrue(action.performClick());
        // Waits up to ten seconds for the intent the list started and returns it.
        return Screens.awaitNextStarted(list, Duration.ofSeconds(10));
    }

    /**
     * Taps the view whose words hold the text (or its nearest parent with a click listener) and
     * returns what it starts; a row that shows only the text is found as the AI job's test does.
     */
    static Intent tap(Activity screen, String text) throws InterruptedException {
        View view = find(screen.getWindow().getDecorView(), text);
        // When no view holds the text, or some visible view shows exactly the text, the AI job
        // test's tap is used. Only a text found solely inside a longer one is tapped here.
        if (view == null || find(screen.getWindow().getDecorView(), text, true) != null) {
            return AiAssistantJobTest.tap(screen, text);
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        return Screens.awaitNextStarted(screen, Duration.ofSeconds(10));
    }

    /** The visible view that shows the text, or null. */
    static View find(View view, String text) {
        return find(view, text, false);
    }

    /**
     * Pre-order, depth-first search: a view is tested before its children, and children in index
     * order, so the first match in layout order wins. An invisible view prunes its whole subtree.
     * With whole set the words must equal the text; otherwise they need only contain it.
     */
    private static View find(View view, String text, boolean whole) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Views that are not TextViews are compared as empty, so only a TextView or one of its
        // subclasses, such as Button, can match a non-empty text.
        CharSequence words = view instanceof TextView ? ((TextView) view).getText() : "";
        if (whole ? text.contentEquals(words) : words.toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The condition is tested before the deadline, so one that already holds returns at once. Each
     * later round idles the main looper for 50 ms and sleeps 20 ms, and the assertion fails the
     * test once ten seconds have passed.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 10 s", System.nanoTime() < end);
            Screens.idle(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
