/*
 * Custom-drawn slider whose state is a float progress between min and max. Every change goes
 * through changeProgress, which redraws the bar and its companion IndicatorView and notifies the
 * listener. A touch turns an x position into progress along the track between the thumb margins.
 * Progress can snap to evenly spaced ticks while dragging, or with a 150 ms animation on release.
 * The IndicatorView is created on first request and draws its bubble from the bar's progress and
 * thumb position.
 */
package br.com.bradafen.widgets.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Barra de arraste com marcas (ticks), textos sob as marcas e um indicador com o valor atual.
 * Criada por Builder.build(); o indicador fica sempre visível acima da barra quando ela é presa a
 * um IndicatorStayLayout.
 */
public class IndicatorSeekBar extends View {

    private final float min;
    private final float max;
    private final int tickCount;
    private final boolean seekSmoothly;
    private final boolean showTickMarks;
    private final boolean showTickText;
    private final String[] tickTexts;
    private final boolean thumbOverlay;
    private final int thumbSize;
    /**
     * Fixed line thickness of 2 dp, also the base for the radius of the tick dots (1.5 times this
     * value).
     */
    private final int trackSize;
    private final int trackBackgroundColor;
    private final int trackProgressColor;
    private final int thumbColor;
    private final int tickMarkColor;
    private final int indicatorColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Always within min..max. With two or more ticks it sits on a tick, except during a smooth
     * drag or a snap animation.
     */
    private float progress;
    /**
     * Tokens replaced in indicatorText; the default shows the rounded progress.
     */
    private String indicatorTextFormat = "${PROGRESS}";
    private OnSeekChangeListener listener;
    private IndicatorView indicatorView;
    /**
     * Set only by a smooth release snap. setProgress and a new touch cancel it, so the animation
     * cannot overwrite the value they set.
     */
    private ValueAnimator snapAnimator;

    IndicatorSeekBar(Builder builder) {
        super(builder.context);
        min = builder.min;
        // A max below min collapses the range to a single value; xOf and closestTick handle max ==
        // min separately.
        max = Math.max(builder.min, builder.max);
        tickCount = builder.tickCount;
        seekSmoothly = builder.seekSmoothly;
        showTickMarks = builder.showTickMarksType;
        showTickText = builder.showTickText;
        tickTexts = builder.tickTexts;
        thumbOverlay = builder.enableThumbOverlay;
        thumbSize = builder.thumbSize;
        trackSize = SizeUtils.dp2px(builder.context, 2);
        trackBackgroundColor = builder.trackBackgroundColor;
        trackProgressColor = builder.trackProgressColor;
        thumbColor = builder.thumbColor;
        tickMarkColor = builder.tickMarkColor;
        indicatorColor = builder.indicatorColor;

        tickTextPaint.setTextSize(builder.tickTextSize);
        tickTextPaint.setColor(builder.tickTextColor);
        tickTextPaint.setTypeface(builder.tickTextTypeface);
        tickTextPaint.setTextAlign(Paint.Align.CENTER);

        indicatorTextPaint.setTextSize(builder.indicatorTextSize);
        indicatorTextPaint.setColor(builder.indicatorTextColor);
        indicatorTextPaint.setTextAlign(Paint.Align.CENTER);

        // Progress is set directly instead of through changeProgress, so no onSeeking is sent for
        // the initial value.
        progress = min;
    }

    /** Formato do texto do indicador; "${PROGRESS}" e "${TICK_TEXT}" são trocados pelos valores atuais. */
    public void setIndicatorTextFormat(String format) {
        indicatorTextFormat = format;
        // Only the bubble depends on the format, so the bar itself is not redrawn.
        invalidateIndicator();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Move o polegar para o progresso (limitado a min..max e, havendo marcas, à marca mais próxima). */
    public void setProgress(float value) {
        // A running snap would keep calling changeProgress and replace the value set here.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        float p = Math.max(min, Math.min(max, value));
        if (tickCount >= 2) {
            // Example: min 0, max 100, tickCount 5 and value 60 give tick 2, so progress becomes
            // 50.
            p = tickProgress(closestTick(p));
        }
        changeProgress(p);
    }

    /** Vista do indicador que um IndicatorStayLayout põe acima da barra. */
    View getIndicatorContentView() {
        // Created once and reused, so every call returns the same view. The bar never adds this
        // view to a layout itself.
        if (indicatorView == null) {
            indicatorView = new IndicatorView(getContext());
        }
        return indicatorView;
    }

    // ---- valores ----

    private float tickProgress(int index) {
        // Ticks are evenly spaced, with the first at min and the last at max. Callers use this
        // only when tickCount is at least 2, and onDraw handles a single tick separately to avoid
        // a zero divisor.
        return min + index * (max - min) / (tickCount - 1);
    }

    private int closestTick(float p) {
        if (tickCount < 2 || max == min) {
            return 0;
        }
        // Math.round sends halves up. With min 0, max 100 and 3 ticks, p 25 gives 0.5 and tick 1
        // (50), while p 24 gives 0.48 and tick 0. The clamp covers p outside the range.
        int index = Math.round((p - min) / (max - min) * (tickCount - 1));
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    private String tickText() {
        int index = closestTick(progress);
        // Falls back to the rounded progress when tickTexts is absent, shorter than the tick
        // count, or null at that index. With fewer than two ticks the index is always 0.
        if (tickTexts != null && index < tickTexts.length && tickTexts[index] != null) {
            return tickTexts[index];
        }
        return String.valueOf(Math.round(progress));
    }

    private String indicatorText() {
        // String.replace changes every occurrence of each token and leaves the rest of the format
        // text as it is.
        return indicatorTextFormat
                .replace("${PROGRESS}", String.valueOf(Math.round(progress)))
                .replace("${TICK_TEXT}", tickText());
    }

    private void changeProgress(float p) {
        // The check is exact float equality. The views are redrawn even when nothing changed, but
        // onSeeking fires only on a real change, so dragging within the same tick does not repeat
        // the callback.
        boolean changed = p != progress;
        progress = p;
        invalidate();
        invalidateIndicator();
        if (changed && listener != null) {
            SeekParams params = new SeekParams();
            // The values for the listener are read from the updated progress, so tickText matches
            // the new position.
            params.progress = Math.round(progress);
            params.tickText = tickText();
            listener.onSeeking(params);
        }
    }

    private void invalidateIndicator() {
        if (indicatorView != null) {
            indicatorView.invalidate();
        }
    }

    // ---- geometria ----

    private float trackLeft() {
        // The track is inset by a full thumbSize on each side, twice the thumb radius, which
        // leaves room for the thumb circle at both ends.
        return getPaddingLeft() + thumbSize;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbSize;
    }

    private float trackY() {
        // The track runs through the vertical centre of the thumb row at the top, and the tick
        // texts go below that row.
        return getPaddingTop() + thumbSize / 2f;
    }

    private float xOf(float p) {
        if (max == min) {
            return trackLeft();
        }
        // Linear mapping: with min 0, max 100 and a track from 40 to 440, progress 25 gives x =
        // 140.
        return trackLeft() + (p - min) / (max - min) * (trackRight() - trackLeft());
    }

    private float progressAt(float x) {
        float width = trackRight() - trackLeft();
        // Before layout, or when padding and thumb margins use up the whole width, every touch
        // maps to min.
        if (width <= 0) {
            return min;
        }
        // Touches past either end are clamped, so dragging beyond the track holds the thumb at min
        // or max.
        float ratio = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        return min + ratio * (max - min);
    }

    /**
     * Package-private so that IndicatorView can place its bubble over the thumb.
     */
    float thumbCenterX() {
        return xOf(progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height comes from the content: the thumb row, plus one text line and a 4 dp gap when
        // tick text is shown. Width follows the parent's spec.
        int height = getPaddingTop() + getPaddingBottom() + thumbSize;
        if (showTickText) {
            Paint.FontMetrics fm = tickTextPaint.getFontMetrics();
            height += (int) Math.ceil(fm.descent - fm.ascent) + SizeUtils.dp2px(getContext(), 4);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bubble's position depends on this bar's width and place, so the indicator is redrawn
        // when the bar's size changes.
        invalidateIndicator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float thumbX = thumbCenterX();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackSize);
        paint.setColor(trackBackgroundColor);
        // The background colour runs from the thumb to the right end and the progress colour from
        // the left end to the thumb, so the two segments never overlap.
        canvas.drawLine(thumbX, y, trackRight(), y, paint);
        paint.setColor(trackProgressColor);
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);

        // When thumbOverlay is false the thumb is drawn before the ticks, so dots and texts appear
        // over it. Otherwise the thumb is drawn last, on top.
        if (!thumbOverlay) {
            drawThumb(canvas, thumbX, y);
        }

        if (tickCount >= 1) {
            Paint.FontMetrics fm = tickTextPaint.getFontMetrics();
            // Subtracting the negative ascent puts the top of the text 4 dp below the thumb row,
            // matching the height added in onMeasure.
            float textY = getPaddingTop() + thumbSize + SizeUtils.dp2px(getContext(), 4) - fm.ascent;
            for (int i = 0; i < tickCount; i++) {
                // A single tick has no spacing, so it is drawn at the left end and labelled with
                // min.
                float x = tickCount == 1 ? trackLeft() : xOf(tickProgress(i));
                if (showTickMarks) {
                    paint.setColor(tickMarkColor);
                    canvas.drawCircle(x, y, trackSize * 1.5f, paint);
                }
                if (showTickText) {
                    String text = tickTexts != null && i < tickTexts.length && tickTexts[i] != null
                            ? tickTexts[i] : String.valueOf(Math.round(tickCount == 1 ? min : tickProgress(i)));
                    canvas.drawText(text, x, textY, tickTextPaint);
                }
            }
        }

        if (thumbOverlay) {
            drawThumb(canvas, thumbX, y);
        }
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        paint.setColor(thumbColor);
        canvas.drawCircle(x, y, thumbSize / 2f, paint);
    }

    // ---- toque ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                if (getParent() != null) {
                    // From DOWN until UP or CANCEL, the parent is asked not to intercept, so a
                    // scrolling container cannot take over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // The DOWN event itself moves the thumb, so a tap jumps straight to that position.
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // release runs before onStopTrackingTouch. The listener therefore sees the snapped
                // value at once, unless a smooth animation is still running.
                release();
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drag(float x) {
        float raw = progressAt(x);
        if (listener != null) {
            // onDragging receives the raw, unsnapped value on every DOWN and MOVE, even when
            // progress itself snaps to a tick.
            listener.onDragging(raw);
        }
        // Without seekSmoothly the thumb jumps between ticks while dragging. With seekSmoothly, or
        // with fewer than two ticks, it follows the finger.
        if (tickCount >= 2 && !seekSmoothly) {
            changeProgress(tickProgress(closestTick(raw)));
        } else {
            changeProgress(raw);
        }
    }

    private void release() {
        // With no ticks to snap to, the dragged value is kept unchanged.
        if (tickCount < 2) {
            return;
        }
        float target = tickProgress(closestTick(progress));
        // When progress is already on a tick, there is no animation and no callback.
        if (target == progress) {
            return;
        }
        if (!seekSmoothly) {
            changeProgress(target);
            return;
        }
        // Animates from the current value to the tick over 150 ms. Every frame goes through
        // changeProgress, so onSeeking also fires for the values in between.
        snapAnimator = ValueAnimator.ofFloat(progress, target);
        snapAnimator.setDuration(150);
        snapAnimator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            // The last frame forces the exact target, so progress ends equal to tickProgress
            // rather than a float value close to it.
            if (a.getAnimatedFraction() >= 1f) {
                value = target;
            }
            changeProgress(value);
        });
        snapAnimator.start();
    }

    /**
     * Balão com o texto do indicador, desenhado sobre a posição do polegar da barra logo abaixo.
     */
    private class IndicatorView extends View {

        private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * pad is the space around the text and the corner radius; arrow is the height and
         * half-width of the pointer under the bubble.
         */
        private final int pad;
        private final int arrow;

        IndicatorView(Context context) {
            super(context);
            pad = SizeUtils.dp2px(context, 6);
            arrow = SizeUtils.dp2px(context, 5);
            bubblePaint.setColor(indicatorColor);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Paint.FontMetrics fm = indicatorTextPaint.getFontMetrics();
            // The height holds one text line, padding above and below, and the arrow; the width
            // follows the parent.
            int height = (int) Math.ceil(fm.descent - fm.ascent) + pad * 2 + arrow;
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            String text = indicatorText();
            Rect bounds = new Rect();
            indicatorTextPaint.getTextBounds(text, 0, text.length(), bounds);
            Paint.FontMetrics fm = indicatorTextPaint.getFontMetrics();
            float textHeight = fm.descent - fm.ascent;

            // Converts the thumb's x from bar coordinates into this view's coordinates, which is
            // correct when both views share the same parent.
            float centerX = IndicatorSeekBar.this.getLeft() - getLeft() + thumbCenterX();
            float halfWidth = bounds.width() / 2f + pad;
            // The bubble is kept inside the view while the arrow still follows the thumb. With
            // width 300, bubble width 80 and the thumb at 290, left becomes 220 instead of 250.
            float left = Math.max(0, Math.min(getWidth() - 2 * halfWidth, centerX - halfWidth));
            float bottom = getHeight() - arrow;
            RectF bubble = new RectF(left, bottom - textHeight - 2 * pad, left + 2 * halfWidth, bottom);
            canvas.drawRoundRect(bubble, pad, pad, bubblePaint);
            Path tip = new Path();
            tip.moveTo(centerX - arrow, bottom);
            tip.lineTo(centerX + arrow, bottom);
            tip.lineTo(centerX, bottom + arrow);
            tip.close();
            canvas.drawPath(tip, bubblePaint);
            // The baseline is pad below the top of the bubble minus the ascent, which fits the
            // line inside the rounded box.
            canvas.drawText(text, bubble.centerX(), bubble.top + pad - fm.ascent, indicatorTextPaint);
        }
    }
}
