/*
 * Draws the whole radio button in onDraw as a rounded outline over an animated fill. setChecked
 * drives two shared values, fill and explode, through a ValueAnimator that onDraw reads on every
 * frame. The fill circle grows or shrinks from the center, clipped to the rounded rectangle, and
 * droplets move outward only while the button is being checked. Color and radius setters redraw at
 * once; counts and durations apply to the next draw or animation.
 */
package br.com.bradafen.framework.view.liquidradiobutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatRadioButton;

import br.com.bradafen.framework.utils.Utils;

/**
 * Opção de rádio em forma de botão arredondado: o contorno tem a cor do estado (marcado ou não) e,
 * ao marcar, o botão se enche da cor dada no construtor como um líquido que se espalha do centro,
 * soltando gotas; ao desmarcar, o líquido recua.
 */
public class LiquidRadioButton extends AppCompatRadioButton {

    private final int liquidColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int mCheckedColor = Color.GRAY;
    private int mUnCheckedColor = Color.GRAY;
    private int mExplodeCounts = 5;
    private int mInAnimDuration = 400;
    private int mOutAnimDuration = 300;
    private int mStrokeRadius;
    private final float strokeWidth;
    // 0 = vazio, 1 = cheio.
    private float fill;
    // Progresso das gotas soltas ao marcar (0 a 1); 1 = sem gotas.
    private float explode = 1f;
    private ValueAnimator animator;

    public LiquidRadioButton(Context context, String color) {
        super(context);
        liquidColor = Utils.parseColor(color);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 2 * density;
        // Default corner radius of 10 dp; onDraw caps it at half the shorter side, so a short
        // button becomes a pill.
        mStrokeRadius = (int) (10 * density);
        int padH = (int) (16 * density);
        int padV = (int) (6 * density);
        setPadding(padH, padV, padH, padV);
        // O desenho do botão é todo feito em onDraw, sem o círculo padrão do rádio.
        setButtonDrawable(null);
        setBackground(null);
        fill = isChecked() ? 1f : 0f;
    }

    public void setmCheckedColor(int color) {
        mCheckedColor = color;
        invalidate();
    }

    public void setmUnCheckedColor(int color) {
        mUnCheckedColor = color;
        invalidate();
    }

    public void setmExplodeCounts(int count) {
        mExplodeCounts = count;
    }

    public void setmInAnimDuration(int duration) {
        mInAnimDuration = duration;
    }

    public void setmOutAnimDuration(int duration) {
        mOutAnimDuration = duration;
    }

    /** Raio dos cantos do botão, em pixels. */
    public void setmStrokeRadius(int radius) {
        mStrokeRadius = radius;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super changes the state, so setting the current value again leaves the
        // drawing as it is.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // O construtor da superclasse chama setChecked antes dos campos existirem.
        if (paint == null) {
            return;
        }
        if (!changed) {
            return;
        }
        // Cancelling mid-way leaves fill where it stopped, and the new animation starts there,
        // e.g. unchecking at fill 0.4 shrinks from 0.4 over the out duration.
        if (animator != null) {
            animator.cancel();
        }
        // Without a window, the end state is set directly, with no droplets.
        if (!isAttachedToWindow()) {
            fill = checked ? 1f : 0f;
            explode = 1f;
            invalidate();
            return;
        }
        final float from = fill;
        final float to = checked ? 1f : 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(checked ? mInAnimDuration : mOutAnimDuration);
        animator.addUpdateListener(a -> {
            float t = a.getAnimatedFraction();
            fill = from + (to - from) * t;
            // Droplets only travel while checking; unchecking holds explode at 1, which hides
            // them.
            explode = checked ? t : 1f;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2f;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // E.g. at density 1, a 40 px tall view gives a 38 px rect, so a radius of 30 is cut to 19.
        float radius = Math.min(mStrokeRadius, Math.min(rect.width(), rect.height()) / 2f);

        if (fill > 0f) {
            // O líquido cresce do centro até cobrir o botão.
            float cx = rect.centerX();
            float cy = rect.centerY();
            // Half the diagonal, so at fill 1 the circle reaches every corner of the rect.
            float maxR = (float) Math.hypot(rect.width() / 2f, rect.height() / 2f);
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
            // The clip keeps the circle inside the rounded outline; restore drops the clip before
            // the outline is drawn.
            canvas.clipPath(clip);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(liquidColor);
            canvas.drawCircle(cx, cy, maxR * fill, paint);
            canvas.restore();
        }

        if (explode < 1f && mExplodeCounts > 0) {
            // Gotas que saem do centro para o contorno e somem.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mCheckedColor);
            // Droplets fade and shrink as they travel, e.g. at explode 0.25 the alpha is 191 and
            // the radius is 1.5 stroke widths plus 1 px.
            paint.setAlpha((int) (255 * (1f - explode)));
            float cx = rect.centerX();
            float cy = rect.centerY();
            for (int i = 0; i < mExplodeCounts; i++) {
                // Evenly spaced around the center, starting straight up, e.g. five droplets every
                // 72 degrees, each moving toward the rect edge in proportion to explode.
                double angle = 2 * Math.PI * i / mExplodeCounts - Math.PI / 2;
                canvas.drawCircle(cx + (float) Math.cos(angle) * (rect.width() / 2f) * explode,
                        cy + (float) Math.sin(angle) * (rect.height() / 2f) * explode, strokeWidth * 2 * (1f - explode) + 1, paint);
            }
            // Restores full opacity, because the shared paint is reused for the outline.
            paint.setAlpha(255);
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(isChecked() ? mCheckedColor : mUnCheckedColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // Called last, so the label is drawn on top of the fill and the outline.
        super.onDraw(canvas);
    }
}
