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

    private static final int MAX_VISIBLE_X_RANGE = 3;

    public static void setupBarChart(final BarChart mChart, final HistoryItem historyItem) {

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
        xAxis.j = false;
        xAxis.u = XAxis.XAxisPosition.BOTTOM;

        float xTextSize = mChart.getResources().getDimension(R.dimen.data_grafico_text_size);
        if (xTextSize > 24f) {
            xTextSize = 24f;
        }
        if (xTextSize < 6f) {
            xTextSize = 6f;
        }
        xAxis.d = Utils.b(xTextSize);

        xAxis.i = true;
        xAxis.c = Typeface.createFromAsset(mChart.getContext().getAssets(), "fonts/" + mChart.getContext().getString(R.string.font_name) + ".ttf");

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.j = true;
        mChart.getAxisRight().l = false;

        leftAxis.k = false;

        mChart.setDescription("");
        mChart.getAxisRight().k = false;

        MedicaoExameMarkerView marker = new MedicaoExameMarkerView(mChart.getContext());
        marker.setPrefs(new AppPrefsCripto(mChart.getContext()));
        mChart.setMarkerView(marker);

        if (resultLinkedList.size() == 0) return;

        final DateXAxisValueFormatter valueFormatter = new DateXAxisValueFormatter();
        final ArrayList<String> xVals = valueFormatter.dates;

        mChart.getXAxis().e = valueFormatter;

        final AxisBase gridAxis = mChart.getXAxis();
        gridAxis.n = true;
        gridAxis.q = -1f;
        gridAxis.r = Math.abs(gridAxis.p - gridAxis.q);

        if (resultLinkedList.size() == 1) mChart.getXAxis().f(1);
        else if (resultLinkedList.size() > 1) mChart.getXAxis().f(resultLinkedList.size() + 1);

        ArrayList<BarEntry> vals1 = new ArrayList<>();
        for (int i = 0; i < resultLinkedList.size(); i++) {
            try {
                xVals.add(resultLinkedList.get(i).getDtExam());
            } catch (Exception ex) {
                ex.printStackTrace();
                xVals.add("");
            }
            vals1.add(new BarEntry(i, Float.parseFloat(resultLinkedList.get(i).getValueNumeric()), historyItem));
        }

        BarDataSet set1 = new BarDataSet(vals1);
        set1.p = 1;
        set1.q = Color.rgb(215, 215, 215);
        set1.r = Color.BLACK;
        set1.s = 120;

        set1.t = new String[]{"Stack"};
        set1.o = Color.rgb(0, 0, 0);
        for (int i = 0; i < vals1.size(); i++){
            BarEntry temp = vals1.get(i);
        }

        for (int i = 0; i < vals1.size(); i++){
            BarEntry temp = vals1.get(i);
        }

        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.a)
            colors.add(c);

        set1.a = colors;

        if (historyItem.getMaxrefvalue() != 0) {
            LimitLine llXAxis = new LimitLine(historyItem.getMaxrefvalue());
            llXAxis.g = mChart.getResources().getColor(R.color.amarelo_fleury);
            llXAxis.a();
            mChart.getAxisLeft().a(llXAxis);
        }

        if (historyItem.getMinrefvalue() != 0) {
            LimitLine ll1 = new LimitLine(historyItem.getMinrefvalue());
            ll1.g = mChart.getResources().getColor(R.color.amarelo_fleury);
            ll1.a();
            mChart.getAxisLeft().a(ll1);
        }

        BarData data = new BarData(set1);
        data.j = 0.5f;
        mChart.setData(data);

        mChart.setFitBars(true);
        mChart.setVisibleXRangeMaximum(MAX_VISIBLE_X_RANGE);
        mChart.invalidate();
    }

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
        xAxis.j = false;
        xAxis.u = XAxis.XAxisPosition.BOTTOM;

        float xTextSize = mChart.getResources().getDimension(R.dimen.data_grafico_text_size);
        if (xTextSize > 24f) {
            xTextSize = 24f;
        }
        if (xTextSize < 6f) {
            xTextSize = 6f;
        }
        xAxis.d = Utils.b(xTextSize);

        xAxis.i = true;
        xAxis.c = Typeface.createFromAsset(mChart.getContext().getAssets(), "fonts/" + mChart.getContext().getString(R.string.font_name) + ".ttf");

        YAxis lefAxis = mChart.getAxisLeft();
        lefAxis.j = true;
        mChart.getAxisRight().l = false;

        lefAxis.k = false;

        mChart.setDescription("");
        mChart.getAxisRight().k = false;

        MedicaoExameMarkerView marker = new MedicaoExameMarkerView(mChart.getContext());
        marker.setPrefs(new AppPrefsCripto(mChart.getContext()));
        mChart.setMarkerView(marker);

        if (resultLinkedList.size() == 0) return;

        final DateXAxisValueFormatter valueFormatter = new DateXAxisValueFormatter();
        final ArrayList<String> xVals = valueFormatter.dates;

        mChart.getXAxis().e = valueFormatter;

        final AxisBase gridAxis = mChart.getXAxis();
        gridAxis.n = true;
        gridAxis.q = -1f;
        gridAxis.r = Math.abs(gridAxis.p - gridAxis.q);

        mChart.getAxisLeft().i = !historyItem.isDecimal();
        mChart.getAxisLeft().j = false;

        if (resultLinkedList.size() == 1) mChart.getXAxis().f(1);
        else if (resultLinkedList.size() > 1) mChart.getXAxis().f(resultLinkedList.size() + 1);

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

        LineDataSet set1 = new LineDataSet(vals1);
        set1.p = true;
        set1.q = true;
        set1.r = 0.5f;
        set1.r = Utils.b(0.5f);
        set1.s = Color.rgb(140, 234, 255);
        set1.u = 85;
        set1.v = 2.5f;
        set1.w = false;
        set1.x = LineDataSet.Mode.LINEAR;
        set1.y = null;
        set1.z = -1;
        set1.A = 8f;
        set1.B = 4f;
        set1.C = 0.2f;
        set1.D = new DefaultFillFormatter();
        set1.E = true;
        set1.F = true;
        set1.y = new ArrayList<>();
        set1.y.clear();
        set1.y.add(Integer.valueOf(Color.rgb(140, 234, 255)));

        set1.w = true;
        int cirFillColor = mChart.getResources().getColor(R.color.chart_gray);
        if (set1.y == null) {
            set1.y = new ArrayList<>();
        }
        set1.y.clear();
        set1.y.add(Integer.valueOf(cirFillColor));

        int circColor = mChart.getResources().getColor(R.color.chart_gray);
        if (set1.a == null) {
            set1.a = new ArrayList<>();
        }
        set1.a.clear();
        set1.a.add(Integer.valueOf(circColor));

        float lineWidth = mChart.getResources().getInteger(R.integer.chart_data_line_width);
        if (lineWidth < 0.2f) {
            lineWidth = 0.2f;
        }
        if (lineWidth > 10f) {
            lineWidth = 10f;
        }
        set1.v = Utils.b(lineWidth);
        set1.A = Utils.b(mChart.getResources().getInteger(R.integer.chart_circle_radius));
        set1.F = false;
        set1.g = false;

        set1.p = false;
        set1.q = false;

        set1.t = ContextCompat.getDrawable(mChart.getContext(), R.drawable.chart_gradient);

        if (historyItem.getMaxrefvalue() != 0) {
            LimitLine llXAxis = new LimitLine(historyItem.getMaxrefvalue());
            llXAxis.g = mChart.getResources().getColor(R.color.amarelo_fleury);
            llXAxis.a();
            mChart.getAxisLeft().a(llXAxis);
        }

        if (historyItem.getMinrefvalue() != 0) {
            LimitLine ll1 = new LimitLine(historyItem.getMinrefvalue());
            ll1.g = mChart.getResources().getColor(R.color.amarelo_fleury);
            ll1.a();
            mChart.getAxisLeft().a(ll1);
        }

        mChart.setData(new LineData(set1));
        mChart.setVisibleXRangeMaximum(MAX_VISIBLE_X_RANGE);
        mChart.invalidate();
    }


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
            PieEntry entry = new PieEntry(0f, data, historyItem);
            entry.d = dtExamString;
            vals1.add(entry);
        }

        PieDataSet set1 = new PieDataSet(vals1);
        set1.o = 18f;
        set1.q = set1.p = PieDataSet.ValuePosition.INSIDE_SLICE;
        set1.r = Color.BLACK;
        set1.s = 1f;
        set1.t = 75f;
        set1.u = 0.3f;
        set1.v = 0.4f;
        set1.w = true;


        if (historyItem.getMaxrefvalue() != 0) {
            float maxVal = historyItem.getMaxrefvalue();
            LimitLine llXAxis = new LimitLine(maxVal);
            llXAxis.g = mChart.getResources().getColor(R.color.amarelo_fleury);
            llXAxis.a();
        }

        if (historyItem.getMinrefvalue() != 0) {
            float minVal = historyItem.getMinrefvalue();
            LimitLine llXAxis = new LimitLine(minVal);
            llXAxis.g = mChart.getResources().getColor(R.color.amarelo_fleury);
            llXAxis.a();
        }

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.a)
            colors.add(c);
        set1.a = colors;

        PieData data = new PieData(set1);
        for (int i = 0; i < data.i.size(); i++) {
            ((IDataSet) data.i.get(i)).b();
        }
        for (int i = 0; i < data.i.size(); i++) {
            ((IDataSet) data.i.get(i)).N();
        }

        mChart.setData(data);
        mChart.invalidate();
    }
}
