/*
 * A Runnable that holds its three constructor arguments unchanged. run makes one call with them,
 * so running the task again repeats the same call with the same values.
 */
package androidx.profileinstaller;

import java.io.Serializable;

/**
 * Keeps a value and an int so that a.b.a can be called with them later on whatever thread runs
 * this task.
 */
public final class DeviceProfileResultRunnable implements Runnable {
    /**
     * If this writer's b field is null when run executes, run throws NullPointerException.
     */
    public final DeviceProfileWriter a;
    public final int b;
    public final Serializable c;

    public DeviceProfileResultRunnable(DeviceProfileWriter d, int i, Serializable s) {
        this.a = d;
        this.b = i;
        this.c = s;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        // The arguments are passed in the opposite order from the constructor: value first, int
        // second.
        this.a.b.a(this.c, this.b);
    }
}
