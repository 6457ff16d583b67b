/*
 * Renders grouped items as carousel cards whose background is either an image URL or a hex color,
 * with optional border, corner radius and elevation. The adapter keeps the card styling set
 * through its setters and copies it into each child holder when that holder is created, so the
 * setters must run before holders are inflated. On each bind the adapter first clears stale images
 * and texts from a recycled holder. The holder then styles the background, builds an HTML body
 * from the item's details, shows an actions glyph and a favorite star, and wires the three
 * listeners through CarrosselBClickListener with indices 0, 1 and 2.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

public class TemplateCarrosselBListAdapter extends GenericItemListAdapter {

    public Context context;
    /**
     * Copied into each holder; the value "favorite" keeps the star label visible even when no
     * tertiary listener is given.
     */
    public String favoriteMode;
    /**
     * Static, so a setCompanyConf call on any instance replaces the value seen by every instance.
     */
    public static CompanyInfo companyInfo;

    /**
     * These four styling values are read only in onCreateChildViewHolder, so holders already
     * created keep the old values.
     */
    public boolean withBorder;
    public boolean elevated;
    public String borderColor;
    /**
     * Holders replace a value of zero or less with 2 the first time they apply a radius.
     */
    public int cornerRadius;

    public final void setFavoriteKey(String favoriteKey) { this.favoriteMode = favoriteKey; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCarrosselBListAdapter.companyInfo = companyInfo; }
    /**
     * Affects only holders created after this call, because the values are copied at creation time
     * and not read again at bind.
     */
    public final void setCarouselBConf(boolean elevated, boolean withBorder, String borderColor, int cornerRadius) {
        this.elevated = elevated;
        this.withBorder = withBorder;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Until setCarouselBConf is called, the styling fields keep their Java defaults: false, null
     * and 0.
     */
    public TemplateCarrosselBListAdapter(String title, List groups, int layoutId, int groupId, GenericItemListAdapter.OnItemClickListener primaryClickListener, GenericItemListAdapter.OnItemClickListener secondaryClickListener, GenericItemListAdapter.OnItemClickListener tertiaryClickListener, PageContentDTO page) {
        super(title, groups, layoutId, groupId, primaryClickListener, secondaryClickListener, tertiaryClickListener, page);
    }

    /**
     * Group rows are drawn by GroupViewHolder with the adapter's context, which stays null until
     * setContext is called.
     */
    @Override
    public final void onBindParentViewHolder(GroupViewHolder holder, int parentPosition, ParentListItem parent) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        Group group = (Group) parent;

        groupViewHolder.bindGroup(group, context);
    }


    /**
     * Inflates the layout id held in columns and copies the adapter's styling into the new holder.
     * Each view lookup is guarded, so a layout that lacks some ids still yields a holder with
     * those fields left null.
     */
    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(columns, parent, false);

        ItemViewHolder holder = new ItemViewHolder(view);
        holder.detailHtmlList = new ArrayList<>();
        holder.favoriteMode = this.favoriteMode;
        holder.context = context;
        holder.hasBorder = withBorder;
        holder.borderColor = borderColor;
        holder.cornerRadius = cornerRadius;

        if (view.findViewById(R.id.fieldactions) != null){
            holder.valueText = view.findViewById(R.id.fieldactions);
        }

        // The avatar starts hidden; bind reveals it only for a detail with order 0 whose value
        // starts with "http".
        if (view.findViewById(R.id.fieldImg) != null) {
            holder.icon = (CircleImageView) view.findViewById(R.id.fieldImg);
            holder.icon.setVisibility(View.GONE);
        }

        // The star starts hidden; bind decides its visibility from the listeners and favoriteMode.
        if (view.findViewById(R.id.tv_favorito) != null) {
            holder.labelText = view.findViewById(R.id.tv_favorito);
            holder.labelText.setVisibility(View.GONE);
        }

        if (view.findViewById(R.id.img_background) != null) {
            holder.iconSecondary = view.findViewById(R.id.img_background);
        }

        if (view.findViewById(R.id.img_background) != null) {
            RelativeLayout relativeLayout = view.findViewById(R.id.rl_container);
        }

        // bind reaches the HtmlView as the first child of the first child of contentHtml.
        if (view.findViewById(R.id.ll_container) != null) {
            holder.contentHtml = view.findViewById(R.id.view_html_detail);
        }

        if (view.findViewById(R.id.card_carrossel_b) != null) {
            holder.cardView = view.findViewById(R.id.card_carrossel_b);
        }

        if (view.findViewById(R.id.card_carrossel_b_shadow) != null) {
            holder.shadowCardView = view.findViewById(R.id.card_carrossel_b_shadow);
        }

        if (view.findViewById(R.id.fl_border) != null) {
            holder.cardSecondary = view.findViewById(R.id.fl_border);
        }

        // Elevation is set once here, 6 when elevated and 1 otherwise; shadowCardView is used
        // without a null check, so the layout is expected to contain card_carrossel_b_shadow.
        if (elevated) {
            holder.shadowCardView.setCardElevation(6.0f);
        } else {
            holder.shadowCardView.setCardElevation(1.0f);
        }
        return holder;
    }

    /**
     * Holders are recycled, so images are reset to the white color resource and texts emptied
     * before bind, keeping the previous item's content from showing when the new item lacks it.
     */
    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder holder, int childPosition, Object child) {
        AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder) holder;
        Item item = (Item) child;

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

        // bind receives the three listeners kept by the superclass; the holder itself stores none
        // of them.
        itemViewHolder.bind(item, this.primaryClickListener, this.secondaryClickListener, this.tertiaryClickListener);
    }

    public static class ItemViewHolder extends AbstractChildViewHolder {
        /**
         * Used twice to reach the HtmlView: the first child of contentHtml, then the first child
         * of that LinearLayout.
         */
        public static final int DEFAULT_INDEX = 0;
        public String favoriteMode;
        public Context context;
        /**
         * Raw list of HTML fragments built per bind; it is cleared at the start of bind so a
         * recycled holder does not keep the previous item's details.
         */
        public ArrayList detailHtmlList;
        public boolean hasBorder;
        public int cornerRadius;
        public String borderColor;

        public CardView cardView;
        public CardView shadowCardView;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        public final void bind(Item item, GenericItemListAdapter.OnItemClickListener primaryClickListener, GenericItemListAdapter.OnItemClickListener secondaryClickListener, GenericItemListAdapter.OnItemClickListener tertiaryClickListener) {
            detailHtmlList.clear();

            // A value starting with "http" loads as an image, one starting with "#" paints a solid
            // color, and a null value falls back to "#FFF". A non-null value matching neither
            // prefix leaves the background as it was.
            if (item.getBackground() != null) {

                if (item.getBackground().startsWith("http")) {
                    String backgroundUrl = item.getBackground();
                    try {
                        Glide.with(context)
                                .load(Uri.parse(backgroundUrl))
                                .into(iconSecondary);

                        iconSecondary.setVisibility(View.VISIBLE);

                        // mutate gives this holder its own drawable state, so stroke and radius
                        // changes do not reach other views using the same square_border resource.
                        GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.square_border, context.getTheme());
                        bgShape.mutate();

                        if (backgroundUrl != null){
                            // With a border, the stroked drawable becomes the cardView background;
                            // without one, only the corner radius is applied to the cards.
                            if (hasBorder) {
                                applyStrokeDrawable(bgShape);
                            } else {
                                applyRadius();
                            }
                        } else {
                            if (hasBorder){
                                applySolidDrawable(bgShape);
                            } else {
                                applyWhiteBackground();
                            }
                        }

                    } catch (Exception e) {
                        // Failures while loading or styling are only printed; bind goes on to the
                        // details.
                        e.printStackTrace();
                    }
                }

                if (item.getBackground().startsWith("#")) {
                    setBackgroundFromColor(item.getBackground());
                }
            } else { // no background given: fall back to white
                setBackgroundFromColor("#FFF");
            }

            // Writes the company color into the item itself, so later binds of the same item find
            // a color already set.
            if (item.getColor() == null) {
                item.setColor(NewMenuPrincipalActivity.companyInfo.getColor());
            }

            try {
                if (item.getDetails() != null) {
                    // Details with order other than 0 become text fragments. Any fragment whose
                    // order is below size minus one gets a trailing line break. With orders 0, 1
                    // and 2 (size 3), order 1 gets the break and order 2 does not.
                    for (Detail detail : item.getDetails()) {
                        if (detail != null) {
                            if (detail.getOrder() != 0) {
                                if (detail.getOrder() < item.getDetails().size() - 1) {
                                    detailHtmlList.add("<div  style='font-size:14px;color:" + item.getColor() + ";text-align:left'><p>" + detail.getValue() + "</p></div><br />");
                                } else {
                                    detailHtmlList.add("<div style='font-size:14px;color:" + item.getColor() + ";text-align:left'><p>" + detail.getValue() + "</p></div>");
                                }
                            } else {
                                // An order-0 detail whose value starts with "http" becomes the
                                // avatar image. Any other order-0 value is added as text, but only
                                // when contentHtml exists.
                                if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                                    if (icon != null) {
                                        if (!detail.getValue().equals("")) {
                                            ((CircleImageView)icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                            icon.setVisibility(View.VISIBLE);
                                            Context context = icon.getContext();
                                            Glide.with(context)
                                                    .load(detail.getValue()) // load the image from the URL
                                                    .into(icon); // set the image to the icon imageview
                                        }
                                    }
                                } else {
                                    if (contentHtml != null) {
                                        if (detail.getValue() != null && !detail.getValue().equals("")) {
                                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                                detailHtmlList.add("<div  style='font-size:14px;color:" + item.getColor() + ";text-align:left'><p>" + detail.getValue() + "</p></div><br />");
                                            } else {
                                                detailHtmlList.add("<div style='font-size:14px;color:" + item.getColor() + ";text-align:left'><p>" + detail.getValue() + "</p></div>");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // An exception stops the remaining details; fragments already added are still
                // rendered.
                e.printStackTrace();
            }

            ViewGroup parent = (ViewGroup) contentHtml;
            String color = item.getColor();

            // Fragments are joined in the iteration order of getDetails, not sorted by order, then
            // wrapped with the head from Utils.getHtmlHead using the item's color.
            String html = "";
            for (String s : (ArrayList<String>) detailHtmlList) {
                html = html + s;
            }
            html = "<html>" + Utils.getHtmlHead(context, companyInfo, color) + "<body>" + html + "</body></html>";
            try {
                // If contentHtml is null or its children are not a LinearLayout holding an
                // HtmlView, the exception is swallowed and no HTML is set.
                HtmlView htmlView = (HtmlView) ((LinearLayout) parent.getChildAt(DEFAULT_INDEX)).getChildAt(DEFAULT_INDEX);
                htmlView.setHtml(html);
            } catch (Exception e) {
                e.getMessage();
            }
            if (valueText != null) {
                // Two or more actions show the vertical-dots glyph. Exactly one shows that
                // action's own icon. No actions hides the label.
                if (item.getActions() != null && item.getActions().size() > 0) {
                    if (item.getActions().size() > 1) {
                        valueText.setText((valueText.getResources().getString(R.string.icon_dots_v)));
                    } else if (item.getActions().size() == 1) {
                        ActionRealm action = (ActionRealm) item.getActions().get(0);
                        valueText.setText(action.getDTO().getIcon(valueText.getContext(), false));
                    }

                    // Tapping the actions label reports index 0 to the secondary listener.
                    if (secondaryClickListener != null) {
                        valueText.setOnClickListener(
                                new CarrosselBClickListener(this, secondaryClickListener, item, 0));
                    }

                    try {
                        // Color fallback chain: item color, then companyInfo's default text color,
                        // then its base font color, then its main color. A parse failure is
                        // printed and the previous color stays.
                        valueText.setTextColor(
                                Utils.parseColor(item.getColor() != null ? item.getColor() : companyInfo.getColorBaseTextDefault() != null ? companyInfo.getColorBaseTextDefault() : companyInfo.getColorBaseFont() != null ? companyInfo.getColorBaseFont() : companyInfo.getColor())
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    valueText.setVisibility(View.VISIBLE);
                } else {
                    valueText.setVisibility(View.GONE);
                }
            }

            if (labelText != null) {
                // The star is full and yellow for favorites, and empty and gray otherwise.
                if (item.getIsFavorite()) {
                    labelText.setText(this.itemView.getResources().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getResources().getColor(R.color.favorite_yellow));
                } else {
                    labelText.setText(this.itemView.getResources().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getResources().getColor(R.color.cinza_inativo));
                }

                // Index 1 goes to the tertiary listener; without one the star is hidden, unless
                // the favoriteMode check below shows it again.
                if (tertiaryClickListener != null) {
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setOnClickListener(
                            new CarrosselBClickListener(this, tertiaryClickListener, item, 1));
                } else {
                    labelText.setVisibility(View.GONE);
                }

                if (favoriteMode.equals("favorite"))
                    labelText.setVisibility(View.VISIBLE);
            }

            // A tap anywhere on the card reports index 2 to the primary listener.
            if (primaryClickListener != null) {
                CarrosselBClickListener carrosselBClickListener = new CarrosselBClickListener(this, primaryClickListener, item, 2);
                cardView.setOnClickListener(carrosselBClickListener);
            }
        }

        /**
         * A positive radius rounds the drawable, cardSecondary and shadowCardView. Otherwise the
         * field is set to 2 for this holder and only the two cards are rounded, not the drawable.
         * The drawable gets a 2-pixel stroke in borderColor, or white when none is set, and
         * becomes the cardView background before margins are applied.
         */
        public final void applyStrokeDrawable(GradientDrawable bgShape){
            if (cornerRadius > 0) {
                bgShape.setCornerRadius(cornerRadius);
                cardSecondary.setRadius(cornerRadius);
                shadowCardView.setRadius(cornerRadius);
            } else {
                cornerRadius = 2;
                cardSecondary.setRadius(cornerRadius);
                shadowCardView.setRadius(cornerRadius);
            }

            if (borderColor != null) {
                bgShape.setStroke(2, Utils.parseColor(borderColor));
            } else {
                bgShape.setStroke(2, Utils.parseColor("#fff"));
            }

            cardView.setBackground(bgShape);
            applyMargins();
        }

        /**
         * Fills the drawable white with a 2-pixel stroke in borderColor or white. The radius goes
         * to the drawable and cardSecondary only, with 2 used when the radius is not positive,
         * then margins are applied.
         */
        public final void applySolidDrawable(GradientDrawable bgShape){
            bgShape.setColor(Color.WHITE);

            if (borderColor != null) {
                bgShape.setStroke(2, Utils.parseColor(borderColor));
            } else {
                bgShape.setStroke(2, Utils.parseColor("#ffffff"));
            }

            if (cornerRadius > 0) {
                bgShape.setCornerRadius(cornerRadius);
                cardSecondary.setRadius(cornerRadius);
            } else {
                cornerRadius = 2;
                cardSecondary.setRadius(cornerRadius);
            }

            applyMargins();
        }

        /**
         * Gives the same radius to all three cards. A non-positive radius is stored as 2, so every
         * later call on this holder uses 2.
         */
        public final void applyRadius(){
            if (cornerRadius > 0) {
                cardView.setRadius(cornerRadius);
                cardSecondary.setRadius(cornerRadius);
                shadowCardView.setRadius(cornerRadius);
            } else {
                cornerRadius = 2;
                cardView.setRadius(cornerRadius);
                cardSecondary.setRadius(cornerRadius);
                shadowCardView.setRadius(cornerRadius);
            }
        }

        /**
         * Paints the card white and rounds all three cards like applyRadius.
         */
        public final void applyWhiteBackground() {
            cardView.setCardBackgroundColor(Color.WHITE);
            if (cornerRadius > 0) {
                cardView.setRadius(cornerRadius);
                cardSecondary.setRadius(cornerRadius);
                shadowCardView.setRadius(cornerRadius);
            } else {
                cornerRadius = 2;
                cardView.setRadius(cornerRadius);
                cardSecondary.setRadius(cornerRadius);
                shadowCardView.setRadius(cornerRadius);
            }
        }

        /**
         * The first block paints iconSecondary with a solid drawable of the given hex color. The
         * second repeats bind's border or radius choice. They are separate try blocks, so a
         * failure while painting does not skip the border styling.
         */
        public final void setBackgroundFromColor(String backgroundColor) {
            try {
                GradientDrawable colorDrawable = new GradientDrawable();

                colorDrawable.setColor(Utils.parseColor(backgroundColor));

                iconSecondary.setImageDrawable(colorDrawable);
                iconSecondary.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                GradientDrawable bgShape = (GradientDrawable) context.getResources().getDrawable(R.drawable.square_border, context.getTheme());
                bgShape.mutate();
                if (backgroundColor != null){
                    if (hasBorder){
                        applyStrokeDrawable(bgShape);
                    } else {
                        applyRadius();
                    }
                } else {
                    if (hasBorder){
                        applySolidDrawable(bgShape);
                    } else {
                        applyWhiteBackground();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Rebuilds FrameLayout params from cardSecondary's current width and height with a 2-pixel
         * margin on every side. This replaces any other settings in its previous params, and the
         * parent is expected to be a FrameLayout.
         */
        public final void applyMargins() {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardSecondary.getLayoutParams().width, cardSecondary.getLayoutParams().height);
            params.setMargins(2, 2, 2, 2);
            cardSecondary.setLayoutParams(params);
        }
    }
}
