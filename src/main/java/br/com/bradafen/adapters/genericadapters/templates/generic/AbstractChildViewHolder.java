/*
 * Base holder for child rows of an expandable RecyclerView. It passes the row view to the
 * library's ChildViewHolder, exposes public view slots for subclasses to fill, and requires each
 * subclass to implement bind with the item and three click listeners.
 */
package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.view.View;

import br.com.bradafen.model.ws.Item;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;

public abstract class AbstractChildViewHolder extends ChildViewHolder {
    /**
     * Nothing here assigns these fields, so each stays null unless a subclass stores a view in it.
     * Code that reads them cannot assume a given layout has every view.
     */
    public com.google.android.material.imageview.ShapeableImageView avatar;
    public android.widget.TextView descriptionText;
    public br.com.bradafen.widgets.TextViewPlus statusText;
    public androidx.cardview.widget.CardView statusCard;
    public androidx.cardview.widget.CardView card;
    public android.widget.TextView titleText;
    public android.widget.TextView subtitleText;
    public androidx.constraintlayout.widget.ConstraintLayout root;
    public br.com.bradafen.gui.views.ViewContentHtmlDetail contentHtml;
    public android.widget.ImageView icon;
    public android.widget.ImageView iconSecondary;
    public br.com.bradafen.gui.views.ViewContentHtmlDetail contentHtmlSecondary;
    public androidx.cardview.widget.CardView cardSecondary;
    public android.widget.TextView labelText;
    public android.widget.TextView priceText;
    public android.widget.TextView valueText;
    public br.com.bradafen.gui.views.CarrosselCViewPager pager;
    public android.view.View container;

    public abstract void bind(Item item, GenericItemListAdapter.OnItemClickListener onItemClickListener, GenericItemListAdapter.OnItemClickListener onItemClickListener2, GenericItemListAdapter.OnItemClickListener onItemClickListener3);

    public AbstractChildViewHolder(View itemView) {
        super(itemView);
    }
}
