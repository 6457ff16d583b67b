/*
 * A compound view for exams in chart form. renderChart adds a line, bar or pie chart for a
 * HistoryItem, and addEvolutivoItem adds an ItemExameEvolutivo list. Both append to the same
 * llGraficos container, so repeated calls stack children in call order. The view registers itself
 * as the touch listener of each chart. It calls disableScroll on a view pager found through the
 * host activity's fragments when a touch starts, and enableScroll when it ends. Errors in any of
 * these steps are printed and otherwise ignored.
 */
package br.com.bradafen.gui.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.bradafen.adapters.ResultadoEvolutivoAdapter;
import br.com.bradafen.databinding.ItemResultadoExameGraficoBinding;
import br.com.bradafen.gui.AtendimentoActivity;
import br.com.bradafen.gui.BaseActivity;
import br.com.bradafen.gui.ConteudoActivity;
import br.com.bradafen.gui.fragments.ConteudoFragment;
import br.com.bradafen.gui.fragments.ListaConteudoFragment;
import br.com.bradafen.model.ws.contents.HistoryItem;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.utils.ChartUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Arrays;
import java.util.List;

public class ItemExameGrafico extends LinearLayout implements View.OnTouchListener{

    /**
     * Kept as a field so addEvolutivoItem can build nested ItemExameEvolutivo views with it.
     */
    public final Context context;
    public final ItemResultadoExameGraficoBinding binding;

    public ItemExameGrafico(Context context) {
        super(context);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.item_resultado_exame_grafico, this, false);
        this.addView(v);
        this.binding = ItemResultadoExameGraficoBinding.bind(v);
    }

    /**
     * Each call adds one more chart below any earlier ones, since llGraficos is never cleared
     * here.
     */
    public final void renderChart(HistoryItem item, String type) {
        try {
            binding.tvNomeExameItem.setText(item.getName());


            ResultadoEvolutivoAdapter adapter = new ResultadoEvolutivoAdapter(getContext(), Arrays.asList(item.getResultList()));

            // The type is matched case-insensitively, so "linha" gives a line chart, "barra" a bar
            // chart and "pizza" a pie chart, with anything else a line chart. A null type throws
            // and is caught after only the name has been set.
            switch (type.toUpperCase()) {
                case "LINHA":
                    LineChart chart = new LineChart(getContext());
                    chart.setOnTouchListener(this);
                    // Every chart gets full width and a height taken from R.dimen.altura_grafico,
                    // a pixel float rounded to the nearest int; for example, 200.4 px becomes 200.
                    binding.llGraficos.addView(chart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(getContext().getResources().getDimension(R.dimen.altura_grafico))));
                    ChartUtils.setupLineChart(chart, item);
                    break;
                case "BARRA":
                    BarChart barChart = new BarChart(getContext());
                    // Values are drawn above the bars with no shadow, and a highlight selects a
                    // single stacked entry rather than the whole bar.
                    barChart.setDrawValueAboveBar(true);
                    barChart.setDrawBarShadow(false);
                    barChart.setHighlightFullBarEnabled(false);
                    barChart.setOnTouchListener(this);
                    binding.llGraficos.addView(barChart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(getContext().getResources().getDimension(R.dimen.altura_grafico))));
                    ChartUtils.setupBarChart(barChart, item);
                    break;
                case "PIZZA":
                    PieChart pieChart = new PieChart(getContext());
                    pieChart.setOnTouchListener(this);
                    binding.llGraficos.addView(pieChart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(getContext().getResources().getDimension(R.dimen.altura_grafico))));
                    ChartUtils.setupPieChart(pieChart, item);
                    break;
                default:
                    // Unknown types fall back to a line chart
                    LineChart defaultChart = new LineChart(getContext());
                    defaultChart.setOnTouchListener(this);
                    binding.llGraficos.addView(defaultChart, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(getContext().getResources().getDimension(R.dimen.altura_grafico))));
                    ChartUtils.setupLineChart(defaultChart, item);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh ItemExameEvolutivo from the stored context, fills it and appends it after
     * anything already in llGraficos. populate catches its own exceptions, so this catch mostly
     * covers construction and addView.
     */
    public final void addEvolutivoItem(HistoryItem item) {
        try {
            ItemExameEvolutivo evolutivo = new ItemExameEvolutivo(context);
            evolutivo.populate(item);
            binding.llGraficos.addView(evolutivo);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // DOWN disables the scroll and UP or CANCEL enables it again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                try {
                    // The context must be a BaseActivity, or the cast throws and is caught,
                    // leaving the pager unchanged. The loop stops at the first ConteudoFragment,
                    // whose own pager is used. It also stops at the first ListaConteudoFragment
                    // when this view's context is an AtendimentoActivity or ConteudoActivity, and
                    // then that fragment's activity pager is used. A ListaConteudoFragment under
                    // any other activity is skipped and the search goes on.
                    FragmentManager manager = ((BaseActivity) getContext()).getSupportFragmentManager();
                    List<Fragment> fragments = manager.getFragments();
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof ConteudoFragment) {
                            ((ConteudoFragment) fragments.get(i)).binding.viewPager.disableScroll();
                            break;
                        } else if (fragments.get(i) instanceof ListaConteudoFragment) {
                            if (getContext() instanceof AtendimentoActivity) {
                                ((AtendimentoActivity) fragments.get(i).getActivity()).binding.viewPager.disableScroll();
                                break;
                            }else{
                                if (getContext() instanceof ConteudoActivity) {
                                    ((ConteudoActivity) fragments.get(i).getActivity()).binding.viewPager.disableScroll();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                try {
                    // The same search as for ACTION_DOWN calls enableScroll, so a CANCEL restores
                    // the pager just as an UP does. ACTION_MOVE and all other actions are not
                    // handled.
                    FragmentManager manager = ((BaseActivity) getContext()).getSupportFragmentManager();
                    List<Fragment> fragments = manager.getFragments();
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof ConteudoFragment) {
                            ((ConteudoFragment) fragments.get(i)).binding.viewPager.enableScroll();
                            break;
                        } else if (fragments.get(i) instanceof ListaConteudoFragment) {
                            if (getContext() instanceof AtendimentoActivity) {
                                ((AtendimentoActivity) fragments.get(i).getActivity()).binding.viewPager.enableScroll();
                                break;
                            }else{
                                if (getContext() instanceof ConteudoActivity) {
                                    ((ConteudoActivity) fragments.get(i).getActivity()).binding.viewPager.enableScroll();
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the chart's own touch handling still
        // runs.
        return false;
    }
}
