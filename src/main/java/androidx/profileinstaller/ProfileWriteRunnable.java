/*
 * Writes an app profile for a Context, with the behaviour chosen by a mode fixed at construction.
 * A mode-0 instance creates a mode-1 copy of itself with the same Context and submits it to a
 * fresh executor, and that copy does the write.
 */
package androidx.profileinstaller;

import android.content.Context;

import br.com.bradafen.framework.utils.Utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileWriteRunnable implements Runnable {
    public final int a;
    /**
     * Passed on to the mode-1 copy, so the background write uses the same Context object.
     */
    public final Context b;

    public ProfileWriteRunnable(Context context, int mode) {
        this.a = mode;
        this.b = context;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        int v = this.a;
        Context context = this.b;
        // Mode 0 moves the work off the calling thread, mode 1 does the work, and any other mode
        // falls through to Utils.handleContext. The pool has zero core threads, zero keep-alive
        // and at most one thread, so its worker ends once the task finishes.
        switch (v) {
            case 0: {
                // Re-runs this task in mode 1 on a single background thread.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                // Each mode-0 run creates its own executor, so two mode-0 runs can write at the
                // same time on separate threads.
                ProfileWriteRunnable task1 = new ProfileWriteRunnable(context, 1);
                executor.execute(task1);
                return;
            }
            case 1:
                // This is reached only through mode 0's executor or by a direct mode-1 caller.
                ProfileInstaller.writeProfile(context);
                return;
        }
        // Reached for every mode except 0 and 1, because both of those cases return first.
        Utils.handleContext(context);
    }
}
