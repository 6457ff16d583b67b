/*
 * Binds a grouped, expandable list of menu items into a staggered grid. Each group header spans
 * the full width, and each item is a card with an optional remote icon, HTML text built from the
 * item's details, and a status card whose background comes from the item's colours. The adapter
 * keeps display settings and copies them into each ItemViewHolder when the holder is created. At
 * bind time, onBindChildViewHolder blanks the recycled views and then ItemViewHolder.bind fills
 * them. HTML reaches the screen only through the static loadHtmlContent, which wraps the fragments
 * in a page whose head is built from Utils.getHtmlHead and the class-wide companyInfo.
 */
package br.com.bradafen.adapters.genericadapters.templates.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import br.com.bradafen.gui.NewMenuPrincipalActivity;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.html.htmlview.HtmlView;

@SuppressWarnings("All")
public class TemplateBMenuAdapter extends GenericItemListAdapter {

    /**
     * Given to every child holder and to group binding. It is copied into each holder only once,
     * in onCreateChildViewHolder, so setContext must run before the list first creates item views;
     * a later call reaches only holders created after it.
     */
    public Context context;

    /**
     * When true, the status card background gets a 2-pixel outline. Like context, it is copied
     * into each holder at creation.
     */
    public boolean useStroke;

    /**
     * Colour string passed to Utils.parseColor for the outline. When null, the outline takes the
     * item's background colour, or white if the item has no background.
     */
    public String strokeColor;

    /**
     * Chooses the status card elevation when a holder is created: 8 when true, 2 when false.
     */
    public boolean highlighted;

    /**
     * Static, so setCompanyConf on any instance changes it for every TemplateBMenuAdapter. The
     * static loadHtmlContent reads it to build the HTML head.
     */
    public static CompanyInfo companyInfo;

    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateBMenuAdapter.companyInfo = companyInfo; }
    /**
     * Sets the three display settings together. The values reach only holders created after this
     * call.
     */
    public final void setMenuBConf(boolean highlighted, boolean useStroke, String strokeColor) {
        this.highlighted = highlighted;
        this.useStroke = useStroke;
        this.strokeColor = strokeColor;
    }

    /**
     * Cria um adapter com suporte a grupos expansíveis
     *
     * @param title              título do grupo
     * @param itemList           lista de grupos do adapter
     * @param resId              id do layout do cabeçalho do grupo (-1 sem cabeçalho)
     * @param groupResId         id do layout dos itens
     * @param primaryClickListener listener do click do item
     * @param favoriteClickListener listener de ação favoritar
     * @param detailClickListener listener de ação ver detalhe
     */
    public TemplateBMenuAdapter(String title,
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
        // Header holders are built only through createGroupViewHolder.
        return createGroupViewHolder(parent);
    }

    @Override
    public GroupViewHolder createGroupViewHolder(ViewGroup parent) {
        // sem layout de grupo, usa um cabeçalho invisível
        int layoutResId = hasLayoutResId ? this.layoutResId : R.layout.item_header_invisivel;
        // hasLayoutResId and layoutResId are inherited fields. attachToRoot is false because
        // RecyclerView attaches item views itself.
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
        // Each holder gets its own list, which bind clears and refills every time.
        itemViewHolder.textLines = new ArrayList<String>();
        itemViewHolder.context = context;
        itemViewHolder.useStroke = useStroke;
        itemViewHolder.strokeColor = strokeColor;
        if (v.findViewById(R.id.fl_back) != null) {
            FrameLayout fl = (FrameLayout) v.findViewById(R.id.fl_back);
        }
        if (v.findViewById(R.id.card_menu) != null) {
            CardView fl = (CardView) v.findViewById(R.id.card_menu);
        }
        // Each view is looked up by id and left null when the layout does not contain it. The bind
        // code checks the icon and the HTML views for null before using them.
        if (v.findViewById(R.id.fieldImg) != null) {
            itemViewHolder.icon = (ImageView) v.findViewById(R.id.fieldImg);
        }
        if (v.findViewById(R.id.tv_favorito) != null) {
            itemViewHolder.labelText = (TextView) v.findViewById(R.id.tv_favorito);
            // The label is hidden once here, and binding does not touch it again.
            itemViewHolder.labelText.setVisibility(View.GONE);
        }
        if (v.findViewById(R.id.fab) != null) {
            itemViewHolder.statusCard = (CardView) v.findViewById(R.id.fab);

        }
        // Elevation is fixed per holder from highlighted at creation time. Changing highlighted
        // later does not affect holders that already exist.
        if (highlighted){
            itemViewHolder.statusCard.setCardElevation(8);
        }else{
            itemViewHolder.statusCard.setCardElevation(2);
        }
        if (v.findViewById(R.id.ll_container) != null) {
            // The primary HTML view receives the text of order-0 details, and the secondary view
            // receives the other details.
            itemViewHolder.contentHtml = (ViewContentHtmlDetail) v.findViewById(R.id.view_html_detail_menu_b);
        }
        if (v.findViewById(R.id.ll_container) != null) {
            itemViewHolder.contentHtmlSecondary = (ViewContentHtmlDetail) v.findViewById(R.id.view_html_detail_menu_b2);
        }

        return itemViewHolder;
    }

    @Override
    public void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, final ParentListItem parentListItem) {
        final GroupViewHolder groupViewHolder = (GroupViewHolder) parentViewHolder;
        final Group group = (Group) parentListItem;
        // The cast assumes the list uses a StaggeredGridLayoutManager. Full span makes the group
        // header take a whole row across all columns instead of a single cell.
        final StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) groupViewHolder.itemView.getLayoutParams();
        layoutParams.setFullSpan(true);

        groupViewHolder.bindGroup(group, context);

    }

    @Override
    public void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object childListItem) {
        AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder) childViewHolder;
        Item item = (Item) childListItem;
        // Only this class's own holder type is bound; any other AbstractChildViewHolder is left as
        // it is.
        if (itemViewHolder instanceof ItemViewHolder) {

            // Holders are recycled, so the previous item's image and texts are cleared first. The
            // icon shows the plain white colour resource until bind loads a new image.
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

        public ArrayList<String> textLines;

        public Context context;

        public boolean useStroke;

        public String strokeColor;

        public ItemViewHolder(View parent) {
            super(parent);
        }

        @Override
        public void bind(Item item, OnItemClickListener primaryClickListener, OnItemClickListener favoriteClickListener, OnItemClickListener detailClickListener) {
            // The list belongs to the holder and survives recycling, so it must be emptied before
            // the new item's lines are added.
            textLines.clear();

            // An item without a colour takes the company colour from NewMenuPrincipalActivity. The
            // value is written back into the item, so later binds of the same item skip this step.
            if (item.getColor() == null) {
                item.setColor(NewMenuPrincipalActivity.companyInfo.getColor());
            }
            // Loading an empty list first resets the secondary view to an empty page. A recycled
            // holder then does not keep the previous item's secondary text when this item has no
            // details of nonzero order.
            loadHtmlContent(contentHtmlSecondary, new ArrayList<String>(), context, item.getColor());

            if (item.getDetails() != null) {
                for (Detail detail : item.getDetails()) {
                    if (detail != null) {
                        if (detail.getOrder() == 0) {
                            // An order-0 value that starts with http is treated as an image
                            // address. It is loaded with Glide into the icon, which is cast to
                            // CircleImageView and given a light grey circle background, and it
                            // adds no text line.
                            if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                                if (icon != null) {
                                    if (!detail.getValue().isEmpty()) {
                                        ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                        icon.setVisibility(View.VISIBLE);
                                        Glide
                                                .with(icon.getContext())
                                                .load(detail.getValue())
                                                .into(icon);
                                    }
                                }
                            } else {
                                if (contentHtml != null && detail.getValue() != null && !detail.getValue().isEmpty()) {
                                    // Because order is 0 here, a line break is added exactly when
                                    // the item has more than one detail. With three details the
                                    // test 0 < 2 holds; with one detail 0 < 0 fails and the line
                                    // has no break. #444 is used only if the item colour is still
                                    // null.
                                    if (detail.getOrder() < item.getDetails().size() - 1) {
                                        textLines.add(new StringBuilder("<i style='color:").append(item.getColor() != null ? item.getColor() : "#444").append("'>").append(detail.getValue()).append("</i></br>").toString());
                                    } else {
                                        textLines.add(new StringBuilder("<i style='color:").append(item.getColor() != null ? item.getColor() : "#444").append("'>").append(detail.getValue()).append("</i>").toString());
                                    }
                                }

                            }
                        }else{
                            // Each call sends the secondary view a complete page holding only this
                            // detail. When several details have nonzero order, the view gets the
                            // one that comes last in the list last. The order test chooses between
                            // the two tag forms.
                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                loadHtmlContent(contentHtmlSecondary,
                                        Collections.singletonList(new StringBuilder("<center><div style='font-size:14px;color:")
                                                        .append(item.getColor() != null ? item.getColor() : "#444")
                                                        .append("'>")
                                                        .append(detail.getValue())
                                                        .append("</p>")
                                                        .toString()
                                                ),
                                        context,
                                        item.getColor());

                            } else {
                                loadHtmlContent(contentHtmlSecondary,
                                        Collections.singletonList(new StringBuilder("<p style='font-size:14px;color:")
                                                        .append(item.getColor() != null ? item.getColor() : "#444")
                                                        .append("'>")
                                                        .append(detail.getValue())
                                                        .append("</div>")
                                                        .toString()
                                                ),
                                        context,
                                        item.getColor());
                            }
                        }
                    }
                }
            }
            // The primary view gets all collected lines joined in list order. With no order-0
            // text, it receives a page with an empty body.
            loadHtmlContent(contentHtml,
                    textLines,
                    context,
                    item.getColor());
            // Every step from loading the drawable to setting the status card background sits
            // inside one try. An exception is printed and skips the rest of the background steps,
            // but the click and visibility handling below still runs.
            try {
                // The cast assumes that circle_white is a shape drawable.
                GradientDrawable gd = (GradientDrawable) context.getResources().getDrawable(R.drawable.circle_white, context.getTheme());
                // Tells our GradientDrawable object to use specific values
                // in case another instance pollutes the default values
                gd.mutate();
                String color = item.getBackground();
                String strokeColor = this.strokeColor;
                boolean useStroke = this.useStroke;
                // With a background string present, a non-empty value becomes the fill. With the
                // outline on, the outline uses strokeColor, or the background when strokeColor is
                // null. Example: background "#FF0000", useStroke true and strokeColor null give a
                // red fill with a red 2-pixel outline.
                if (color!=null) {
                    if (useStroke) {
                        if (!item.getBackground().isEmpty()) {
                            gd.setColor(Utils.parseColor(item.getBackground()));
                        }
                        gd.setStroke(2, Utils.parseColor(strokeColor == null ? item.getBackground() : strokeColor));
                        statusCard.setBackground(gd);
                    } else {
                        // Without an outline, an empty background string leaves the status card
                        // with whatever background it had from its previous bind.
                        if (!item.getBackground().isEmpty()) {
                            gd.setColor(Utils.parseColor(item.getBackground()));
                            gd.setStroke(0, Color.WHITE);
                            statusCard.setBackground(gd);
                        }
                    }
                // fundo não preenchido
                }else {
                    // No background: with the outline on, the fill is white and the outline uses
                    // strokeColor, or white when that is null; without the outline, only the card
                    // colour is set to white.
                    if (useStroke) {
                        gd.setColor(Color.WHITE);
                        gd.setStroke(2, Utils.parseColor(strokeColor == null ? "#ffffff" : strokeColor));
                        statusCard.setBackground(gd);
                    } else {
                        statusCard.setCardBackgroundColor(Color.WHITE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (statusCard != null) {
                // The status card is shown only for items with at least one action. Its click
                // listener is installed only when a favorite listener is also present.
                if (item.getActions() != null && item.getActions().size() > 0) {
                    if (favoriteClickListener != null) {
                        statusCard.setOnClickListener(new MenuItemClickListener(this, favoriteClickListener, item, 0));
                    }

                    statusCard.setVisibility(View.VISIBLE);
                } else {
                    statusCard.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Joins the fragments in order and wraps them as a full page: html, the head from
     * Utils.getHtmlHead built from the context, the static companyInfo and the colour, then a
     * centred body. Example: the fragments "<i>a</i></br>" and "<i>b</i>" give "<html>" + head +
     * "<body align=\"center\"><i>a</i></br><i>b</i></body></html>".
     */
    public static void loadHtmlContent(ViewContentHtmlDetail container, List<String> texts, Context context, String color) {
        String texto = "";
        for (String str : texts) {
            texto += str;
        }
        String content = new StringBuilder().append("<html>").append(Utils.getHtmlHead(context, companyInfo, color)).append("<body align=\"center\">").append(texto).append("</body></html>").toString();
        try {
            // The container's first child must be a LinearLayout whose first child is the
            // HtmlView. A null container, a different layout or a failed cast throws here, and the
            // exception is swallowed, so the page is not set.
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(0);
            HtmlView htmlView = (HtmlView) linearLayout.getChildAt(0);
            htmlView.setHtml(content);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
