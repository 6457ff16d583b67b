/*
 * Holds a group header row of the expandable list, keeping the title and header container and the
 * arrow and options views when the layout has them. setExpanded sets the arrow angle directly,
 * while onExpansionToggled plays a short rotation when the library reports a toggle. bindGroup
 * fills in the title and the options icon from a Group and applies its API colours.
 */
package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.content.Context;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.santacasaba.pacientes.R;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

public class GroupViewHolder extends ParentViewHolder {

    public static final int DEFAULT_TYPE = 0;

    public final TextView titleText;
    public TextView optionsView;
    public TextView arrowView;
    public br.com.bradafen.model.ws.contents.ActionDTO action;
    public final RelativeLayout header;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // Starts in the collapsed state; setExpanded() keeps this flag in step with the arrow rotation.
        super.setExpanded(false);
        // field_title and header are required, because bindGroup uses both without null checks and
        // fails on a layout that lacks either.
        this.titleText = (TextView) itemView.findViewById(R.id.field_title);
        this.header = (RelativeLayout) itemView.findViewById(R.id.header);
        // The arrow and options views are optional: when absent they stay null, and every later
        // use checks for that.
        if(itemView.findViewById(R.id.tv_arrow) != null) {
            this.arrowView = (TextView) itemView.findViewById(R.id.tv_arrow);
        }
        if(itemView.findViewById(R.id.tv_options) != null) {
            this.optionsView = (TextView) itemView.findViewById(R.id.tv_options);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        // Rotates the arrow from -180 to 0 degrees about its centre over 200 ms, keeping the end
        // state; nothing is animated if the layout has no arrow.
        RotateAnimation rotateAnimation = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        if (this.arrowView != null) {
            this.arrowView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void setExpanded(boolean collapse) {
        super.setExpanded(collapse);
        if (this.arrowView == null) {
            return;
        }
        // A true argument turns the arrow to 180 degrees and false turns it to 0.
        if (collapse) {
            this.arrowView.setRotation(180);
        } else {
            this.arrowView.setRotation(0);
        }
    }

    public void bindGroup(final br.com.bradafen.model.ws.Group group, Context context) {
        String title = group.getTitle();
        titleText.setText(title);

        // The options view is shown only when the group has at least one action; with none, or
        // with a null list, it is hidden.
        if (optionsView != null && group.getActions() != null && group.getActions().size() > 0) {
            optionsView.setVisibility(View.VISIBLE);

            if (group.getActions() == null) {
                optionsView.setVisibility(View.GONE);
            }

            // The icon depends only on the action count. With 3 actions every pass sets
            // icon_dots_v, and with exactly 1 the single pass sets that action's own icon from
            // getIcon(context, false).
            for (int i = 0; i < group.getActions().size(); i++) {

                if (group.getActions() != null && group.getActions().size() > 1) {
                    optionsView.setText(optionsView.getResources().getString(R.string.icon_dots_v));
                }

                if (group.getActions() != null && group.getActions().size() == 1) {
                    optionsView.setText(group.getActions().get(i).getIcon(context, false));
                }
            }

            // A ClickDispatchListener built with 0, this holder and the group handles taps on the
            // options view.
            optionsView.setOnClickListener(new ClickDispatchListener(0, this, group));
        } else if (optionsView != null) {
            optionsView.setVisibility(View.GONE);
        }

        // TRATA COR DE BACKGROUND VINDA DA API.
        if (group.getBackground() != null && !group.getBackground().isEmpty()) {
            int color = Utils.parseColor(group.getBackground());
            header.setBackgroundColor(color);
        }

        if (group.getColor() != null && !group.getColor().isEmpty()) {
            titleText.setTextColor(Utils.parseColor(group.getColor()));
            if(arrowView != null) {
                arrowView.setTextColor(Utils.parseColor(group.getColor()));
            }
            if(optionsView != null) {
                optionsView.setTextColor(Utils.parseColor(group.getColor()));
            }
        }
    }
}
