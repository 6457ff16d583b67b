/*
 * Keeps its own Matrix and switches the ImageView to the MATRIX scale type. It rebuilds a
 * fit-centre matrix whenever the drawable or the view size changes. Pinch and double-tap go
 * through zoomBy, which scales about a focus point and clamps the zoom relative to that fit scale.
 * fixTranslation then recentres the image or pulls it back to the edges. onTouchEvent feeds both
 * detectors first, then pans with one-finger moves while the image is zoomed, and asks the parent
 * not to intercept.
 */
package br.com.bradafen.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView que amplia a imagem com o gesto de pinça ou com dois toques, e a arrasta enquanto
 * ampliada. A escala vai de 1 (imagem inteira na view) a MAX_SCALE.
 */
public class ZoomageView extends AppCompatImageView {

    private static final float MAX_SCALE = 8f;
    private static final float DOUBLE_TAP_SCALE = 3f;

    /**
     * Working copy of the image matrix; every change to it is pushed again with setImageMatrix.
     */
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so that no array is allocated on each touch
     * event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Scale that fits the drawable into the padded area. currentZoom divides by it, so a zoom of 1
     * means the image is fitted.
     */
    private float baseScale = 1f;
    private float lastX;
    private float lastY;

    public ZoomageView(Context context) {
        this(context, null);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 threshold tolerates float error after zooming back to 1. A double tap
                // on a fitted image therefore zooms in 3×, and on any larger zoom it resets.
                if (currentZoom() > 1.01f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable may have a different size, so the fit scale and the matrix are
        // recomputed.
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Volta à imagem inteira, centralizada (como FIT_CENTER). */
    private void resetZoom() {
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable of known size, or before layout gives a positive area, the previous
        // matrix and scale type are left unchanged. onSizeChanged calls this again once the view
        // has a size.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || w <= 0 || h <= 0) {
            return;
        }
        // Taking the smaller ratio makes the whole image fit. A 2000×1000 image in a 1000×1000
        // area gets baseScale 0.5 and is moved down by 250 to centre it.
        baseScale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
        zoomMatrix.reset();
        zoomMatrix.postScale(baseScale, baseScale);
        zoomMatrix.postTranslate((w - d.getIntrinsicWidth() * baseScale) / 2f, (h - d.getIntrinsicHeight() * baseScale) / 2f);
        // The MATRIX scale type is what allows zoomBy to act, so zoom gestures are ignored until
        // resetZoom has succeeded once.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(zoomMatrix);
    }

    private float currentZoom() {
        zoomMatrix.getValues(values);
        // Only MSCALE_X is read, because every scale this class applies is the same on both axes.
        return values[Matrix.MSCALE_X] / baseScale;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (getDrawable() == null || getScaleType() != ScaleType.MATRIX) {
            return;
        }
        float zoom = currentZoom();
        // Clamps the resulting zoom to the range 1 to MAX_SCALE, then turns it back into a
        // relative factor. At zoom 6, a factor of 2 gives a target of 8 and f = 8/6 ≈ 1.33.
        float target = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        float f = target / zoom;
        zoomMatrix.postScale(f, f, focusX, focusY);
        fixTranslation();
    }

    /** Mantém a imagem centralizada quando cabe na view e sem bordas vazias quando é maior. */
    private void fixTranslation() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        zoomMatrix.mapRect(rect);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx;
        float dy;
        // An image narrower than the area is centred on that axis. A wider image has any gap at
        // its left or right edge closed by moving that edge to the border.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2f - rect.left;
        } else {
            // Example with w 1000: an image spanning 100..2100 moves by -100, and one spanning
            // -1500..500 moves by +500.
            dx = rect.left > 0 ? -rect.left : (rect.right < w ? w - rect.right : 0);
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2f - rect.top;
        } else {
            dy = rect.top > 0 ? -rect.top : (rect.bottom < h ? h - rect.bottom : 0);
        }
        zoomMatrix.postTranslate(dx, dy);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event before any panning, so isInProgress below reflects the
        // current pinch.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        // zoomed is read after the detectors run, so a double tap that has just reset the zoom
        // already counts as not zoomed.
        boolean zoomed = currentZoom() > 1.01f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Recomeça o arrasto no dedo que fica, sem salto.
                int index = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch, because the scale detector already moves the
                // image about the focus point. The last position is still updated so the next move
                // does not jump.
                if (zoomed && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Enquanto ampliada, a lista ou o pager em volta não rouba o arrasto.
        if (getParent() != null) {
            // The request is recomputed on every event, so the parent can intercept again once the
            // image is back at fit and only one finger is down.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        // Returning true for every event keeps the whole gesture arriving, starting from
        // ACTION_DOWN, which both detectors need.
        return true;
    }
}
