/*
 * Renders alarm rows with the time, a title, the repeat days or a single date, and an on/off
 * switch. The adapter has no constructor, so the activity, the alarms list and the static color
 * must be assigned before the RecyclerView asks for rows; creation and binding read them directly.
 * Creation caches the views and the switch tint data in the holder. Binding formats each Alarm and
 * attaches new switch and card listeners.
 */
package br.com.bradafen.adapters;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.AlarmeActivity;
import br.com.bradafen.model.Alarm;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class AlarmeItemAdapter extends RecyclerView.Adapter<AlarmeItemAdapter.ViewHolder> {

    public AlarmeActivity activity;
    public static AlarmeActivity activityRef;
    public List alarms;
    /**
     * Static, so one accent color string is shared by every instance; it tints the switch thumb,
     * the repeat text and the arrow.
     */
    public static String color;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.item_lista_alarme,
                viewGroup, false);
        ViewHolder vh = new ViewHolder(view);
        // State order matters: index 0 (unchecked) pairs with gray and index 1 (checked) pairs
        // with the accent color in colors.
        vh.colorStates = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        TextViewPlus icon = view.findViewById(R.id.tvp_icon);
        vh.card = view.findViewById(R.id.card);
        vh.time = view.findViewById(R.id.tvp_time);
        TextViewPlus icon_edit = view.findViewById(R.id.tvp_icon_edit);
        TextViewPlus icon_delete = view.findViewById(R.id.tvp_icon_delete);
        vh.repeat = view.findViewById(R.id.tvp_repeat);
        TextViewPlus bt_sync = view.findViewById(R.id.bt_sync);
        vh.titulo = view.findViewById(R.id.tvp_titulo);
        vh.activeSwitch = view.findViewById(R.id.sw_active);
        RelativeLayout body = view.findViewById(R.id.ll_body);
        vh.arrow = view.findViewById(R.id.arrow_right);
        // Parsed once per holder, so the switch thumb of an existing holder keeps the color that
        // was current when the holder was created.
        vh.colors = new int[]{Utils.parseColor("#cacaca"), Utils.parseColor(color)};
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder h, int position) {
        Alarm alarm = (Alarm) alarms.get(position);

        h.time.setTypeface(h.time.getTypeface(), Typeface.BOLD);
        // Hours are not padded but minutes are: hour 7, minute 5 gives "7:05", and hour 14, minute
        // 30 gives "14:30".
        h.time.setText(alarm.getHour() + ":" + ((alarm.getMinute() < 10) ? "0" + alarm.getMinute() :
                alarm.getMinute()));

        // An empty label falls back to the row position, so the first row reads "Alarme 0"; a null
        // label would throw.
        String titulo = !alarm.getLabel().isEmpty() ? alarm.getLabel() : "Alarme " + position;
        h.titulo.setText(titulo);
        if(alarm.isRepeat()) {
            List<Integer> repeat = alarm.getRepeat();
            int did = 0;
            StringBuilder stb = new StringBuilder();
            // Day numbers follow java.util.Calendar (1 = Sunday through 7 = Saturday); checking 2
            // through 7 before 1 lists Monday first and Sunday last.
            if (repeat.contains(2)) {
                stb.append("Seg, ");
                did++;
            }
            if (repeat.contains(3)) {
                stb.append("Ter, ");
                did++;
            }
            if (repeat.contains(4)) {
                stb.append("Qua, ");
                did++;
            }
            if (repeat.contains(5)) {
                stb.append("Qui, ");
                did++;
            }
            if (repeat.contains(6)) {
                stb.append("Sex, ");
                did++;
            }
            if (repeat.contains(7)) {
                stb.append("S\u00e1b, ");
                did++;
            }
            if (repeat.contains(1)) {
                stb.append("Dom, ");
                did++;
            }
            // Only the comma of the final separator is removed, so [2, 4] becomes "Seg, Qua " with
            // a trailing space; an empty repeat list leaves the text empty.
            if (stb.toString().endsWith(", "))
                stb = stb.deleteCharAt(stb.length() - 2);
            if(did == 7)
                h.repeat.setText("Todos dias");
            else
                h.repeat.setText(stb.toString());
        } else {
            try{
                Calendar calendar = Calendar.getInstance();
                // Builds midnight of the alarm's day and formats the day, the full month name and
                // the year in the default locale. If anything throws, the repeat text keeps
                // whatever the holder showed before.
                calendar.set(alarm.getYear(), alarm.getMonth(), alarm.getDay(), 0, 0);
                String dia = new SimpleDateFormat("dd").format(calendar.getTime());
                String mes = new SimpleDateFormat("MMMM").format(calendar.getTime());
                String ano = new SimpleDateFormat("yyyy").format(calendar.getTime());

                h.repeat.setText(dia + " " + mes + " " + ano);
            } catch (Exception ignored) {
            }
        }
        h.repeat.setTextColor(Utils.parseColor(color));
        // The local int shadows the static field, hence the class-qualified read.
        int color = Utils.parseColor(AlarmeItemAdapter.color);
        h.arrow.setTextColor(color);

        h.activeSwitch.getThumbDrawable().setTintList(new ColorStateList(h.colorStates, h.colors));

        // A recycled holder still carries the listener of the alarm it showed before; clearing it
        // keeps setChecked from reporting a change for that other alarm.
        h.activeSwitch.setOnCheckedChangeListener(null);
        if(alarm.isActive())
            h.activeSwitch.setChecked(true);
        else
            h.activeSwitch.setChecked(false);

        // The switch listener is replaced before any later change; setChecked above runs with no
        // listener attached.
        h.activeSwitch.setOnCheckedChangeListener(new AlarmCheckedListener(alarm,position));
        EditAlarmClickListener listener = new EditAlarmClickListener(alarm);

        h.card.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public static final int CONSTANT_INDEX = 0;
        public TextViewPlus time;
        public TextViewPlus repeat;
        public TextViewPlus titulo;
        public TextViewPlus arrow;
        public SwitchCompat activeSwitch;
        public LinearLayout card;
        public int[][] colorStates;
        public int[] colors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
