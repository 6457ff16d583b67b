/*
 * Static helpers only. g creates a grapheme-cluster segment finder over the given text, measured
 * with the given paint. h narrows an untyped object to SegmentFinder.
 */
package androidx.compose.foundation.text.input.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;

import android.text.TextPaint;

/**
 * Thin wrappers that keep platform text-segmentation types behind one class.
 */
public abstract class SegmentFinderHelper {

    public static GraphemeClusterSegmentFinder g(
            CharSequence text,
            TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }

    public static SegmentFinder h(Object segmentFinder) {
        // Throws ClassCastException when the object is not a SegmentFinder.
        return (SegmentFinder) segmentFinder;
    }

    public static void n() {}
}
