/*
 * Shows the items of the first menu group as cells in a RecyclerView. onBindViewHolder reads each
 * item's name, background and icon from its Detail field/value pairs and colours the text with the
 * company colour. It also animates a cell the first time a higher position is bound and passes
 * clicks to the supplied OnItemClickListener. Only groups.get(0) is used, and the count comes from
 * that group's item array.
 */
package br.com.bradafen.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.ViewCellMenu;
import br.com.bradafen.model.prefs.AppPrefsCripto;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter {

    /**
     * List of Group objects; only the first one is read.
     */
    public final ArrayList groups;
    public final OnItemClickListener itemClickListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    public int lastAnimatedPosition = -1;
    public final Context context;
    /**
     * Set true by the constructor; when false, no entry animation runs.
     */
    public boolean animate;

    public interface OnItemClickListener {
        void onItemClick(br.com.bradafen.model.ws.Item item, ViewHolder viewHolder);
    }

    public MenuAdapter(Context context, ArrayList groups, OnItemClickListener itemClickListener) {
        this.context = context;
        this.groups = groups;
        this.itemClickListener = itemClickListener;
        this.animate = true;
    }

    @Override
    public final int getItemCount() {
        // An empty groups list makes get(0) throw, so at least one group is required.
        Group group = (Group) this.groups.get(0);
        return group.getItemsList().length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        MenuAdapter.ViewHolder holder = (MenuAdapter.ViewHolder) paramViewHolder;
        ViewCellMenu cell = holder.cell;
        Group group = (Group) this.groups.get(0);
        Item[] items = group.getItemsList();
        Item item = items[paramInt];
        cell.item = item;

        // Details are field/value pairs; null fields and fields other than name, background and
        // icon are skipped.
        for (Detail detail : item.getDetails()) {
            if (detail.getField() != null) {

                if ("name".equals(detail.getField())) {
                    cell.secondaryTextView.setText(Html.fromHtml(detail.getValue()));
                } else {

                    if ("background".equals(detail.getField())) {

                        View v = cell.container;
                        GradientDrawable.Orientation orientation;
                        // The background value holds space-separated parts: first colour, second
                        // colour, then an orientation word, with each colour written without its
                        // leading #, e.g. "FF0000 0000FF vertical".
                        String[] bkg = detail.getValue().split(" ");
                        // The gradient uses two colours, the first and second parts.
                        int[] cor = new int[2];

                        try {
                            cor[0] = Utils.parseColor("#" + bkg[0]);
                            cor[1] = Utils.parseColor("#" + bkg[1]);
                        } catch (Exception e) {
                            cor[0] = Utils.parseColor("#FFFFFF");
                            cor[1] = Utils.parseColor("#FFFFFF");
                        }
                        // "vertical" in any letter case runs the gradient top to bottom; any other
                        // word runs it left to right.
                        if (bkg[2].equalsIgnoreCase("vertical")) {
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        } else {
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                        }
                        GradientDrawable gradient = new GradientDrawable(orientation, cor);
                        v.setBackground(gradient);
                    } else {
                        if ("icon".equals(detail.getField())) {
                            try {
                                String icon = detail.getValue().trim();
                                String iconText;
                                // The icon value is a hexadecimal code point
                                try {
                                    // Example: "41" decodes to 0x41 and the cell shows "A"; the
                                    // char cast keeps only the low 16 bits, and a value that does
                                    // not parse leaves the icon blank.
                                    iconText = String.valueOf((char) Integer.decode("0x" + icon.trim()).intValue());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    iconText = "";
                                }
                                cell.textView.setText(iconText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }

        ActionRealm action = (ActionRealm) item.getActions().first();

        // The text colour comes from the company info when it has one, otherwise from the login
        // splash base colour, otherwise from a fixed default.
        if (NewMenuPrincipalActivity.companyInfo.getColor() != null) {
            cell.label = NewMenuPrincipalActivity.companyInfo.getColor();
        } else
            cell.label = FrameworkApp.loginSplashColors != null ? FrameworkApp.loginSplashColors.colorBase : "#71a84e";

        cell.secondaryTextView.setTextColor(Utils.parseColor(cell.label));
        cell.textView.setTextColor(Utils.parseColor(cell.label));

        View cellView = holder.cell;
        // Each position animates only when it is higher than any animated before, so scrolling
        // back does not replay it; the offset grows by 100 ms per position, so position 3 starts
        // after 300 ms and runs for 1000 ms.
        if (paramInt > this.lastAnimatedPosition && this.animate) {
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.enter_bottom_to_top);
            animation.setStartOffset(paramInt * 100);
            animation.setDuration(1000);
            cellView.startAnimation(animation);
            this.lastAnimatedPosition = paramInt;
        }

        // The item is read from the cell at click time, so a recycled cell reports the item from
        // its latest bind.
        cellView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymous2View) {
                Item localItem = holder.cell.getItem();
                MenuAdapter.this.itemClickListener.onItemClick(localItem, holder);
            }
        });
    }

    /**
     * Inflates cell_menu into a new ViewCellMenu and stores its container, icon and title views on
     * the cell for onBindViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        ViewCellMenu cell = new ViewCellMenu(context);
        View.inflate(context, R.layout.cell_menu, cell);
        cell.container = ((RelativeLayout) cell.findViewById(R.id.rl_cell));
        cell.textView = ((TextViewPlus) cell.findViewById(R.id.tvp_icon));
        cell.secondaryTextView = ((TextViewPlus) cell.findViewById(R.id.tvp_title));
        new AppPrefsCripto(context);
        FrameworkApp globals = (FrameworkApp) context.getApplicationContext();
        new Utils(context);
        MenuAdapter.ViewHolder holder = new MenuAdapter.ViewHolder(cell);
        holder.cell = cell;
        return holder;
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder paramViewHolder) {
        super.onViewDetachedFromWindow(paramViewHolder);
        // Stops any running entry animation so a view that is reattached later starts without a
        // leftover animation.
        paramViewHolder.itemView.clearAnimation();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewCellMenu cell;

        public ViewHolder(View paramView) {
            super(paramView);
        }
    }

}
