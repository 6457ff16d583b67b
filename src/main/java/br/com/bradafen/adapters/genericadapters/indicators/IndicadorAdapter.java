/*
 * Shows Indicator items as circular text views in a RecyclerView. Each item's circle and text
 * colors come from its selected flag, and its text is shown only when showText is on. Tapping an
 * item moves the pager of the indicator wrapper's target to that position with smooth scrolling,
 * then marks that position selected there. Every public field must be set before the adapter is
 * attached, because the bind, create and count methods use them without checks.
 */
package br.com.bradafen.adapters.genericadapters.indicators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.bradafen.gui.fragments.ListCallbackDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.santacasaba.pacientes.R;

import java.util.ArrayList;

public class IndicadorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * This is a raw list; each element is cast to Indicator when bound, so it must hold only
     * Indicator objects.
     */
    public ArrayList indicators;

    public int selectedCircleColor;

    public int unselectedCircleColor;

    public int selectedTextColor;

    public int unselectedTextColor;

    public boolean showText;

    public Context context;

    /**
     * Its target is cast to WCViewPagerIndicator on every item click.
     */
    public ListCallbackDispatcher indicatorWrapper;

    public interface OnIndicatorClickListener {
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        // The cast holds because onCreateViewHolder always returns an IViewHolder.
        IViewHolder iViewHolder = (IndicadorAdapter.IViewHolder) holder;
        Indicator indicator = (Indicator) this.indicators.get(position);

        if (indicator.selected)
        {
            iViewHolder.indicatorView.setCircleColor(this.selectedCircleColor);
            iViewHolder.indicatorView.setTextColor(this.selectedTextColor);
        }
        else
        {
            iViewHolder.indicatorView.setCircleColor(this.unselectedCircleColor);
            iViewHolder.indicatorView.setTextColor(this.unselectedTextColor);
        }

        // With showText off, a single space is set, so a recycled holder never keeps text from an
        // earlier position.
        if (this.showText)
            iViewHolder.indicatorView.setText(indicator.text);
        else
            iViewHolder.indicatorView.setText(" ");

        // The listener is replaced on each bind and captures the final position, so a recycled
        // view always acts on the position it now shows.
        iViewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                WCViewPagerIndicator wcViewPagerIndicator = (WCViewPagerIndicator) indicatorWrapper.target;
                // The pager is moved before the indicator selection is updated.
                wcViewPagerIndicator.viewPager.setCurrentItem(position, true);
                wcViewPagerIndicator.setSelectedindicator(position);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.indicator, parent, false);
        IViewHolder iViewHolder = new IViewHolder(view);
        // The inflated layout must contain R.id.indicator as a CircularTextView, or the cast
        // fails.
        iViewHolder.indicatorView = (CircularTextView) view.findViewById(R.id.indicator);
        return iViewHolder;
    }

    @Override
    public final int getItemCount() {
        return this.indicators.size();
    }

    public class IViewHolder extends RecyclerView.ViewHolder {
        public CircularTextView indicatorView;

        public IViewHolder(View itemView) {
            super(itemView);
        }
    }
}
