/*
 * Turns a HistoryItem's exam results into an MPAndroidChart bar, line or pie chart. Each static
 * setup method follows the same sequence. It drops results whose numeric value is empty or
 * unparseable, applies the chart's fixed styling and marker view, and returns early if nothing is
 * left. It then builds one entry per remaining result, in list order, and hands the data set to
 * the chart. The bar and line variants also share the date-label formatter setup and add
 * horizontal reference lines from the item's max and min reference values. All calls act on the
 * passed chart view, so they run on the UI thread like any Android view change.
 */
package br.com.bradafen.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.model.ws.contents.HistoryResult;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.DateXAxisValueFormatter;
import br.com.bradafen.widgets.MedicaoExameMarkerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class ChartUtils {

    /**
     * Largest x span shown at once. With one entry per unit, at most three bars or points are
     * visible, and the rest are reached by dragging, which is enabled below.
     */
    private static final int MAX_VISIBLE_X_RANGE = 3;

    /**
     * Fills a bar chart with one bar per usable result, placed at x = 0, 1, 2… in the order
     * getResultList returns them.
     */
    public static void setupBarChart(final BarChart mChart, final HistoryItem historyItem) {

        // The results are copied into a LinkedList because the Arrays.asList view cannot shrink
        // and the iterator must remove items. A value is kept only if it is non-empty and
        // Float.parseFloat accepts it, so the later parseFloat calls on the same values cannot
        // fail.
        LinkedList<HistoryResult> resultLinkedList = new LinkedList<>(Arrays.asList(historyItem.getResultList()));
        Iterator<HistoryResult> resultIterator = resultLinkedList.iterator();
        while (resultIterator.hasNext()) {
            HistoryResult result = resultIterator.next();
            if (result.getValueNumeric().isEmpty()) {
                resultIterator.remove();
            } else {
                try {
                    Float.parseFloat(result.getValueNumeric());
                } catch (Exception ex) {
                    resultIterator.remove();
                }
            }
        }

        // Styling runs before the empty check, so an empty chart still shows the no-data text in
        // the configured colour.
        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(mChart.getResources().getString(R.string.msg_chart_no_data));
        mChart.setNoDataTextColor(mChart.getResources().getColor(android.R.color.primary_text_light));

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The resource dimension, returned in pixels, is clamped to the range 6..24 before
        // becoming the axis text size; a value of 30 ends up as 24, and a value of 4 ends up as 6.
        float xTextSize = mChart.getResources().getDimension(R.dimen.data_grafico_text_size);
        if (xTextSize > 24f) {
            xTextSize = 24f;
        }
        if (xTextSize < 6f) {
            xTextSize = 6f;
        }
        xAxis.setTextSize(xTextSize);

        xAxis.setGranularityEnabled(true);
        // The typeface is loaded on every call from assets/fonts/<font_name>.ttf, with the name
        // taken from a string resource, so that font file is expected in the assets.
        xAxis.setTypeface(Typeface.createFromAsset(mChart.getContext().getAssets(), "fonts/" + mChart.getContext().getString(R.string.font_name) + ".ttf"));

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        mChart.getAxisRight().setDrawLabels(false);

        leftAxis.setDrawAxisLine(false);

        mChart.setDescription("");
        mChart.getAxisRight().setDrawAxisLine(false);

        // The marker gets an AppPrefsCripto built from the chart's context before it is attached;
        // it appears when a bar is highlighted.
        MedicaoExameMarkerView marker = new MedicaoExameMarkerView(mChart.getContext());
        marker.setPrefs(new AppPrefsCripto(mChart.getContext()));
        mChart.setMarkerView(marker);

        // With no usable results, no data is set and the chart displays the no-data text
        // configured above.
        if (resultLinkedList.size() == 0) return;

        // The formatter's dates list is filled in the same loop that creates the entries, so label
        // index i always matches the entry at x = i.
        final DateXAxisValueFormatter valueFormatter = new DateXAxisValueFormatter();
        final ArrayList<String> xVals = valueFormatter.dates;

        mChart.getXAxis().setValueFormatter(valueFormatter);

        // Starting the x axis at -1 leaves one unit of space left of the first entry at x = 0. The
        // library's public fields are written too, and the range is recomputed from the current
        // maximum, so the axis state agrees before data is set.
        final AxisBase gridAxis = mChart.getXAxis();
        gridAxis.setAxisMinimum(-1f);
        gridAxis.mAxisMinimum = -1f;
        gridAxis.mAxisRange = Math.abs(gridAxis.mAxisMaximum - gridAxis.mAxisMinimum);

        // One result gets a single label; n results get n + 1 labels, e.g. 4 labels for 3 results,
        // covering the span from -1 to the last index.
        if (resultLinkedList.size() == 1) mChart.getXAxis().setLabelCount(1);
        else if (resultLinkedList.size() > 1) mChart.getXAxis().setLabelCount(resultLinkedList.size() + 1);

        ArrayList<BarEntry> vals1 = new ArrayList<>();
        for (int i = 0; i < resultLinkedList.size(); i++) {
            try {
                // If reading the date throws, an empty label is still added, so the labels stay
                // aligned with the entries.
                xVals.add(resultLinkedList.get(i).getDtExam());
            } catch (Exception ex) {
                ex.printStackTrace();
                xVals.add("");
            }
            // The whole HistoryItem is attached as each entry's data object, so code reading a
            // highlighted entry gets the item rather than the single result.
            vals1.add(new BarEntry(i, Float.parseFloat(resultLinkedList.get(i).getValueNumeric()), historyItem));
        }

        BarDataSet set1 = new BarDataSet(vals1, "");
        set1.setBarShadowColor(Color.rgb(215, 215, 215));
        set1.setBarBorderColor(Color.BLACK);
        set1.setHighLightAlpha(120);

        set1.setStackLabels(new String[]{"Stack"});
        set1.setHighLightColor(Color.rgb(0, 0, 0));
        for (int i = 0; i < vals1.size(); i++){
            BarEntry temp = vals1.get(i);
        }

        for (int i = 0; i < vals1.size(); i++){
            BarEntry temp = vals1.get(i);
        }

        // Bars take colours from the library's VORDIPLOM palette, which the data set applies in
        // turn and repeats once the palette runs out.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        set1.setColors(colors);

        // A reference value of 0 is treated as absent and draws no line. Any other value becomes a
        // solid horizontal line on the left axis; the minimum below follows the same rule.
        if (historyItem.getMaxrefvalue() != 0) {
            LimitLine llXAxis = new LimitLine(historyItem.getMaxrefvalue());
            llXAxis.setLineColor(mChart.getResources().getColor(R.color.amarelo_fleury));
            llXAxis.disableDashedLine();
            mChart.getAxisLeft().addLimitLine(llXAxis);
        }

        if (historyItem.getMinrefvalue() != 0) {
            LimitLine ll1 = new LimitLine(historyItem.getMinrefvalue());
            ll1.setLineColor(mChart.getResources().getColor(R.color.amarelo_fleury));
            ll1.disableDashedLine();
            mChart.getAxisLeft().addLimitLine(ll1);
        }

        // Bar width is in x units, so each bar fills half the one-unit gap between positions;
        // setFitBars then pads the axis by half a bar at each end.
        BarData data = new BarData(set1);
        data.setBarWidth(0.5f);
        mChart.setData(data);

        mChart.setFitBars(true);
        // The visible range and the redraw come after setData, because the visible range is
        // applied to the data just set.
        mChart.setVisibleXRangeMaximum(MAX_VISIBLE_X_RANGE);
        mChart.invalidate();
    }

    /**
     * Builds a line chart from the same filtered results, placed at x = 0, 1, 2… like the bar
     * chart, with a gradient fill under the line.
     */
    public static void setupLineChart(final LineChart mChart, final HistoryItem historyItem) {

        /**
         * Por enquanto não será inserida no gráfico o exame que possuir valor vazio ou não conversível em número decimal
         */
        LinkedList<HistoryResult> resultLinkedList = new LinkedList<>(Arrays.asList(historyItem.getResultList()));
        Iterator<HistoryResult> resultIterator = resultLinkedList.iterator();
        while (resultIterator.hasNext()) {
            HistoryResult result = resultIterator.next();
            if (result.getValueNumeric().isEmpty()) {
                resultIterator.remove();
            } else {
                try {
                    Float.parseFloat(result.getValueNumeric());
                } catch (Exception ex) {
                    resultIterator.remove();
                }
            }
        }

        mChart.setDrawGridBackground(false);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setNoDataText(mChart.getResources().getString(R.string.msg_chart_no_data));
        mChart.setNoDataTextColor(mChart.getResources().getColor(android.R.color.primary_text_light));

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        float xTextSize = mChart.getResources().getDimension(R.dimen.data_grafico_text_size);
        if (xTextSize > 24f) {
            xTextSize = 24f;
        }
        if (xTextSize < 6f) {
            xTextSize = 6f;
        }
        xAxis.setTextSize(xTextSize);

        xAxis.setGranularityEnabled(true);
        xAxis.setTypeface(Typeface.createFromAsset(mChart.getContext().getAssets(), "fonts/" + mChart.getContext().getString(R.string.font_name) + ".ttf"));

        YAxis lefAxis = mChart.getAxisLeft();
        lefAxis.setDrawGridLines(true);
        mChart.getAxisRight().setDrawLabels(false);

        lefAxis.setDrawAxisLine(false);

        mChart.setDescription("");
        mChart.getAxisRight().setDrawAxisLine(false);

        MedicaoExameMarkerView marker = new MedicaoExameMarkerView(mChart.getContext());
        marker.setPrefs(new AppPrefsCripto(mChart.getContext()));
        mChart.setMarkerView(marker);

        if (resultLinkedList.size() == 0) return;

        final DateXAxisValueFormatter valueFormatter = new DateXAxisValueFormatter();
        final ArrayList<String> xVals = valueFormatter.dates;

        mChart.getXAxis().setValueFormatter(valueFormatter);

        final AxisBase gridAxis = mChart.getXAxis();
        gridAxis.setAxisMinimum(-1f);
        gridAxis.mAxisMinimum = -1f;
        gridAxis.mAxisRange = Math.abs(gridAxis.mAxisMaximum - gridAxis.mAxisMinimum);

        // When the item is not decimal, granularity is enabled on the left axis, so label steps
        // cannot go below the axis granularity; decimal items keep unrestricted steps.
        mChart.getAxisLeft().setGranularityEnabled(!historyItem.isDecimal());
        // This turns off the horizontal grid lines that were enabled on the same axis earlier.
        mChart.getAxisLeft().setDrawGridLines(false);

        if (resultLinkedList.size() == 1) mChart.getXAxis().setLabelCount(1);
        else if (resultLinkedList.size() > 1) mChart.getXAxis().setLabelCount(resultLinkedList.size() + 1);

        ArrayList<Entry> vals1 = new ArrayList<>();
        ArrayList<Integer> fillColors = new ArrayList<>();


        for (int i = 0; i < resultLinkedList.size(); i++) {
            try {
                xVals.add(resultLinkedList.get(i).getDtExam());
            } catch (Exception ex) {
                ex.printStackTrace();
                xVals.add("");
            }

            vals1.add(new Entry(i, Float.parseFloat(resultLinkedList.get(i).getValueNumeric()), historyItem));
        }

        // Several properties below are set more than once, and the later call wins. The final
        // state is: line and circle colour chart_gray, line width and circle radius from integer
        // resources, no circle hole, no value labels, no highlight cross-hairs, and a fill from
        // the chart_gradient drawable.
        LineDataSet set1 = new LineDataSet(vals1, "");
        set1.setDrawVerticalHighlightIndicator(true);
        set1.setDrawHorizontalHighlightIndicator(true);
        set1.setHighlightLineWidth(0.5f);
        set1.setHighlightLineWidth(0.5f);
        set1.setFillColor(Color.rgb(140, 234, 255));
        set1.setFillAlpha(85);
        set1.setLineWidth(2.5f);
        set1.setDrawFilled(false);
        set1.setMode(LineDataSet.Mode.LINEAR);
        set1.setCircleColors(null);
        set1.setCircleHoleColor(-1);
        set1.setCircleRadius(8f);
        set1.setCircleHoleRadius(4f);
        set1.setCubicIntensity(0.2f);
        set1.setFillFormatter(new DefaultFillFormatter());
        set1.setDrawCircles(true);
        set1.setDrawCircleHole(true);
        // A new mutable list is installed so the clear and add calls that follow act on a list
        // this data set holds.
        set1.setCircleColors(new ArrayList<>());
        set1.getCircleColors().clear();
        set1.getCircleColors().add(Integer.valueOf(Color.rgb(140, 234, 255)));

        set1.setDrawFilled(true);
        int cirFillColor = mChart.getResources().getColor(R.color.chart_gray);
        if (set1.getCircleColors() == null) {
            set1.setCircleColors(new ArrayList<>());
        }
        set1.getCircleColors().clear();
        set1.getCircleColors().add(Integer.valueOf(cirFillColor));

        int circColor = mChart.getResources().getColor(R.color.chart_gray);
        if (set1.getColors() == null) {
            set1.setColors(new ArrayList<>());
        }
        set1.getColors().clear();
        set1.getColors().add(Integer.valueOf(circColor));

        // The integer resource is clamped to 0.2..10 before use, so for example a value of 12
        // gives a width of 10.
        float lineWidth = mChart.getResources().getInteger(R.integer.chart_data_line_width);
        if (lineWidth < 0.2f) {
            lineWidth = 0.2f;
        }
        if (lineWidth > 10f) {
            lineWidth = 10f;
        }
        set1.setLineWidth(lineWidth);
        set1.setCircleRadius(mChart.getResources().getInteger(R.integer.chart_circle_radius));
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        set1.setDrawVerticalHighlightIndicator(false);
        set1.setDrawHorizontalHighlightIndicator(false);

        // Because filling was turned on, this drawable is what paints the area under the line, in
        // place of the plain fill colour.
        set1.setFillDrawable(ContextCompat.getDrawable(mChart.getContext(), R.drawable.chart_gradient));

        if (historyItem.getMaxrefvalue() != 0) {
            LimitLine llXAxis = new LimitLine(historyItem.getMaxrefvalue());
            llXAxis.setLineColor(mChart.getResources().getColor(R.color.amarelo_fleury));
            llXAxis.disableDashedLine();
            mChart.getAxisLeft().addLimitLine(llXAxis);
        }

        if (historyItem.getMinrefvalue() != 0) {
            LimitLine ll1 = new LimitLine(historyItem.getMinrefvalue());
            ll1.setLineColor(mChart.getResources().getColor(R.color.amarelo_fleury));
            ll1.disableDashedLine();
            mChart.getAxisLeft().addLimitLine(ll1);
        }

        mChart.setData(new LineData(set1));
        mChart.setVisibleXRangeMaximum(MAX_VISIBLE_X_RANGE);
        mChart.invalidate();
    }


    /**
     * Builds a pie chart with one slice per usable result, each slice sized by its numeric value
     * and labelled with its exam date.
     */
    public static void setupPieChart(final PieChart mChart, final HistoryItem historyItem) {

        List<HistoryResult> results = Arrays.asList(historyItem.getResultList());

        LinkedList<HistoryResult> resultLinkedList = new LinkedList<>(results);
        Iterator<HistoryResult> resultIterator = resultLinkedList.iterator();
        while (resultIterator.hasNext()) {
            HistoryResult result = resultIterator.next();
            if (result.getValueNumeric().isEmpty()) {
                resultIterator.remove();
            } else {
                try {
                    Float.parseFloat(result.getValueNumeric());
                } catch (Exception ex) {
                    resultIterator.remove();
                }
            }
        }

        // Only appearance is set here: no centre hole, no rotation by touch, and black slice
        // labels at size 11.
        mChart.setNoDataText(mChart.getResources().getString(R.string.msg_chart_no_data));
        mChart.setNoDataTextColor(mChart.getResources().getColor(android.R.color.primary_text_light));
        mChart.setDrawHoleEnabled(false);
        mChart.setHoleRadius(50f);
        mChart.setRotationAngle(0f);

        mChart.setCenterTextSize(0f);

        mChart.setRotationEnabled(false);
        mChart.setDescription("");
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(11f);

        MedicaoExameMarkerView marker = new MedicaoExameMarkerView(mChart.getContext());
        marker.setPrefs(new AppPrefsCripto(mChart.getContext()));
        mChart.setMarkerView(marker);

        if (resultLinkedList.size() == 0) return;

        ArrayList<PieEntry> vals1 = new ArrayList<>();
        for (int i = 0; i < resultLinkedList.size(); i++) {
            float data = Float.parseFloat(resultLinkedList.get(i).getValueNumeric());
            String dtExamString = resultLinkedList.get(i).getDtExam();
            // Pie entries have no x position, so the date goes into the entry label instead of an
            // axis formatter; the HistoryItem is again the entry's data object.
            PieEntry entry = new PieEntry(data, historyItem);
            entry.setLabel(dtExamString);
            vals1.add(entry);
        }

        PieDataSet set1 = new PieDataSet(vals1, "");
        // Values and labels are drawn inside the slices, and the value-line settings that follow
        // take effect only for positions outside a slice.
        set1.setSelectionShift(18f);
        set1.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE); set1.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        set1.setValueLineColor(Color.BLACK);
        set1.setValueLineWidth(1f);
        set1.setValueLinePart1OffsetPercentage(75f);
        set1.setValueLinePart1Length(0.3f);
        set1.setValueLinePart2Length(0.4f);
        set1.setValueLineVariableLength(true);


        if (historyItem.getMaxrefvalue() != 0) {
            float maxVal = historyItem.getMaxrefvalue();
            LimitLine llXAxis = new LimitLine(maxVal);
            llXAxis.setLineColor(mChart.getResources().getColor(R.color.amarelo_fleury));
            llXAxis.disableDashedLine();
        }

        if (historyItem.getMinrefvalue() != 0) {
            float minVal = historyItem.getMinrefvalue();
            LimitLine llXAxis = new LimitLine(minVal);
            llXAxis.setLineColor(mChart.getResources().getColor(R.color.amarelo_fleury));
            llXAxis.disableDashedLine();
        }

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        set1.setColors(colors);

        PieData data = new PieData(set1);
        // These loops cover every data set in the PieData, here only set1, turning on value text
        // and highlighting.
        for (int i = 0; i < data.getDataSets().size(); i++) {
            ((IDataSet) data.getDataSets().get(i)).setDrawValues(true);
        }
        for (int i = 0; i < data.getDataSets().size(); i++) {
            ((IDataSet) data.getDataSets().get(i)).setHighlightEnabled(true);
        }

        mChart.setData(data);
        mChart.invalidate();
    }
}
