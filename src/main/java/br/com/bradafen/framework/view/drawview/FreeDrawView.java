/*
 * Collects finger strokes as Path objects, each paired with its own Paint built from the current
 * color, width and alpha, so later setting changes leave finished strokes as drawn. The stroke
 * under the finger lives in current until ACTION_UP moves it into strokes. Undo and redo move
 * strokes between strokes and undone, and every change reports both list sizes to the count
 * listener. onDraw paints finished strokes in order and then the live stroke on top, and
 * getDrawScreenshot reuses draw to render into a bitmap.
 */
package br.com.bradafen.framework.view.drawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Área de desenho à mão livre: cada toque desenha um traço com a cor, a largura e a opacidade
 * atuais. Os traços podem ser desfeitos, refeitos e apagados, e o desenho (com o fundo da view)
 * é entregue como Bitmap por getDrawScreenshot.
 */
public class FreeDrawView extends View {

    /**
     * Receives the outcome of getDrawScreenshot within that same call: either the bitmap or an
     * error.
     */
    public interface DrawCreatorListener {

        void onDrawCreated(Bitmap draw);

        void onDrawCreationError();
    }

    /** Um traço e o pincel com que foi desenhado. */
    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Finished strokes in drawing order; undoLast removes the last one.
     */
    private final ArrayList<Stroke> strokes = new ArrayList<>();
    /**
     * Stack of undone strokes: the last one is restored first, and any new stroke empties it.
     */
    private final ArrayList<Stroke> undone = new ArrayList<>();
    private int paintColor = Color.BLACK;
    /**
     * Width in pixels converted from dp at the display density, e.g. 4 dp at density 2.5 gives 10
     * px.
     */
    private float paintWidthPx;
    private int paintAlpha = 255;
    private ResizeBehaviour resizeBehaviour = ResizeBehaviour.CROP;
    /**
     * Stroke under the finger, or null between gestures; it is not in strokes, so it cannot be
     * undone yet.
     */
    private Stroke current;
    private float lastX;
    private float lastY;
    private PathDrawnListener pathDrawnListener;
    private PathRedoUndoCountChangeListener countListener;

    public FreeDrawView(Context context) {
        super(context);
        setPaintWidthDp(4);
    }

    public void setPaintColor(int color) {
        paintColor = color;
    }

    public void setPaintWidthDp(float dp) {
        paintWidthPx = dp * getResources().getDisplayMetrics().density;
    }

    public void setPaintAlpha(int alpha) {
        paintAlpha = alpha;
    }

    public void setResizeBehaviour(ResizeBehaviour behaviour) {
        resizeBehaviour = behaviour;
    }

    public void setOnPathDrawnListener(PathDrawnListener listener) {
        pathDrawnListener = listener;
    }

    public void setPathRedoUndoCountChangeListener(PathRedoUndoCountChangeListener listener) {
        countListener = listener;
    }

    /** Desfaz o último traço; ele pode voltar com redoLast. */
    public void undoLast() {
        if (!strokes.isEmpty()) {
            undone.add(strokes.remove(strokes.size() - 1));
            notifyCounts();
            invalidate();
        }
    }

    /** Refaz o último traço desfeito. */
    public void redoLast() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            notifyCounts();
            invalidate();
        }
    }

    /** Apaga todos os traços da tela. */
    public void clearDraw() {
        strokes.clear();
        // Also drops a stroke in progress, so the following MOVE and UP events find current null
        // and add nothing.
        current = null;
        notifyCounts();
        invalidate();
    }

    /** Esquece os traços desfeitos, que não podem mais ser refeitos. */
    public void clearHistory() {
        undone.clear();
        notifyCounts();
    }

    public void clearDrawAndHistory() {
        clearDraw();
        clearHistory();
    }

    /** Desenha o fundo da view e os traços num Bitmap do tamanho da view e o entrega ao listener. */
    public void getDrawScreenshot(DrawCreatorListener listener) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            listener.onDrawCreationError();
            return;
        }
        Bitmap bitmap;
        try {
            // draw paints the view's background as well as the strokes; a large view can run out
            // of memory here, and that is reported as an error instead of propagating.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
        } catch (RuntimeException | OutOfMemoryError e) {
            e.printStackTrace();
            listener.onDrawCreationError();
            return;
        }
        listener.onDrawCreated(bitmap);
    }

    private void notifyCounts() {
        if (countListener != null) {
            countListener.onUndoCountChanged(strokes.size());
            countListener.onRedoCountChanged(undone.size());
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(paintColor);
        // Set after the color, so this alpha replaces the color's own alpha.
        paint.setAlpha(paintAlpha);
        paint.setStrokeWidth(paintWidthPx);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps parents such as a paging container from taking over the gesture
                    // mid-stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                current = new Stroke(newPaint());
                current.path.moveTo(x, y);
                // Um toque sem arrasto ainda deixa um ponto.
                current.path.lineTo(x, y);
                lastX = x;
                lastY = y;
                if (pathDrawnListener != null) {
                    pathDrawnListener.onPathStart();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    // Curves to the midpoint of the previous and new points, with the previous
                    // point as control, e.g. previous (0,0) and new (10,20) give quadTo(0, 0, 5,
                    // 10), which smooths the line.
                    current.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (current != null) {
                    // Closes the gap between the last midpoint and the point where the finger
                    // lifted.
                    current.path.lineTo(x, y);
                    strokes.add(current);
                    current = null;
                    // Um traço novo descarta o que havia para refazer.
                    undone.clear();
                    notifyCounts();
                    invalidate();
                    if (pathDrawnListener != null) {
                        pathDrawnListener.onNewPathDrawn();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the unfinished stroke and leaves strokes and the
                // undo history untouched.
                current = null;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
