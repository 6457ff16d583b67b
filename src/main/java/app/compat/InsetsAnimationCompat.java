/*
 * Static wrappers around the window-insets animation APIs added in Android R: they build bounds
 * and animations, cast a listener object, and drive an animation controller. Each method forwards
 * to a single platform constructor or call and keeps no state. controlInsetsAnimation starts a
 * controlled animation, and the controller its listener receives is what setControllerInsets
 * moves.
 */
package app.compat;

import android.graphics.Insets;
import android.os.Build.VERSION_CODES;
import android.os.CancellationSignal;
import android.os.ext.SdkExtensions;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationControlListener;
import android.view.WindowInsetsAnimationController;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class InsetsAnimationCompat {

    public static int getSdkExtensionVersion() {
        // Reads the SDK extension level for the R release, which callers can check before using
        // APIs added by later extensions.
        return SdkExtensions.getExtensionVersion(VERSION_CODES.R);
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createInsetsAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static WindowInsetsAnimationControlListener asInsetsAnimationControlListener(Object callback) {
        return (WindowInsetsAnimationControlListener) callback;
    }

    public static void initInsetsAnimation() {}

    public static void setControllerInsets(WindowInsetsAnimationController controller, Insets insets) {
        // Alpha 1 keeps the affected bars fully opaque, and fraction 0 reports no progress along
        // the animation.
        controller.setInsetsAndAlpha(insets, /* alpha= */ 1f, /* fraction= */ 0f);
    }

    public static void controlInsetsAnimation(
            WindowInsetsController receiver,
            int types,
            CancellationSignal cancellationSignal,
            WindowInsetsAnimationControlListener listener) {
        // A duration of -1 and a null interpolator request an animation with no fixed timing, so
        // the caller drives its progress through the controller passed to the listener.
        receiver.controlWindowInsetsAnimation(types, /* durationMillis= */ -1L, /* interpolator= */ null, cancellationSignal, listener);
    }
}
