/*
 * Displays groups and their items in an expandable RecyclerView as carousel D cards. Group rows
 * are bound by GroupViewHolder.bindGroup. For item rows, onCreateChildViewHolder inflates the
 * cell, picks out the optional subviews it finds by id and hides most of them;
 * onBindChildViewHolder then blanks the recycled views and calls ItemViewHolder.bind to fill them.
 * bind draws the background from a URL or a "#" colour, turns the item's details into an HTML page
 * for an HtmlView, shows an action icon and a favourite star, and wires clicks to the three
 * OnItemClickListeners. favoriteMode and context are copied into each holder when it is created,
 * so setFavoriteKey and setContext must be called before rows are created; companyInfo is a static
 * shared by every instance.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.utils.RoundedCornersTransformation;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

public class TemplateCarrosselDListAdapter extends GenericItemListAdapter {

    /**
     * Copied into each ItemViewHolder at creation. bind compares it with "favorite" to force the
     * star visible, so it must be non-null whenever the layout has tv_favorito.
     */
    public String favoriteMode;
    public Context context;
    /**
     * Static, so setCompanyConf on one adapter changes the colour fallback and HTML head used by
     * every ItemViewHolder of every instance.
     */
    public static CompanyInfo companyInfo;

    public final void setFavoriteKey(String favoriteKey) { this.favoriteMode = favoriteKey; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCarrosselDListAdapter.companyInfo = companyInfo; }

    public TemplateCarrosselDListAdapter(String title, List items, int layout, int columns, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener, PageContentDTO pageContentDTO) {
        super(title, items, layout, columns, primaryClickListener, secondaryClickListener, tertiaryClickListener, pageContentDTO);
    }

    @Override
    public final void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) parentViewHolder;
        Group group = (Group)parentListItem;
        // The adapter's context, not the parent view's, is handed to the group binder, so it
        // reflects the last setContext call.
        groupViewHolder.bindGroup(group, context);
    }

    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object child) {
        final AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder)childViewHolder;
        Item item = (Item) child;
        // Recycled holders still show the previous item. Icons are reset to white and texts
        // emptied before bind runs, so fields the new item lacks do not keep old content.
        if (itemViewHolder.icon != null) {
            itemViewHolder.icon.setImageResource(R.color.white);
        }
        if (itemViewHolder.iconSecondary != null) {
            itemViewHolder.iconSecondary.setImageResource(R.color.white);
        }
        if (itemViewHolder.titleText != null) {
            itemViewHolder.titleText.setText("");
        }
        if (itemViewHolder.subtitleText != null) {
            itemViewHolder.subtitleText.setText("");
        }
        if (itemViewHolder.descriptionText != null) {
            itemViewHolder.descriptionText.setText("");
        }
        if (itemViewHolder.priceText != null) {
            itemViewHolder.priceText.setText("");
        }
        // bind receives all three listeners; which views become clickable depends on which of them
        // are non-null.
        itemViewHolder.bind(item, this.primaryClickListener, this.secondaryClickListener, this.tertiaryClickListener);
    }


    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // The cell layout is the resource id held in columns. It is inflated without attaching
        // because the RecyclerView adds the row itself.
        View cell = LayoutInflater.from(context).inflate(
                this.columns,
                parent, false);

        ItemViewHolder viewHolder = new ItemViewHolder(cell);
        // Each holder gets its own list, which is reused across binds and cleared at the start of
        // each one.
        viewHolder.detailHtmlList = new ArrayList<String>();
        // favoriteMode and context are copied now, so later setter calls reach only holders
        // created afterwards.
        viewHolder.favoriteMode = this.favoriteMode;
        viewHolder.context = this.context;

        // Every subview is optional: a layout lacking an id leaves the matching holder field
        // unset, and bind skips the related work wherever it checks for null.
        if (cell.findViewById(R.id.fieldactions) != null) {
            viewHolder.valueText = ((TextView) cell.findViewById(R.id.fieldactions));
        }

        if (cell.findViewById(R.id.fieldImg) != null) {
            viewHolder.icon = ((CircleImageView) cell.findViewById(R.id.fieldImg));
            // Icon, star, background and card start hidden; bind shows them only when the item or
            // the listeners call for them.
            viewHolder.icon.setVisibility(View.GONE);
        }

        if (cell.findViewById(R.id.tv_favorito) != null) {
            viewHolder.labelText = ((TextView) cell.findViewById(R.id.tv_favorito));

            viewHolder.labelText.setVisibility(View.GONE);
        }
        if (cell.findViewById(R.id.img_background) != null) {
            viewHolder.iconSecondary = ((ImageView) cell.findViewById(R.id.img_background));

            viewHolder.iconSecondary.setVisibility(View.GONE);
        }
        if (cell.findViewById(R.id.ll_container) != null) {
            // contentHtml is assigned only when the layout also contains ll_container.
            viewHolder.contentHtml = ((ViewContentHtmlDetail) cell.findViewById(R.id.view_html_detail));
        }

        if (cell.findViewById(R.id.card) != null) {
            viewHolder.card = ((CardView) cell.findViewById(R.id.card));
            viewHolder.card.setVisibility(View.GONE);
        }
        return viewHolder;
    }

    public static class ItemViewHolder extends AbstractChildViewHolder {

        public static final int DEFAULT_KIND = 0;
        public String favoriteMode;
        public Context context;
        /**
         * Holds the HTML fragments, one per shown detail, that bind joins into the page body.
         */
        public ArrayList detailHtmlList;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(final Item item,
                         final GenericItemListAdapter.OnItemClickListener primaryClickListener,
                         final GenericItemListAdapter.OnItemClickListener secondaryClickListener,
                         final GenericItemListAdapter.OnItemClickListener tertiaryClickListener) {

            // Cleared first because the holder is reused; otherwise fragments from the previously
            // bound item would be appended to this item's page.
            detailHtmlList.clear();
            if (iconSecondary != null) {
                iconSecondary.setVisibility(View.GONE);
                // The tag records which background this holder is waiting for. It is set even for
                // a null background, so a pending download for an earlier item no longer matches.
                iconSecondary.setTag(R.id.img_background, item != null ? item.getBackground() : null);
            }
            if (card != null) {
                card.setVisibility(View.GONE);
            }

            if (item != null) {
                if (item.getBackground() != null) {
                    // Remote backgrounds are loaded with corners rounded to carouselb_radius, and
                    // the card stays hidden until the image arrives.
                    if (item.getBackground().startsWith("http")) {
                        final String backgroundImage = item.getBackground();
                        Glide.with(context)
                                .load(Uri.parse(backgroundImage))
                                .transform(new RoundedCornersTransformation(context, (int)context.getResources().getDimension(R.dimen.carouselb_radius), 0, RoundedCornersTransformation.CornerType.ALL))
                                .placeholder(android.R.color.white)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // Glide may finish after the holder was rebound. If the
                                        // holder was bound to url a and then rebound to url b, the
                                        // tag is b when a arrives, so the stale image is dropped.
                                        if (!backgroundImage.equals(iconSecondary.getTag(R.id.img_background))) {
                                            return;
                                        }
                                        iconSecondary.setImageBitmap(((GlideBitmapDrawable) resource).getBitmap());
                                        iconSecondary.setVisibility(View.VISIBLE);
                                        card.setVisibility(View.VISIBLE);
                                    }
                                });
                    }

                    // A colour background becomes a rounded GradientDrawable. If parsing the
                    // colour throws, the exception is printed and the image view stays hidden.
                    if (item.getBackground().startsWith("#")) {
                        String backgroundColor = item.getBackground();
                        GradientDrawable shape = new GradientDrawable();

                        try {
                            shape.setCornerRadius(context.getResources().getDimension(R.dimen.carouselb_radius));
                            int color = Utils.parseColor(backgroundColor);
                            shape.setColor(color);
                            iconSecondary.setImageDrawable(shape);
                            iconSecondary.setVisibility(View.VISIBLE);
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }

                // Fallback colour: when the item has none and companyInfo has one, the item is
                // given NewMenuPrincipalActivity.companyInfo's colour. This changes the Item
                // itself, so later binds already see that colour.
                if (item.getColor() == null) {
                    if (companyInfo != null) {
                        if (companyInfo.getColor() != null) {
                            item.setColor(NewMenuPrincipalActivity.companyInfo.getColor());
                        }
                    }
                }
                String htmlEnd = "";
                try {
                    if (item.getDetails() != null) {
                        for (Detail detail : item.getDetails()) {
                            String htmlAux = "";
                            String empty = "";
                            if (detail != null) {
                                // A non-null detail with a non-zero order is always added as
                                // centred 14px text in the item colour, even when contentHtml is
                                // missing.
                                if (detail.getOrder() != 0) {
                                    // A fragment gets a trailing <br /> when its order is below
                                    // size - 1. With three details ordered 0, 1 and 2 the limit is
                                    // 2, so orders 0 and 1 get a break and order 2 does not.
                                    if (detail.getOrder() < (item.getDetails().size() - 1)) {
                                        htmlAux = "<div  style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div><br />";
                                        detailHtmlList.add(htmlAux);
                                    } else {
                                        htmlAux = "<div style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div>";
                                        detailHtmlList.add(htmlAux);
                                    }
                                } else{
                                    // An order-0 detail whose value starts with http is treated as
                                    // an image. It is loaded into the circular icon on a light
                                    // grey circle background and adds no HTML.
                                    if(detail.getValue() != null && detail.getValue().startsWith("http")){
                                        if (icon != null) {
                                            if (!detail.getValue().equals(empty)) {
                                                ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                                icon.setVisibility(View.VISIBLE);
                                                Context context = icon.getContext();

                                                Glide.with(context)
                                                        .load(detail.getValue())
                                                        .into(icon);
                                            }
                                        }
                                    }else {
                                        // Other order-0 values become HTML only when contentHtml
                                        // exists and the value is non-empty.
                                        if (contentHtml != null && detail.getValue() != null && !detail.getValue().equals(empty)) {
                                            if (detail.getOrder() < (item.getDetails().size() - 1)) {
                                                htmlAux = "<div  style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div><br />";
                                                detailHtmlList.add(htmlAux);
                                            } else {
                                                htmlAux = "<div style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div>";
                                                detailHtmlList.add(htmlAux);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }catch (Exception e){
                    // Any exception while reading details is rethrown unchecked, so it ends the
                    // bind instead of being ignored.
                    throw new RuntimeException(e);
                }

                ViewGroup viewGroup =  this.contentHtml;
                String color = item.getColor();
                for (Object obj : detailHtmlList) {
                    htmlEnd += obj.toString();
                }
                // The page wraps the joined fragments in a body after a head built from context,
                // companyInfo and the item colour. With no details the body is empty.
                String htmlView = "<html>" + Utils.getHtmlHead(context, companyInfo, color) + "<body>"+ htmlEnd + "</body></html>";

                try {
                    // contentHtml's first child must be a LinearLayout whose first child is the
                    // HtmlView. If contentHtml is null or the layout differs, the exception is
                    // caught and no HTML is shown.
                    HtmlView txtHtml = (HtmlView) ((LinearLayout) viewGroup.getChildAt(0)).getChildAt(0);
                    txtHtml.setHtml(htmlView);
                }catch(Exception ex){
                    String msg = ex.getMessage();
                }

                if (card != null) {
                    // Makes the card's own fill fully transparent (ARGB 0), leaving only the
                    // background image view's drawing visible.
                    card.setBackgroundColor(0x00000000);
                }

                if (valueText != null) {
                    // With several actions the card passes the tap to the secondary listener. With
                    // exactly one action the action's icon is shown and the card click is set only
                    // when secondaryClickListener is given.
                    if (item.getActions() != null && item.getActions().size() > 0) {

                       if(item.getActions().size() > 1){
                           if (secondaryClickListener != null) {
                               card.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       secondaryClickListener.onItemClick(item, ItemViewHolder.this);
                                   }
                               });
                           }

                       }else if(item.getActions().size() == 1) {
                           // The single action's icon text, taken from its DTO, is shown in
                           // valueText.
                           valueText.setText(item.getActions().get(0).getDTO().getIcon(valueText.getContext(), false));
                           if (secondaryClickListener != null) {
                               card.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       secondaryClickListener.onItemClick(item, ItemViewHolder.this);
                                   }
                               });
                           }
                       }
                       // valueText is shown whenever the item has at least one action and hidden
                       // otherwise.
                       valueText.setVisibility(View.VISIBLE);
                    }else{
                        valueText.setVisibility(View.GONE);
                    }

                }

                if (labelText != null) {
                    // The star glyph and colour come from resources: full and yellow for
                    // favourites, empty and grey otherwise.
                    if (item.getIsFavorite()) {
                        labelText.setText(itemView.getContext().getString(R.string.icon_star_full));
                        labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_yellow));
                    } else {
                        labelText.setText(itemView.getContext().getString(R.string.icon_star_empty));
                        labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.cinza_inativo));
                    }

                    // The star is clickable only when a tertiary listener is given; it reports the
                    // tap through CarrosselDClickListener with mode 0.
                    if (tertiaryClickListener != null) {
                        labelText.setVisibility(View.VISIBLE);
                        labelText.setOnClickListener(new CarrosselDClickListener(this, tertiaryClickListener, item, 0));
                    } else {
                        labelText.setVisibility(View.GONE);
                    }
                    // In "favorite" mode the star is shown even without a tertiary listener, but
                    // this bind then gives it no click listener.
                    if(favoriteMode.equals("favorite")){
                        labelText.setVisibility(View.VISIBLE);
                    }
                }

                if (primaryClickListener != null) {
                    // With a primary listener, the whole row reports taps through
                    // CarrosselDClickListener with mode 1.
                    itemView.setOnClickListener(new CarrosselDClickListener(this, primaryClickListener, item, 1));
                }
            }
        }
    }
}
