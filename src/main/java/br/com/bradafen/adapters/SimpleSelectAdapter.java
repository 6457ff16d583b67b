/*
 * Shows a list of Option values as rows, and drop-down rows use the same views. When scheduleMode
 * is off, each row shows the option text as a title. When it is on, the schedule layout is used
 * and the text is split on "|" into title, subtitle and detail. ViewHolder caches the row's text
 * views in the view tag.
 */
package br.com.bradafen.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import br.com.bradafen.forms.Option;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;

public class SimpleSelectAdapter extends ArrayAdapter<Option> {
    public final LayoutInflater inflater;
    public final ArrayList options;
    /**
     * scheduleMode can be changed after rows exist, because getView re-inflates rows that were
     * made for the other mode.
     */
    public boolean scheduleMode = false;

    public class ViewHolder {
        public final TextViewPlus detail;
        public final TextViewPlus subtitle;
        public final TextViewPlus title;

        public ViewHolder(View view) {
            this.title = (TextViewPlus) view.findViewById(R.id.text1);
            TextViewPlus icon = (TextViewPlus) view.findViewById(R.id.icon);
            this.subtitle = (TextViewPlus) view.findViewById(R.id.text2);
            this.detail = (TextViewPlus) view.findViewById(R.id.text3);
        }
    }

    public SimpleSelectAdapter(Activity paramActivity, ArrayList paramArrayList) {
        super(paramActivity, R.id.text1, paramArrayList);
        this.options = paramArrayList;
        this.inflater = (LayoutInflater) paramActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count comes from the options list kept here.
        return this.options.size();
    }

    @Override
    public final View getDropDownView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        // Drop-down rows are built the same way as the collapsed view.
        return getView(paramInt, paramView, paramViewGroup);
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ViewHolder viewHolder;
        try {
            // A holder with a non-null subtitle means its row came from a layout that has the
            // text2 view; that view is taken as the sign of the schedule layout.
            if (paramView == null || (((ViewHolder) paramView.getTag()).subtitle != null) != scheduleMode) {
                // The layout is picked on inflation, so a recycled row made for the other mode,
                // before scheduleMode changed, is inflated again.
                paramView = this.inflater.inflate(scheduleMode ? R.layout.schedule_simpleselect_item : R.layout.simpleselect_item, paramViewGroup, false);
                viewHolder = new ViewHolder(paramView);

                paramView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) paramView.getTag();
            }
            if(scheduleMode) {
                // Schedule items are "title|subtitle|detail"
                String partes[] = ((Option) options.get(paramInt)).getText().split("\\|");
                // For example, "Dr. Ana|Cardio.|Mon 9h" gives the title "Dr. Ana", the subtitle
                // "Cardio" and the detail "Mon 9h". With no "|" only the title is set, and the
                // subtitle and detail keep whatever text the view already had.
                viewHolder.title.setText(partes[0]);
                if(partes.length > 1) {
                    // replace removes every dot in the subtitle, not only a trailing one.
                    viewHolder.subtitle.setText(partes[1].replace(".", ""));
                    // The detail is the third part, or empty when there is none.
                    viewHolder.detail.setText(partes.length > 2 ? partes[2] : "");
                }
            } else {
                viewHolder.title.setText(((Option) options.get(paramInt)).getText());
            }
        } catch (Exception e) {
            // Any failure while binding, such as an option whose text is null, makes getView
            // return null instead of a row.
            e.printStackTrace();
            return null;
        }
        return paramView;
    }
}
