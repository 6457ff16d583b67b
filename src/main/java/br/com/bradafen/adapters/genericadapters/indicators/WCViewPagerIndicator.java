/*
 * A vertical LinearLayout with a WrapContentViewPager above a horizontal RecyclerView of dot
 * indicators. The indicators list is the same object the IndicadorAdapter holds. setAdapter and
 * setSelectedindicator therefore edit it in place and then only notify the adapter. Swipes reach
 * setSelectedindicator through the pager listener, and taps on dots come back through the
 * dispatcher given to the adapter.
 */
package br.com.bradafen.adapters.genericadapters.indicators;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import br.com.bradafen.gui.fragments.ListCallbackDispatcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pager que se ajusta à altura da página, com uma linha de pontos abaixo: um por página, o da página
 * atual em colorSelected e os outros em colorUnselected. Tocar num ponto leva à página dele.
 */
public class WCViewPagerIndicator extends LinearLayout {

    public final WrapContentViewPager viewPager;
    /**
     * Both colours are copied to the adapter on every setSelectedindicator call, so a new value
     * shows from the next page change or setAdapter.
     */
    public int colorSelected = Color.DKGRAY;
    public int colorUnselected = Color.LTGRAY;
    private final RecyclerView indicatorList;
    /**
     * One entry per page, in page order, rebuilt by setAdapter.
     */
    private final ArrayList<Indicator> indicators = new ArrayList<>();
    private final IndicadorAdapter indicadorAdapter = new IndicadorAdapter();

    public WCViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        viewPager = new WrapContentViewPager(context, null);
        // generateViewId gives the pager an id that does not clash with resource ids.
        viewPager.setId(generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Called on every page change, whether from a swipe or from code.
                setSelectedindicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        indicatorList = new RecyclerView(context);
        indicatorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        LayoutParams listParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(indicatorList, listParams);

        // The adapter receives this list itself, not a copy.
        indicadorAdapter.indicators = indicators;
        indicadorAdapter.context = context;
        indicadorAdapter.showText = false;
        // O adaptador leva os toques nos pontos de volta a este pager.
        indicadorAdapter.indicatorWrapper = new ListCallbackDispatcher(this, 0);
        indicatorList.setAdapter(indicadorAdapter);
    }

    public WrapContentViewPager getViewPager() {
        return viewPager;
    }

    /** Mostra as páginas do adapter, com um ponto por página e a primeira selecionada. */
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        indicators.clear();
        // adapter must not be null, because getCount is called on it. Example: three pages give
        // indicators with the texts "1", "2" and "3".
        for (int i = 0; i < adapter.getCount(); i++) {
            Indicator indicator = new Indicator();
            indicator.text = String.valueOf(i + 1);
            indicators.add(indicator);
        }
        // The dot follows whatever item the pager reports once the new adapter is set.
        setSelectedindicator(viewPager.getCurrentItem());
    }

    /** Marca o ponto da página position (o pager não é movido aqui). */
    public void setSelectedindicator(int position) {
        indicadorAdapter.selectedCircleColor = colorSelected;
        indicadorAdapter.unselectedCircleColor = colorUnselected;
        // A position outside 0 to size-1 leaves every dot unselected.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).selected = i == position;
        }
        indicadorAdapter.notifyDataSetChanged();
    }
}
