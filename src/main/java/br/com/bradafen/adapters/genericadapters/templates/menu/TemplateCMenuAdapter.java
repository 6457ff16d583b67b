/*
 * Binds the same kind of grouped, expandable menu list into a staggered grid as the B template.
 * Here each item card shows a single HTML view built from all its details, and a background that
 * can be a colour, an outline with rounded corners, or a remote image. Settings given to
 * setContext and setDynamicBg are copied into each ItemViewHolder when it is created. At bind
 * time, onBindChildViewHolder blanks the recycled views and calls ItemViewHolder.bind. bind builds
 * the text, styles the card through applyBackground and, for an http background, loads the image
 * into the icon view. The private static loadHtmlContent turns the text fragments into a page
 * using the class-wide companyInfo.
 */
package br.com.bradafen.adapters.genericadapters.templates.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

@SuppressWarnings("All")
public class TemplateCMenuAdapter extends GenericItemListAdapter {

    /**
     * Copied into each holder only once, at creation, so setContext must run before the list first
     * creates item views. applyBackground needs it to load the drawable.
     */
    public Context context;

    /**
     * When true, applyBackground draws a 2-pixel outline and puts the same drawable on both the
     * card and the frame.
     */
    public boolean useStroke;

    /**
     * Colour string passed to Utils.parseColor for the outline. When null, the outline falls back
     * to the item's colour, or to white when the item has none.
     */
    public String strokeColor;

    /**
     * Sets the card elevation when a holder is created: 12 when true, 1 when false.
     */
    public boolean highlighted;

    /**
     * Corner radius in pixels for the card and its drawable. It is applied only when greater than
     * 0, so 0 or a negative value keeps the default shape.
     */
    public int cornerRadius;

    /**
     * Static, so setCompanyConf on any instance changes it for every TemplateCMenuAdapter.
     * loadHtmlContent reads it for the page head.
     */
    public static CompanyInfo companyInfo;

    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCMenuAdapter.companyInfo = companyInfo; }
    /**
     * Sets the four background settings together. They reach only holders created after this call.
     */
    public final void setDynamicBg(boolean highlighted, boolean useStroke, String strokeColor, int cornerRadius) {
        this.highlighted = highlighted;
        this.useStroke = useStroke;
        this.strokeColor = strokeColor;
        this.cornerRadius = cornerRadius;
    }

    /**
     * Cria um adapter com suporte a grupos expansíveis
     *
     * @param title                 título do grupo
     * @param itemList              lista de grupos do adapter
     * @param resId                 id do layout do cabeçalho do grupo (-1 sem cabeçalho)
     * @param groupResId            id do layout dos itens
     * @param primaryClickListener  listener do click do item
     * @param favoriteClickListener listener de ação favoritar
     * @param detailClickListener   listener de ação ver detalhe
     */
    public TemplateCMenuAdapter(String title,
                                List itemList,
                                int resId,
                                int groupResId,
                                OnItemClickListener primaryClickListener,
                                OnItemClickListener favoriteClickListener,
                                OnItemClickListener detailClickListener,
                                PageContentDTO pageContent) {
        super(title, itemList, resId, groupResId, primaryClickListener, favoriteClickListener, detailClickListener, pageContent);
    }

    @Override
    public GroupViewHolder onCreateParentViewHolder(ViewGroup parent) {
        return createGroupViewHolder(parent);
    }

    @Override
    public GroupViewHolder createGroupViewHolder(ViewGroup parent) {
        // sem layout de grupo, usa um cabeçalho invisível
        int layoutResId = hasLayoutResId ? this.layoutResId : R.layout.item_header_invisivel;
        // attachToRoot is false because RecyclerView attaches item views itself. With no header
        // layout, the invisible header keeps a parent row in the list.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public AbstractChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // The item layout id is read from the inherited columns field, so every item holder of
        // this adapter inflates that one layout.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(columns, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(v);
        itemViewHolder.textLines = new ArrayList<String>();
        itemViewHolder.context = context;
        itemViewHolder.useStroke = useStroke;
        itemViewHolder.strokeColor = strokeColor;
        // Settings are copied here, so later changes through setDynamicBg do not affect holders
        // that already exist.
        itemViewHolder.cornerRadius = cornerRadius;
        if (v.findViewById(R.id.fl_back) != null) {
            FrameLayout fl = (FrameLayout) v.findViewById(R.id.fl_back);
            // frame and card2 are kept for applyBackground, which writes to both of them.
            itemViewHolder.frame = fl;
        }
        if (v.findViewById(R.id.card_menu) != null) {
            CardView fl = (CardView) v.findViewById(R.id.card_menu);
            itemViewHolder.card2 = fl;
        }
        // card2 is used here without a null check, so the item layout must contain card_menu.
        if (highlighted){
            itemViewHolder.card2.setCardElevation(12f);
        }else{
            itemViewHolder.card2.setCardElevation(1f);
        }
        if (v.findViewById(R.id.fieldImg) != null) {
            itemViewHolder.icon = (ImageView) v.findViewById(R.id.fieldImg);
        }
        if (v.findViewById(R.id.tv_favorito) != null) {
            itemViewHolder.labelText = (TextView) v.findViewById(R.id.tv_favorito);
            // The label is hidden once here, and binding does not touch it again.
            itemViewHolder.labelText.setVisibility(View.GONE);
        }
        if (v.findViewById(R.id.ll_container) != null) {
            // This template has only one HTML view, and it receives the text of every detail.
            itemViewHolder.contentHtml = (ViewContentHtmlDetail) v.findViewById(R.id.view_html_detail_menu_c);
        }

        return itemViewHolder;
    }

    @Override
    public void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, final ParentListItem parentListItem) {
        final GroupViewHolder groupViewHolder = (GroupViewHolder) parentViewHolder;
        final Group group = (Group) parentListItem;
        final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) groupViewHolder.itemView.getLayoutParams();
        // The cast assumes a StaggeredGridLayoutManager. Full span makes the group header fill a
        // whole row across all columns.
        layoutParams.setFullSpan(true);

        groupViewHolder.bindGroup(group, context);

    }

    @Override
    public void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object childListItem) {
        AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder) childViewHolder;
        Item item = (Item) childListItem;
        // Only this class's own holder type is bound; any other holder is left as it is.
        if (itemViewHolder instanceof ItemViewHolder) {

            // Holders are recycled, so the previous item's image and texts are cleared before the
            // new item is bound.
            if (itemViewHolder.icon != null) {
                itemViewHolder.icon.setImageResource(R.color.white);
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

            // The second and third listeners arrive in bind as favoriteClickListener and
            // detailClickListener.
            itemViewHolder.bind(item, primaryClickListener, secondaryClickListener, tertiaryClickListener);
        }
    }

    public static class ItemViewHolder extends AbstractChildViewHolder {

        public final static int viewType = 0;

        /**
         * Background layer behind the card. applyBackground sets it to the card's drawable or to
         * white, depending on the branch.
         */
        public FrameLayout frame;

        /**
         * Card whose elevation, click listener, colour and radius this template controls.
         */
        public CardView card2;

        /**
         * HTML fragments for contentHtml. The list is owned by the holder and rebuilt on every
         * bind.
         */
        public ArrayList<String> textLines;

        public Context context;

        public boolean useStroke;

        public String strokeColor;

        public int cornerRadius;

        public ItemViewHolder(View parent) {
            super(parent);
        }

        @Override
        public void bind(Item item, OnItemClickListener primaryClickListener, OnItemClickListener favoriteClickListener, OnItemClickListener detailClickListener) {
            // The list survives recycling, so it must be emptied before the new item's lines are
            // added.
            textLines.clear();

            // An item with no colour is not given a fallback here. The text lines use #444
            // instead, and loadHtmlContent receives null.
            if (item.getDetails() != null) {
                for (Detail detail : item.getDetails()) {
                    if (detail != null) {
                        if (detail.getOrder() == 0) {
                            // An order-0 value that starts with http is loaded with Glide into the
                            // icon, which is cast to CircleImageView and given a light grey circle
                            // background, and it adds no text.
                            if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                                if (icon != null) {
                                    if (!detail.getValue().equals("")) {
                                        ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                        icon.setVisibility(View.VISIBLE);
                                        Glide
                                                .with(icon.getContext())
                                                .load(detail.getValue())
                                                .into(icon);
                                    }
                                }
                            } else {
                                if (contentHtml != null && detail.getValue() != null && !detail.getValue().equals("")) {
                                    // Each detail whose order is below the last index is wrapped
                                    // in a font element with a trailing line break; the detail
                                    // whose order equals the last index is added as raw text.
                                    // Example: in a list of three details with orders 0, 1 and 2,
                                    // orders 0 and 1 are wrapped, and order 2 is added as it is.
                                    if (detail.getOrder() < item.getDetails().size() - 1) {
                                        textLines.add(new StringBuilder().append("<font color:").append(item.getColor() != null ? item.getColor() : "#444").append(">").append(detail.getValue()).append("</font><br />").toString());
                                    } else {
                                        textLines.add(detail.getValue());
                                    }
                                }

                            }
                        } else {
                            // Details of nonzero order follow the same wrapping rule, but without
                            // the contentHtml and empty-value checks used for order-0 text.
                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                textLines.add(new StringBuilder().append("<font color:").append(item.getColor() != null ? item.getColor() : "#444").append(">").append(detail.getValue()).append("</font><br />").toString());
                            } else {
                                textLines.add(detail.getValue());
                            }
                        }
                    }
                }
            }
            // All fragments go into the one HTML view in list order. With no fragments, the page
            // body is empty.
            loadHtmlContent(contentHtml,
                    textLines,
                    context,
                    item.getColor());
            // All card handling needs card2. Without it, neither the listener nor the background
            // is applied.
            if (card2 != null) {
                if (item.getActions() != null && item.getActions().size() > 0) {
                    // The listener is set only when the item has at least one action and a
                    // favorite listener exists.
                    if (favoriteClickListener != null) {
                        card2.setOnClickListener(new MenuItemClickListener(this, favoriteClickListener, item, 1));
                    }
                }
                // The card is styled first; an http background is then loaded into the icon view,
                // and a load failure runs applyBackground again, which hides the icon.
                applyBackground(item);
                // Only a background that starts with http is loaded as an image. applyBackground
                // ends by hiding the icon, which is why the icon is made visible again after it
                // has run.
                if (item.getBackground() != null && !item.getBackground().isEmpty() && item.getBackground().startsWith("http")) {
                    Uri backgroundUri = Uri.parse(item.getBackground());
                    icon.setVisibility(View.VISIBLE);
                    Glide
                            .with(context)
                            .load(backgroundUri)
                            .listener(new RequestListener<Uri, GlideDrawable>() {
                                // Both callbacks return false, which leaves Glide's own handling
                                // in place; on success, Glide sets the image into the icon.
                                @Override
                                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    applyBackground(item);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(icon);
                }
            }
        }

        /**
         * Styles card2 and frame from the item background, the outline setting and cornerRadius.
         * Only a background that starts with # counts as a colour. A null, empty, http or any
         * other string takes the white styles.
         */
        public void applyBackground(Item item) {
            try {
                String color = null;
                if (item.getBackground() != null && !item.getBackground().isEmpty() && item.getBackground().startsWith("#")) {
                    color = item.getBackground();
                }
                String cor = color;
                GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.square_border, context.getTheme());
                // Tells our GradientDrawable object to use specific values
                // in case another instance pollutes the default values
                gd.mutate();

                String color2 = this.strokeColor;

                // Colour with outline: the colour fills the drawable, and the corners are rounded
                // when cornerRadius > 0. A 2-pixel outline uses strokeColor, or the fill colour
                // when strokeColor is null. card2 and frame get the same drawable instance.
                // Example: "#00FF00", "#000000" and 8 give a green fill, a black outline and
                // 8-pixel corners.
                if (cor != null) {
                    if (useStroke) {
                        if (!color.isEmpty()) {
                            gd.setColor(Utils.parseColor(color));
                        }
                        if (cornerRadius > 0) {
                            gd.setCornerRadius(cornerRadius);
                        }
                        gd.setStroke(2, Utils.parseColor(color2 == null ? color : color2));
                        card2.setBackground(gd);
                        frame.setBackground(gd);
                    } else {
                        // Colour without outline: the drawable is not used. The card's own
                        // background colour and radius are set instead.
                        if (!color.isEmpty()) {
                            card2.setCardBackgroundColor(Utils.parseColor(cor));
                        }
                        if (cornerRadius > 0) {
                            card2.setRadius(cornerRadius);
                        }
                    }
                } else {
                    // No colour, with outline: the fill is white and the outline uses strokeColor,
                    // or white when that is null.
                    if (useStroke) {
                        gd.setColor(Color.WHITE);
                        gd.setStroke(2, Utils.parseColor(color2 == null ? "#ffffff" : color2));
                        if (cornerRadius > 0) {
                            gd.setCornerRadius(cornerRadius);
                        }
                        card2.setBackground(gd);
                        frame.setBackground(gd);
                    } else {
                        // No colour, no outline: frame turns white and card2 gets a white drawable
                        // with no outline. The card radius changes only when cornerRadius > 0.
                        frame.setBackgroundColor(Color.WHITE);
                        gd.setColor(Color.WHITE);
                        gd.setStroke(0, null);
                        if (cornerRadius > 0) {
                            gd.setCornerRadius(cornerRadius);
                            card2.setRadius(cornerRadius);
                        }
                        card2.setBackground(gd);
                    }
                }
                // This is the last step inside the try, so the icon is hidden only when every
                // earlier step succeeded. An unparsable colour or a null frame is printed and
                // leaves the icon's visibility as it was.
                icon.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Assembles the page the same way as the B template: fragments joined in order inside html, a
     * head from Utils.getHtmlHead with this class's companyInfo, and a centred body.
     */
    private static void loadHtmlContent(ViewContentHtmlDetail container, List<String> texts, Context context, String color) {
        String texto = "";
        for (String str : texts) {
            texto += str;
        }
        String content = new StringBuilder().append("<html>").append(Utils.getHtmlHead(context, companyInfo, color)).append("<body align=\"center\">").append(texto).append("</body></html>").toString();
        try {
            // The container's first child must be a LinearLayout whose first child is the
            // HtmlView. Any other shape, or a null container, throws here and is swallowed, so the
            // page is not set.
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(0);
            HtmlView htmlView = (HtmlView) linearLayout.getChildAt(0);
            htmlView.setHtml(content);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
