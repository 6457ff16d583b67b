/*
 * Helpers that move the app forward under Robolectric. start builds an activity from an intent and
 * runs it to resumed. awaitNextStarted and await pump the main looper in real time until a start
 * or a condition shows up. idle advances simulated time, and touch sends a tap through the view
 * tree. show writes numbered files, so the screens a run reached can be read in order.
 */
package br.com.bradafen.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Drives the app the way its host does: starts the activities it asks for, runs the main looper while the
 * backend answers, and shows each screen it reaches under target/screens (a PNG and a text dump of the
 * visible views with their texts).
 */
public final class Screens {
    /**
     * Counts every screen shown in this JVM. Its value prefixes the file names, so 3 with
     * LoginActivity gives 03-LoginActivity; past 99 the prefix grows to three digits.
     */
    private static int shown;

    private Screens() {
    }

    /** Builds, starts and shows the activity that the intent names, as the system would. */
    public static Activity start(Intent intent) throws ReflectiveOperationException, IOException {
        // Only explicit intents work: one with no component throws NullPointerException, and a
        // class that is not an Activity fails in asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start, resume and making it visible, with the
        // intent passed in so its extras reach the activity.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(Duration.ofMillis(200));
        show(activity);
        return activity;
    }

    /** Runs the main looper until the activity starts another one, or fails after the timeout. */
    public static Intent awaitNextStarted(Activity from, Duration timeout) throws InterruptedException {
        // The deadline is in real time, unlike idle, because the backend answers on real threads.
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so successive calls see
            // successive starts.
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Gives background threads real time to post their results to the looper.
            Thread.sleep(20);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started no activity within " + timeout);
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads), or fails after 15 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass advances 100 ms of simulated time and sleeps 20 ms of real time, until the
        // condition holds or 15 s of real time are gone.
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            idle(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * A finger's tap on the view, at the given fraction of its width and the middle of its height,
     * dispatched from its window's root as the screen does: the views on the way decide who takes it.
     */
    public static void touch(View view, float x) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // For example, x of 0.5 hits the horizontal middle of the view, in window coordinates.
        float px = at[0] + view.getWidth() * x;
        float py = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, with the up event 50 ms later, so the pair reads as
        // one short tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        idle(Duration.ofMillis(100));
    }

    /** Lets simulated time pass on the main looper. */
    public static void idle(Duration time) {
        // Runs every task due on the paused main looper within that span, advancing its clock.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    public static void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        // The directory is relative to the working directory, and it may already exist.
        dir.mkdirs();
        String name = String.format("%02d-%s", ++shown, activity.getClass().getSimpleName());
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            dump(root, "", out);
        }
        // A view not yet laid out has zero size, and createBitmap rejects that, so such a screen
        // gets only its text dump.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The pixels come from the views' own drawing, which the NATIVE graphics mode renders.
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void dump(View view, String indent, PrintWriter out) {
        // Invisible and gone views are skipped along with their whole subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // The entry name shows as, for example, #list.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // Empty texts are left out, so only labels with content show in quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
