/*
 * Hosts a paged carousel of groups with a dot indicator and optional timed auto-scroll.
 * setupCarousel takes the colours from the first group, or from the company when that group has
 * none. It then builds and fills the adapter, keeps the indicator in step with page changes and,
 * when autoScrollSeconds is positive, posts autoScrollTask on a Handler. onVisibilityChanged
 * reposts that task when the view becomes visible and cancels it otherwise. The handler exists
 * only after setupCarousel runs with a positive interval.
 */
package br.com.bradafen.gui.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.bradafen.gui.MultiTaskRunnable;
import androidx.viewpager.widget.ViewPager;

import br.com.bradafen.adapters.genericadapters.indicators.WCViewPagerIndicator;
import br.com.bradafen.adapters.genericadapters.templates.carrosel.CarrosselCAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class CarrosselCViewPager extends RelativeLayout {

    public final WCViewPagerIndicator indicator;
    public Handler handler;
    public final MultiTaskRunnable autoScrollTask;
    /**
     * Converts seconds to milliseconds; for example, 5 seconds gives a 5000 ms delay.
     */
    public final int delayMillis = 1000;
    public int autoScrollSeconds;
    public int currentPage = 0;

    public CarrosselCViewPager(Context context) {
        super(context);

        // Inflate o layout do carrossel
        LayoutInflater.from(context).inflate(R.layout.carrossel_c_view, this, true);
        indicator = findViewById(R.id.wcview_pager);
        autoScrollTask = new MultiTaskRunnable(this, 10);
    }

    /**
     * The list must be non-empty and hold Group objects, because the first element is read and
     * cast before anything else is set up.
     */
    public final void setupCarousel(ArrayList groups, Context mainActivity, final GenericItemListAdapter.OnItemClickListener listaDeClickListerner,
                                final GenericItemListAdapter.OnItemClickListener listaDeClickListerner2, final GenericItemListAdapter.OnItemClickListener listaDeClickListerner3, CompanyInfo companyInfo, int autoScrollSeconds, boolean isElevated, boolean highlights, String strokeColor, int cornerRadius) {
        this.autoScrollSeconds = autoScrollSeconds;

        indicator.setVisibility(VISIBLE);

        String colorBase;
        if (((Group) groups.get(0)).getColor() != null) {
            colorBase = ((Group) groups.get(0)).getColor();
        } else {
            colorBase = companyInfo.getColorBase();
        }

        // The offset is 0.4 for dark base colours and -0.4 for light ones. It is passed to
        // getColorDark only when the first group gives no selected colour.
        final float percentlight = Utils.isColorDark(Utils.parseColor(colorBase)) ? 0.4f : -0.4f;

        indicator.colorSelected = ((Group) groups.get(0)).getSelectedColor() != null ? Utils.parseColor(((Group) groups.get(0)).getSelectedColor()) : Utils.getColorDark(Utils.parseColor(colorBase), percentlight);
        indicator.colorUnselected = Utils.parseColor(colorBase);

        CarrosselCAdapter adapter = new CarrosselCAdapter();
        adapter.groups = groups;
        // companyInfo is a static field of the adapter, so this assignment is seen by every
        // CarrosselCAdapter instance.
        CarrosselCAdapter.companyInfo = companyInfo;
        adapter.context = mainActivity;
        adapter.actionClickListener = listaDeClickListerner;
        adapter.itemClickListener = listaDeClickListerner2;
        adapter.detailClickListener = listaDeClickListerner3;
        adapter.highlighted = highlights;
        adapter.strokeColor = strokeColor;
        adapter.cornerRadius = cornerRadius;
        adapter.elevated = isElevated;
        indicator.setAdapter(adapter);

        indicator.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot to match the page the user or the auto-scroll landed
                // on.
                indicator.setSelectedindicator(position);
            }

        });
        // A zero or negative interval creates no handler and turns auto-scroll off.
        if (this.autoScrollSeconds > 0) {
            handler = new Handler();
            handler.postDelayed(autoScrollTask, this.autoScrollSeconds * delayMillis);
        }

    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Before setupCarousel, autoScrollSeconds is 0, so this guard keeps the code from touching
        // a handler that has not been created yet.
        if (this.autoScrollSeconds > 0) {
            Handler handler = this.handler;
            if (visibility == VISIBLE) {
                // Removing the task before reposting keeps more than one delayed run from being
                // queued after repeated visibility changes.
                handler.removeCallbacks(autoScrollTask);
                handler.postDelayed(autoScrollTask, this.autoScrollSeconds * delayMillis);
            } else {
                handler.removeCallbacks(autoScrollTask);
            }
        }
    }
}
