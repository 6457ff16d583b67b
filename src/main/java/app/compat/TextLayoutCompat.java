/*
 * Static wrappers around text-layout, editor-bounds and back-navigation APIs from recent Android
 * releases. Each method forwards to one platform constructor or call, and no state is kept between
 * calls. getBoringMetrics and createBoringLayout work as a pair: a non-null result from the first
 * supplies the metrics the second needs. The cast and register helpers let callers hand in a plain
 * Object as a back callback, then register it with a dispatcher.
 */
package app.compat;

import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class TextLayoutCompat {

    public static LineBreakConfig.Builder createLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }

    public static BoringLayout.Metrics getBoringMetrics(
            CharSequence text, TextPaint paint, TextDirectionHeuristic textDir) {
        // Fallback line spacing is on, and null metrics make the platform allocate a new Metrics
        // object; the result is null when the text cannot be laid out as one boring line.
        return BoringLayout.isBoring(text, paint, textDir, true, null);
    }

    public static BoringLayout createBoringLayout(
            CharSequence text,
            TextPaint paint,
            int width,
            Layout.Alignment align,
            BoringLayout.Metrics metrics,
            boolean includePadding,
            TextUtils.TruncateAt ellipsize,
            int ellipsizedWidth,
            boolean useFallbackLineSpacing) {
        // Spacing is fixed at a multiplier of 1 with no extra, so only the given metrics and
        // padding flag set the line height.
        return new BoringLayout(
                text,
                paint,
                width,
                align,
                /* spacingmult= */ 1f,
                /* spacingadd= */ 0f,
                metrics,
                includePadding,
                ellipsize,
                ellipsizedWidth,
                useFallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder createEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }

    public static OnBackInvokedCallback asBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static void setLineBreakConfig(StaticLayout.Builder receiver, LineBreakConfig lbc) {
        receiver.setLineBreakConfig(lbc);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher receiver, OnBackInvokedCallback callback) {
        // The callback is registered with a fixed priority, and the dispatcher calls callbacks of
        // higher priority first.
        receiver.registerOnBackInvokedCallback(1000000, callback);
    }
}
