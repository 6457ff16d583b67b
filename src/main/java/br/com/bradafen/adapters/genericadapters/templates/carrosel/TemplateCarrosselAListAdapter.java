/*
 * Binds carousel-style items in an expandable list: groups go to GroupViewHolder.bindGroup, and
 * each child item becomes a card whose detail texts are joined into one HTML page. The adapter
 * keeps style settings (shadow, stroke, stroke colour, corner radius) and the favourite mode, and
 * copies them into each ItemViewHolder when the holder is created. Binding then runs in a fixed
 * order: onBindChildViewHolder clears the views a recycled holder may still show, and
 * ItemViewHolder.bind fills in the HTML, the icon, the actions and favourite controls, the click
 * handlers and the background. All setters must run before the first holder is created, because
 * later changes never reach holders that already exist.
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

import androidx.cardview.widget.CardView;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.ViewContentHtmlDetail;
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

public class TemplateCarrosselAListAdapter extends GenericItemListAdapter {
    /**
     * Static, so every adapter instance shares it: setCompanyConf on any instance replaces the
     * value that bind passes to Utils.getHtmlHead for all of them.
     */
    public static CompanyInfo companyInfo;
    public Context context;
    /**
     * Copied into each holder, where bind calls equals on it, so setFavoriteKey must receive a
     * non-null value before holders are created; the value "favorite" keeps the star visible even
     * with no tertiary listener.
     */
    public String favoriteMode;
    public boolean strokeEnabled;
    public boolean shadowEnabled;
    public String strokeColor;
    /**
     * Passed straight to GradientDrawable.setCornerRadius and CardView.setRadius, which both take
     * pixels, not dp; a value of zero or less is replaced by 2 at bind time.
     */
    public int cornerRadius;

    public final void setFavoriteKey(String favoriteKey) { this.favoriteMode = favoriteKey; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCarrosselAListAdapter.companyInfo = companyInfo; }
    /**
     * shadowEnabled is read only in onCreateChildViewHolder, and the other three are copied there,
     * so calling this after holders exist leaves their cards unchanged.
     */
    public final void setCarouselAConf(boolean shadowEnabled, boolean strokeEnabled, String strokeColor, int cornerRadius) {
        this.shadowEnabled = shadowEnabled;
        this.strokeEnabled = strokeEnabled;
        this.strokeColor = strokeColor;
        this.cornerRadius = cornerRadius;
    }



    public TemplateCarrosselAListAdapter(String layout, List lista, int layoutResId, int secundaryLayoutResId, OnItemClickListener clickListener, OnItemClickListener longClickListener, OnItemClickListener onTerciaryClickListener, PageContentDTO dto) {
        super(layout, lista, layoutResId, secundaryLayoutResId, clickListener, longClickListener, onTerciaryClickListener, dto);
    }

    @Override
    public AbstractChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        // Inflates the layout id held in the inherited columns field; each lookup below is
        // optional, and a holder field stays null when the layout lacks that id.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(columns, viewGroup, false);
        ItemViewHolder itViewHolder = new ItemViewHolder(view);
        ItemViewHolder vHolder = itViewHolder;
        // Each holder gets its own list, which bind clears and refills on every bind, so recycled
        // holders do not keep detail HTML from earlier items.
        vHolder.detailHtmlList = new ArrayList();
        vHolder.favoriteMode = favoriteMode;
        vHolder.context = context;
        vHolder.strokeEnabled = strokeEnabled;
        vHolder.strokeColor = strokeColor;
        vHolder.cornerRadius = this.cornerRadius;

        if (view.findViewById(R.id.fieldactions) != null)
            vHolder.valueText = view.findViewById(R.id.fieldactions);
        // The icon, favourite label and background image start hidden, and bind makes each visible
        // only when the item has data or a listener for it.
        if (view.findViewById(R.id.fieldImg) != null){
            vHolder.icon = view.findViewById(R.id.fieldImg);
            vHolder.icon.setVisibility(View.GONE);
        }
        if (view.findViewById(R.id.tv_favorito) != null){
            vHolder.labelText = view.findViewById(R.id.tv_favorito);
            vHolder.labelText.setVisibility(View.GONE);
        }
        if (view.findViewById(R.id.img_background) != null){
            vHolder.iconSecondary = view.findViewById(R.id.img_background);
            vHolder.iconSecondary.setVisibility(View.GONE);
        }
        // The lookup of view_html_detail only happens when ll_container is present; bind later
        // reaches into this view's first child and that child's first child to find the HtmlView.
        if (view.findViewById(R.id.ll_container) != null)
            vHolder.contentHtml = (ViewContentHtmlDetail) view.findViewById(R.id.view_html_detail);
        if (view.findViewById(R.id.card_carrossel_a) != null)
            vHolder.cardView = view.findViewById(R.id.card_carrossel_a);
        if (view.findViewById(R.id.card_carrossel_a_shadow) != null)
            vHolder.shadowCardView = view.findViewById(R.id.card_carrossel_a_shadow);

        // shadowCardView is used without a null check, so the item layout (passed as
        // secundaryLayoutResId) must contain card_carrossel_a_shadow.
        if(shadowEnabled){
            // Elevation is in pixels: 8 when the shadow is on, 0 to remove it.
            vHolder.shadowCardView.setCardElevation(8.0f);
        }else{
            vHolder.shadowCardView.setCardElevation(0);
        }

        if (view.findViewById(R.id.fl_border) != null)
            vHolder.cardSecondary = view.findViewById(R.id.fl_border);

        return vHolder;
    }

    @Override
    public void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        // The cast assumes every parent item in the list is a Group.
        GroupViewHolder gvh = (GroupViewHolder) parentViewHolder;
        Group group = (Group) parentListItem;
        gvh.bindGroup(group, context);
    }

    @Override
    public void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object item) {
        AbstractChildViewHolder vHolder = (AbstractChildViewHolder) childViewHolder;
        Item it = (Item) item;
        // Holders are recycled, so the images are set to plain white and the texts cleared before
        // bind, in case the new item has no value for them.
        if (vHolder.icon != null){
            vHolder.icon.setImageResource(R.color.white);
        }
        if (vHolder.iconSecondary != null){
            vHolder.iconSecondary.setImageResource(R.color.white);
        }
        if (vHolder.titleText != null) {
            vHolder.titleText.setText("");
        }

        if (vHolder.subtitleText != null) {
            vHolder.subtitleText.setText("");
        }

        if (vHolder.descriptionText != null) {
            vHolder.descriptionText.setText("");
        }
        if (vHolder.priceText != null) {
            vHolder.priceText.setText("");
        }
        // The three listeners are the inherited ones; bind attaches them to the actions label, the
        // favourite star and the card.
        vHolder.bind(it, primaryClickListener, secondaryClickListener, tertiaryClickListener);
    }

    /**
     * Static nested holder, so it cannot read the adapter's fields; onCreateChildViewHolder copies
     * context, favourite mode and style settings into the public fields below.
     */
    public static class ItemViewHolder extends AbstractChildViewHolder {

        public ArrayList detailHtmlList;
        public String favoriteMode;
        /**
         * Serves two roles: a detail order of 0 marks a detail that is not an ordered text line,
         * and it is also the index of the only action when an item has exactly one.
         */
        public static final int DEFAULT_VALUE = 0;
        public CardView cardView;
        public Context context;
        public CardView shadowCardView;
        public boolean strokeEnabled;
        public String strokeColor;
        public int cornerRadius;


        public ItemViewHolder(View itemView) {
            super(itemView);
        }



        @Override
        public void bind(final Item item, final OnItemClickListener clickListener, final OnItemClickListener secundaryClickListener, final OnItemClickListener onTerciaryClickListener) {

            detailHtmlList.clear();

            // Falls back to the static companyInfo of NewMenuPrincipalActivity, not the adapter's,
            // and writes the colour into the item, so it stays set for later binds of the same
            // item.
            if (item.getColor() == null) {
                item.setColor(NewMenuPrincipalActivity.companyInfo.getColor());
            }
            //Adicionando detalhes html
            if (item.getDetails() != null) {
                for (Detail detail : item.getDetails()) {
                    if (detail != null) {
                        // Ordered details become centred 14px paragraphs in the item colour; each
                        // one except the last gets a trailing <br />. Example: with three details
                        // of order 1, 2 and 0, order 1 < 2 adds a break and order 2 does not.
                        if (detail.getOrder() != DEFAULT_VALUE) {
                            String html = "";
                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                html = "<div  " + "style='font-size:14px;color:" + item.getColor() + ";text-align:center'>" +
                                        "<p>" + detail.getValue() + "</p>" +
                                        "</div>" +
                                        "<br />";
                            } else {
                                html = "<div style='font-size:14px;color:" + item.getColor() + ";text-align:center'>" +
                                        "<p>" + detail.getValue() + "</p>" +
                                        "</div>";
                            }

                            detailHtmlList.add(html);
                        } else if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                            if (icon != null && !detail.getValue().equals("")) {
                                ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                icon.setVisibility(View.VISIBLE);

                                Glide.with(icon.getContext())
                                        .load(detail.getValue())
                                        .into(icon);

                            }
                        } else if (contentHtml != null && (detail.getValue() != null && !detail.getValue().equals(""))) {
                            String html = "";
                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                html = "<div  " + "style='font-size:14px;color:" + item.getColor() + ";text-align:center'>" +
                                        "<p>" + detail.getValue() + "</p>" +
                                        "</div>" +
                                        "<br />";
                            } else {
                                html = "<div style='font-size:14px;color:" + item.getColor() + ";text-align:center'>" +
                                        "<p>" + detail.getValue() + "</p>" +
                                        "</div>";
                            }
                            detailHtmlList.add(html);
                        }
                    }
                }
            }


            // Paragraphs are joined in detail-list order, not sorted by order, and wrapped in a
            // page whose head comes from Utils.getHtmlHead with the shared companyInfo and the
            // item colour.
            String finalHtml = "";
            for (Object obj : detailHtmlList) {
                finalHtml += obj;
            }
            finalHtml = "<html>" + Utils.getHtmlHead(context, TemplateCarrosselAListAdapter.companyInfo, item.getColor()) + "<body>" + finalHtml + "</body></html>";
            // Any failure while setting the HTML, including a null contentHtml or a different view
            // nesting, is caught and ignored, and the rest of bind still runs.
            try {
                ((HtmlView) ((LinearLayout) contentHtml.getChildAt(0)).getChildAt(0)).setHtml(finalHtml);
            } catch (Exception e) {
                String error = e.getMessage();
            }

            //Tratamento e evento para o menu de actions
            if (valueText != null) {
                if (item.getActions() != null && item.getActions().size() > 0) {
                    // Several actions show a vertical-dots icon; a single action shows its own
                    // icon, taken from the ActionRealm DTO.
                    if (item.getActions().size() > 1) {
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));

                    } else if (item.getActions().size() == 1) {
                        valueText.setText(((ActionRealm) item.getActions().get(DEFAULT_VALUE)).getDTO().getIcon(valueText.getContext(), false));
                    }

                    // The int argument differs for each target: 0 for the actions label, 1 for the
                    // favourite star and 2 for the whole card.
                    if (secundaryClickListener != null) {
                        valueText.setOnClickListener(
                                new CarrosselAClickListener(this, secundaryClickListener, item, 0)
                        );
                    }

                    valueText.setVisibility(View.VISIBLE);
                } else {
                    valueText.setVisibility(View.GONE);
                }
            }

            //Tratamento e evento para o icone de favoritar
            if (labelText != null) {
                // The star glyph and colour show the item's favourite state: a yellow full star or
                // a grey empty one.
                if (item.getIsFavorite()) {
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_yellow));
                } else {
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.cinza_inativo));

                }

                if (onTerciaryClickListener != null) {
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setOnClickListener(
                            new CarrosselAClickListener(this, onTerciaryClickListener, item, 1)
                    );
                } else {
                    labelText.setVisibility(View.GONE);
                }
                // Runs after the listener check, so in "favorite" mode the star is visible even
                // when there is no tertiary listener.
                if (favoriteMode.equals("favorite"))
                    labelText.setVisibility(View.VISIBLE);
            }

            //Configurando eventos de click do card
            if (clickListener != null && cardView != null) {
                cardView.setOnClickListener(
                        new CarrosselAClickListener(this, clickListener, item, 2)
                );
            }
            String backgroundImage = item.getBackground();
            boolean shouldShowStroke = strokeEnabled;

            // A background starting with "http" is loaded as an image into iconSecondary, then the
            // card gets a coloured stroke or only rounded corners, depending on strokeEnabled.
            if (item.getBackground() != null && (item.getBackground().startsWith("http"))) {
                backgroundImage = item.getBackground();
                try {
                    Glide.with(context)
                            .load(Uri.parse(backgroundImage))
                            .into(iconSecondary);

                    iconSecondary.setVisibility(View.VISIBLE);

                    GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.square_border, context.getTheme());
                    // mutate gives this holder its own copy of the square_border drawable state,
                    // so changing its stroke, colour or corners does not affect other views that
                    // use the same resource.
                    shape.mutate();

                    if (backgroundImage != null) {
                        if (shouldShowStroke) {
                            applyBorderWithColor(shape);
                        } else {
                            applyCornerRadius();
                        }
                    } else {
                        if (shouldShowStroke) {
                            applyWhiteBorder(shape);
                        } else {
                            applyWhiteCardBackground();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        String backgroundColor = null;


        // Only a background starting with "#" counts as a colour; for URLs, empty strings and
        // null, backgroundColor stays null.
        if (item.getBackground() != null && (!item.getBackground().isEmpty()) && item.getBackground().startsWith("#")) {
            backgroundColor = item.getBackground();
        }

        // Runs for every item, not only for colour backgrounds: it fills iconSecondary with a
        // plain shape in the parsed colour, and any exception is printed and skipped.
        try {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Utils.parseColor(backgroundColor));
                iconSecondary.setImageDrawable(shape);
            iconSecondary.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A colour background gets the stroke or rounded corners; without one, the card becomes
        // white, with a stroke when strokeEnabled is set.
        try {
            GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(R.drawable.square_border, context.getTheme());
            shape.mutate();

            if (backgroundColor != null) {
                if (shouldShowStroke) {
                    applyBorderWithColor(shape);
                } else {
                    applyCornerRadius();
                }
            } else {
                if (shouldShowStroke) {
                    applyWhiteBorder(shape);
                } else {
                    applyWhiteCardBackground();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws a 2-pixel stroke in strokeColor (white when null) on cardView's background and rounds
     * the inner and shadow cards. When cornerRadius is not positive, the field becomes 2 for this
     * holder's later binds, but this call leaves the shape's corners as the drawable defines them.
     */
    public void applyBorderWithColor(GradientDrawable shape) {
        if (cornerRadius > 0) {
            shape.setCornerRadius(cornerRadius);
            cardSecondary.setRadius(cornerRadius);
            shadowCardView.setRadius(cornerRadius);
        } else {
            // Writing the field, rather than a local, means every later bind of this holder takes
            // the positive branch with a radius of 2.
            cornerRadius = 2;
            cardSecondary.setRadius(cornerRadius);
            shadowCardView.setRadius(cornerRadius);
        }
        shape.setShape(GradientDrawable.RECTANGLE);
        String validColor = (strokeColor == null) ? "#fff" : strokeColor;
        shape.setStroke(2, Utils.parseColor(validColor));
        cardView.setBackground(shape);
        applyInnerMargins();
    }
    /**
     * Like applyBorderWithColor, but fills the shape with white and leaves the shadow card's
     * radius unchanged.
     */
    public void applyWhiteBorder(GradientDrawable shape) {
        shape.setColor(Color.WHITE);
        String validColor = (strokeColor == null) ? "#ffffff" : strokeColor;
        shape.setStroke(2, Utils.parseColor(validColor));
        if (cornerRadius > 0) {
            shape.setCornerRadius(cornerRadius);
            cardSecondary.setRadius(cornerRadius);
        } else {
            cornerRadius = 2;
            cardSecondary.setRadius(cornerRadius);
        }
        cardView.setBackground(shape);
        applyInnerMargins();
    }


    /**
     * Used when strokes are off: rounds the main, inner and shadow cards to the same radius and
     * leaves the background alone.
     */
    public void applyCornerRadius() {
        if(cornerRadius > 0){
            cardView.setRadius(cornerRadius);
            cardSecondary.setRadius(cornerRadius);
            shadowCardView.setRadius(cornerRadius);
        }else{
            cornerRadius = 2;
            cardView.setRadius(cornerRadius);
            cardSecondary.setRadius(cornerRadius);
            shadowCardView.setRadius(cornerRadius);
        }
    }

    /**
     * Used when the item has no colour background and strokes are off: the card turns white and
     * all three cards get the same radius.
     */
    public void applyWhiteCardBackground() {
        cardView.setCardBackgroundColor(Color.WHITE);
        if(cornerRadius > 0){
            cardView.setRadius(cornerRadius);
            cardSecondary.setRadius(cornerRadius);
            shadowCardView.setRadius(cornerRadius);
        }else{
            cornerRadius = 2;
            cardView.setRadius(cornerRadius);
            cardSecondary.setRadius(cornerRadius);
            shadowCardView.setRadius(cornerRadius);
        }
    }

    /**
     * Keeps the inner card's width and height but replaces its other layout params with a 2-pixel
     * margin on every side, matching the 2-pixel stroke drawn on cardView.
     */
    public void applyInnerMargins() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardSecondary.getLayoutParams().width, cardSecondary.getLayoutParams().height);
            params.setMargins(2, 2, 2, 2);
            cardSecondary.setLayoutParams(params);
        }
    }
}
