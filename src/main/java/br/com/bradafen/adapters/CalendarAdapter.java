/*
 * Renders each date of a month grid as a day cell. The cell's color and enabled state depend on
 * the displayed month, today, the selected day and a list of highlighted days. month, selected,
 * highlightedDays and inflater are public fields that callers assign, and month and inflater are
 * read without null checks. Styled cells take their accent color from
 * NewMenuPrincipalActivity.companyInfo, and each cell's tag holds its date in milliseconds.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.santacasaba.pacientes.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CalendarAdapter extends ArrayAdapter<Date> {

    public Calendar month;
    public Calendar selected;
    /**
     * Expected to hold Calendar instances; each one is compared by day, month and year only.
     */
    public List highlightedDays;
    public LayoutInflater inflater;

    public CalendarAdapter(Context context, int textViewResourceId, List<Date> days) {
        super(context, textViewResourceId, days);
    }

    /**
     * Shows gray text on a white background with the view disabled; used for days outside the
     * month and for days with no highlight.
     */
    public static void disable(TextView invalid) {
        invalid.setTextColor(Color.parseColor("#E0E0E0"));
        invalid.setEnabled(false);
        invalid.setBackgroundColor(Utils.parseColor("#fff"));
    }

    public boolean isHighlighted(int day, int m, int y) {
        if (highlightedDays != null && highlightedDays.size() > 0) {
            // Linear scan that stops at the first match; a null or empty list means no day is
            // highlighted.
            for (Iterator it = highlightedDays.iterator(); it.hasNext(); ) {
                Calendar h = (Calendar) it.next();
                if ((day == h.get(Calendar.DAY_OF_MONTH)) && (m == h.get(Calendar.MONTH)) && (y == h.get(Calendar.YEAR))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        Calendar date = Calendar.getInstance();
        date.setTime(getItem(position));

        date.set(Calendar.HOUR, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        int day = date.get(Calendar.DAY_OF_MONTH);
        int m = date.get(Calendar.MONTH);
        int y = date.get(Calendar.YEAR);

        Calendar now = Calendar.getInstance();

        if (view == null) {
            // Only new cells are inflated; recycled cells keep their earlier styling until a
            // branch below overwrites it.
            view = inflater.inflate(R.layout.custom_calendar_day, parent, false);
        }

        TextView label = (TextView) view;

        // When selected is null, the label's selected flag is left as the recycled view had it.
        if (selected != null) {
            if ((day == selected.get(Calendar.DAY_OF_MONTH)) && (m == selected.get(Calendar.MONTH)) && (y == selected.get(Calendar.YEAR))) {
                label.setSelected(true);
            } else {
                label.setSelected(false);
            }
        }

        // Cells whose month differs from the displayed month are disabled before any check for
        // today, selection or highlight.
        if (m != month.get(Calendar.MONTH)) {
            // zera, nao tem jeito, escurece
            disable(label);
        } else {
            // dia atual
            if (day == now.get(Calendar.DAY_OF_MONTH) && (m == now.get(Calendar.MONTH)) && (y == now.get(Calendar.YEAR))) {
                // se houver highlight, faz highligth
                if (isHighlighted(day, m, y)) {
                    // Reached only for today when it is highlighted; a today that is not
                    // highlighted is disabled like any other plain day.
                    if (label.isSelected()) {
                        label.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
                        label.setTextColor(Utils.parseColor("#fff"));
                        label.setEnabled(true);
                    } else {
                        label.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
                        label.setBackgroundColor(Utils.parseColor("#fff"));
                        label.setGravity(Gravity.CENTER);
                        label.setEnabled(true);
                    }
                } else {
                    // zera
                    disable(label);
                }
            } else {

                // On days other than today, a selected day gets the accent background even when it
                // is not highlighted; an unselected day is enabled only if it is highlighted.
                if (label.isSelected()) {
                    label.setBackgroundColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()));
                    label.setTextColor(Utils.parseColor("#fff"));
                    label.setEnabled(true);
                } else {

                    // se houver highlight, faz highligth
                    if (isHighlighted(day, m, y)) {
                        label.setTypeface(null, Typeface.NORMAL);
                        label.setTextColor(Color.BLACK);
                        label.setBackgroundColor(Utils.parseColor("#fff"));
                        label.setTextColor(Utils.parseColor("#000"));
                        label.setEnabled(true);
                    } else {
                        // escurece
                        disable(label);
                    }
                }
            }

        }

        label.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        // The normalized date's milliseconds let code holding the view read back which day the
        // cell shows.
        label.setTag(date.getTimeInMillis());
        return view;

    }

}
