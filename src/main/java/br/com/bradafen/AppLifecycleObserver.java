/*
 * Reacts to lifecycle start and stop events: on start it posts an empty task to run 500 ms later,
 * and on stop it does nothing.
 */
package br.com.bradafen;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class AppLifecycleObserver implements LifecycleObserver {
    public Runnable pendingRunnable;

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        // The no-argument Handler binds to the current thread's Looper, which is the main thread
        // for lifecycle callbacks.
        Handler handler = new Handler();
        Runnable foregroundTask = new Runnable() {  // implements java.lang.Runnable
            @Override
            public final void run() {
            }
        };
        handler.postDelayed(foregroundTask, 500L);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
    }
}
