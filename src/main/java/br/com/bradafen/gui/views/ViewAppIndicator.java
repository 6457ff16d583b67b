/*
 * Horizontal step indicator: setup builds one numbered item per label in the dots container, with
 * the first item active, and prepares two line paints. After the first layout pass it draws a grey
 * dotted line across the item centres and scrolls to the first item. redrawLine rebuilds that
 * background and overlays a dashed line in the company colour up to a given step. Linha is a small
 * view that draws one horizontal line; setup must run before the other methods because they need
 * the paints, scrollView and items.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import br.com.bradafen.databinding.AppIndicatorBinding;
import br.com.bradafen.databinding.AppIndicatorItemBinding;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.santacasaba.pacientes.R;

public class ViewAppIndicator extends RelativeLayout {


    public final Context context;
    public final AppIndicatorBinding binding;
    public HorizontalScrollView scrollView;
    public CompanyInfo company;

    public Paint progressPaint;
    public Paint backgroundPaint;


    /**
     * Static, so it is shared by all instances and holds whichever line was created last.
     */
    public static Linha currentLine;

    public ViewAppIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.app_indicator, this, false);

        this.addView(view);

        binding = AppIndicatorBinding.bind(view);

    }

    /**
     * company must be non-null because its colour is parsed immediately; each string becomes one
     * step.
     */
    public final void setup(String[] items, CompanyInfo company, HorizontalScrollView scrollView) {
        this.company = company;
        this.scrollView = scrollView;

        binding.dots.removeAllViews();
        int lineColor = Utils.parseColor(this.company.getColor());

        // Progress paint: a 10px-wide stroke made of 10px dashes and 10px gaps.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10); // Defina a largura da linha pontilhada
        paint.setColor(lineColor);
        float[] intervals = new float[]{10, 10}; // Defina o tamanho dos traços e dos espaços
        paint.setPathEffect(new android.graphics.DashPathEffect(intervals, 0));
        progressPaint = paint;

        int backgroundColor = Utils.parseColor("#666666");
        // The dimension resolves to pixels and is truncated to an int.
        int lineWidthInPixels = (int) getContext().getResources().getDimension(R.dimen.indicator_line_width);


        Paint paint2 = new Paint(16);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeMiter(1);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        paint2.setStrokeWidth(lineWidthInPixels);
        paint2.setColor(backgroundColor);
        paint2.setStyle(Paint.Style.STROKE);
        // With a round cap, each near-zero dash renders as a round dot one line-width across, with
        // dots 20px apart.
        paint2.setPathEffect(new DashPathEffect(new float[]{0.01f, 20}, 0));
        backgroundPaint = paint2;

        int itemNumber = 1;
        for (String i : items) {
            ViewAppIndicatorItem item = new ViewAppIndicatorItem(context);
            // A static value set on every iteration, so the colour of the last setup call applies
            // to all items.
            ViewAppIndicatorItem.activeColor = company.getColor();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.app_indicator_item, item, false);
            item.addView(view);
            item.binding = AppIndicatorItemBinding.bind(view);
            item.binding.subtitle.setText(i);
            item.binding.value.setText("" + itemNumber);

            item.binding.title.setTextColor(Utils.parseColor(company.getColor()));
            item.binding.subtitle.setTextColor(Utils.parseColor(company.getColor()));

            if (itemNumber == 1) {
                item.activate();
            } else {
                item.deactivate();
            }

            binding.dots.addView(item);
            itemNumber++;
        }

        binding.indicator.setBackgroundColor(Utils.parseColor(company.getColor()));


        // Deferred until layout so item widths and positions are known; the listener removes
        // itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Remova o listener para evitar desenhar a linha várias vezes
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Desenhe a linha inicial aqui
                drawInitialLine();
                selectItem(0);
            }
        });

    }


    /**
     * Runs from the centre of the first item (width / 2) to the centre of the last item, at half
     * the container height. For example, three 100px items give a line from x 50 to x 250. It is
     * inserted before the frame's last child.
     */
    public final void drawInitialLine() {
        try {
            int finalPointX;
            int initialPointX;
            int y;

            int itemWidth = binding.dots.getChildAt(0).getWidth();

            initialPointX = itemWidth / 2;


            int lastChild = binding.dots.getChildCount() - 1;
            finalPointX = binding.dots.getChildAt(lastChild).getRight() - (binding.dots.getChildAt(lastChild).getWidth() / 2);

            int linesBetweenItems = 0;
            for (int i = 0; i < binding.dots.getChildCount(); i++) {
                if (binding.dots.getChildAt(i) instanceof ViewAppIndicatorItem) {
                    ViewAppIndicatorItem item1 = (ViewAppIndicatorItem) binding.dots.getChildAt(i);
                    linesBetweenItems += item1.getMeasuredWidth();
                }
            }

            y = binding.dots.getHeight() / 2;


            currentLine = new Linha(context, y, initialPointX, finalPointX, backgroundPaint);
            currentLine.setLayerType(LAYER_TYPE_SOFTWARE, null);
            binding.frame.addView(currentLine, binding.frame.getChildCount() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Activates the item without deactivating the others, and scrolls so the item's left edge sits
     * at the start.
     */
    public final void selectItem(int index) {
        ((ViewAppIndicatorItem) binding.dots.getChildAt(index)).activate();
        scrollView.smoothScrollTo(binding.dots.getChildAt(index).getLeft(), 0);
    }

    /**
     * Rebuilds the background line and then adds a progress line from the first item's centre to
     * the centre of the given item. For example, index 1 with 100px items draws from x 50 to x
     * 150.
     */
    public final void redrawLine(int indiceUltimoItemConcluido) {
        try {

            int finalPointX;
            int initialPointX;
            int y;

            // Scans backwards so that removing a Linha does not shift the indexes still to be
            // visited.
            for (int j = binding.frame.getChildCount(); j > 0; j--) {
                if (binding.frame.getChildAt(j) instanceof Linha) {
                    binding.frame.removeViewAt(j);
                }
            }

            drawInitialLine();
            int itemWidth = binding.dots.getChildAt(0).getWidth();

            initialPointX = itemWidth / 2;

            finalPointX = binding.dots.getChildAt(indiceUltimoItemConcluido).getRight() - (binding.dots.getChildAt(indiceUltimoItemConcluido).getWidth() / 2);

            int linesBetweenItems = 0;
            for (int i = 0; i <= indiceUltimoItemConcluido; i++) {
                if (binding.dots.getChildAt(i) instanceof ViewAppIndicatorItem) {
                    ViewAppIndicatorItem item1 = (ViewAppIndicatorItem) binding.dots.getChildAt(i);
                    linesBetweenItems += item1.getMeasuredWidth();
                }
            }

            y = binding.dots.getHeight() / 2;


            // Uses the dashed company-colour paint and, like the background line, is inserted
            // before the frame's last child.
            currentLine = new Linha(context, y, initialPointX, finalPointX, progressPaint);
            binding.frame.addView(currentLine, binding.frame.getChildCount() - 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inner view with fixed coordinates, set at construction, for one horizontal line.
     */
    public class Linha extends View {
        public final int y;
        public final float startX;
        public final float endX;
        public final Paint paint;

        public Linha(Context context, int y,
                     float initialPointX, float finalPointX,
                     Paint paint) {
            super(context);
            this.y = y;
            this.startX = initialPointX;
            this.endX = finalPointX;
            this.paint = paint;
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawLine(startX, y, endX, y, paint);
        }
    }


}
