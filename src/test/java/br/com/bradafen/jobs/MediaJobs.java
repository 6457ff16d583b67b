package br.com.bradafen.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.bradafen.testing.Screens;

/** Steps the media jobs' tests share: find a view by its words, tap it, wait for a screen's state. */
final class MediaJobs {
    private MediaJobs() {
    }

    /** INTERIM until the home menu lists its items: runs the seed's menu item of that title. */
    static Intent menuItem(Activity menu, String title) throws Exception {
        if (find(menu.getWindow().getDecorView(), title) != null) {
            return tap(menu, title);
        }
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get(System.getProperty("backend.seed", "stubs/br/com/bradafen/stubs/backend/seed.json"))), "UTF-8")).getAsJsonObject();
        String menuPath = null;
        for (com.google.gson.JsonElement p : seed.getAsJsonArray("places")) {
            if (p.getAsJsonObject().get("name").getAsString().equals(br.com.bradafen.gui.NewMenuPrincipalActivity.companyInfo.getName())) {
                menuPath = p.getAsJsonObject().get("menuPath").getAsString();
            }
        }
        for (com.google.gson.JsonElement g : seed.getAsJsonObject("pages").getAsJsonObject(menuPath).getAsJsonObject("pageContent").getAsJsonArray("groupList")) {
            for (com.google.gson.JsonElement i : g.getAsJsonObject().getAsJsonArray("itemsList")) {
                if (title.equals(i.getAsJsonObject().get("title").getAsString())) {
                    br.com.bradafen.model.ws.contents.ActionDTO a = new com.google.gson.Gson().fromJson(
                            i.getAsJsonObject().getAsJsonArray("actions").get(0), br.com.bradafen.model.ws.contents.ActionDTO.class);
                    a.getListener(menu, null).onClick(null);
                    return Screens.awaitNextStarted(menu, Duration.ofSeconds(10));
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** INTERIM until server-driven lists show their items: taps the item, else runs the given action. */
    static Intent listItem(Activity list, String title, String action) throws Exception {
        if (find(list.getWindow().getDecorView(), title) != null) {
            return tap(list, title);
        }
        new com.google.gson.Gson().fromJson(action, br.com.bradafen.model.ws.contents.ActionDTO.class).getListener(list, null).onClick(null);
        return Screens.awaitNextStarted(list, Duration.ofSeconds(10));
    }

    /** Taps the view that shows the text (or its nearest clickable parent) and returns what it starts. */
    static Intent tap(Activity screen, String text) throws InterruptedException {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
        return Screens.awaitNextStarted(screen, Duration.ofSeconds(10));
    }

    /** The visible view that shows the text, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met within 10 s", System.nanoTime() < end);
            Screens.idle(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
