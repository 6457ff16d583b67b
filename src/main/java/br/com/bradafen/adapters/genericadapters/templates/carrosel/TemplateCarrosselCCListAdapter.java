/*
 * Binds expandable-list rows in which each child is a CarrosselCViewPager built in code rather
 * than inflated from a layout. The adapter collects its settings through setters for the context,
 * favourite key, company info and carousel configuration. It copies most of them into each
 * ItemViewHolder when onCreateChildViewHolder runs and passes the click listeners on every
 * onBindChildViewHolder. ItemViewHolder.bind turns the item's details into one HTML page, sets the
 * action and favourite indicators and their click listeners, and finally calls setupCarousel on
 * the pager with the extra items. companyInfo is static, so every instance shares it and the
 * nested holder reads it directly.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.views.CarrosselCViewPager;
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
import java.util.List;

import org.html.htmlview.HtmlView;

/**
 * Esse adapter contempla o template de carrossel CC, em que cada item e exibido em um CarrosselCViewPager.
 */
public class TemplateCarrosselCCListAdapter extends GenericItemListAdapter {

    /**
     * Static, so the last setCompanyConf call on any instance wins for all of them;
     * ItemViewHolder.bind reads it for the colour fallback, the HTML head and setupCarousel.
     */
    public static CompanyInfo companyInfo;
    public String label;
    public int pagerPosition;
    /**
     * Set by setFavoriteKey and copied into each holder when the holder is created; bind calls
     * equals on it whenever the holder has a labelText, so it must be set before holders are
     * created.
     */
    public String itemFilter;
    public Context context;
    public String title;
    /**
     * Passed unchanged to CarrosselCViewPager.setupCarousel by every holder created after
     * setCarouselCConf.
     */
    public ArrayList extraItems;
    /**
     * actionListener, itemState and favoriteListener are read from these fields at every bind, not
     * from the constructor arguments given to the superclass, so they only take effect once
     * setCarouselCConf has run.
     */
    public OnItemClickListener actionListener;
    public br.com.bradafen.gui.fragments.ListCallbackDispatcher itemState;
    public OnItemClickListener favoriteListener;
    public int layoutMode;
    public boolean showDetails;
    public boolean highlighted;

    public final void setFavoriteKey(String favoriteKey) { this.itemFilter = favoriteKey; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCarrosselCCListAdapter.companyInfo = companyInfo; }
    // The carousel's own settings; ItemViewHolder hands them to CarrosselCViewPager.setupCarousel.
    public final void setCarouselCConf(String title, ArrayList extraItems, OnItemClickListener actionListener, br.com.bradafen.gui.fragments.ListCallbackDispatcher itemState, OnItemClickListener favoriteListener, int layoutMode, boolean showDetails, boolean highlighted, String label, int pagerPosition) {
        // The values copied into holders (extraItems, layoutMode, showDetails, highlighted, label,
        // pagerPosition) reach only holders created after this call; the three listeners apply
        // from the next bind on.
        this.title = title;
        this.extraItems = extraItems;
        this.actionListener = actionListener;
        this.itemState = itemState;
        this.favoriteListener = favoriteListener;
        this.layoutMode = layoutMode;
        this.showDetails = showDetails;
        this.highlighted = highlighted;
        this.label = label;
        this.pagerPosition = pagerPosition;
    }

    @Override
    public int getItemCount() {
        // Returns a fixed two, whatever the size of the list passed to the constructor.
        return 2;
    }

    @Override
    public void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object child) {
        Item item = (Item) child;
        AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder) childViewHolder;

        // Holders are recycled, so the previous item's images and texts are cleared before the new
        // item is bound; each of these views is optional and may be null.
        if (itemViewHolder.icon != null)
            itemViewHolder.icon.setImageResource(R.color.white);
        if (itemViewHolder.iconSecondary != null)
            itemViewHolder.iconSecondary.setImageResource(R.color.white);
        if (itemViewHolder.titleText != null)
            itemViewHolder.titleText.setText("");
        if (itemViewHolder.subtitleText != null)
            itemViewHolder.subtitleText.setText("");
        if (itemViewHolder.descriptionText != null)
            itemViewHolder.descriptionText.setText("");
        if (itemViewHolder.priceText != null)
            itemViewHolder.priceText.setText("");

        // itemState here is the ListCallbackDispatcher stored by setCarouselCConf, and the other
        // two listeners come from the same call.
        itemViewHolder.bind(item, actionListener, itemState, favoriteListener);
        // Re-points pager at the row view after bind has already used it; for holders made by
        // onCreateChildViewHolder this is the same CarrosselCViewPager object.
        itemViewHolder.pager = (CarrosselCViewPager) itemViewHolder.itemView;

    }

    @Override
    public void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        Group group = (Group) parentListItem;
        GroupViewHolder groupViewHolder = (GroupViewHolder) parentViewHolder;
        // Group rows are drawn by the shared GroupViewHolder using the adapter's context field.
        groupViewHolder.bindGroup(group, context);
    }

    @Override
    public AbstractChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {

        // The row view is built from the adapter's context field, not from viewGroup, so
        // setContext has to be called before any holder is created.
        CarrosselCViewPager pagerc = new CarrosselCViewPager(context);

        ItemViewHolder itemViewHolder = new ItemViewHolder(pagerc);

        // Each holder owns its own htmlParts list, which bind clears on every call.
        itemViewHolder.htmlParts = new ArrayList();
        // These are snapshots: later changes to the adapter's fields do not reach holders that
        // already exist.
        itemViewHolder.itemFilter = itemFilter;
        itemViewHolder.context = context;
        itemViewHolder.extraItems = extraItems;
        itemViewHolder.layoutMode = layoutMode;
        itemViewHolder.highlighted = highlighted;
        itemViewHolder.label = label;
        itemViewHolder.pagerPosition = pagerPosition;
        itemViewHolder.showDetails = showDetails;

        itemViewHolder.pager = pagerc;

        return itemViewHolder;
    }

    public TemplateCarrosselCCListAdapter(String label, List<? extends ParentListItem> itemList, int columns, int layoutMode, OnItemClickListener actionListener, OnItemClickListener itemState, OnItemClickListener favoriteListener, PageContentDTO pageContentDTO) {
        super(label, itemList, columns, layoutMode, actionListener, itemState, favoriteListener, pageContentDTO);
    }

    public static class ItemViewHolder extends AbstractChildViewHolder {

        /**
         * Detail order that routes a detail to the icon or plain-text branch instead of always
         * producing a styled block.
         */
        public static final int defaultValue = 0;


        public String itemFilter;
        public Context context;
        public ArrayList<String> htmlParts;
        // configurations
        public ArrayList extraItems; // carousel items
        public String label;
        public int layoutMode;
        public boolean highlighted;
        public int pagerPosition;
        public boolean showDetails;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final Item item, OnItemClickListener actionListener, OnItemClickListener itemState,
                         OnItemClickListener favoriteListener) {

            // Without this clear, the parts from the previously bound item would be appended to
            // this item's page.
            htmlParts.clear();

            // Usa a cor da empresa quando o item nao tem cor
            if (item != null) {
                // The check reads this class's static companyInfo but copies the colour from
                // NewMenuPrincipalActivity.companyInfo; setColor changes the Item itself, so later
                // binds of the same item skip this step.
                if (item.getColor() == null && companyInfo != null && companyInfo.getColor() != null) {
                    item.setColor(NewMenuPrincipalActivity.companyInfo.getColor());
                }
                if (item.getDetails() != null) {

                    // Details are taken in list order, which becomes the order of the HTML blocks;
                    // the order field only chooses the branch and whether a trailing line break is
                    // added.
                    for (Detail detail : item.getDetails()) {

                        if (detail != null) {
                            String styled = "";
                            // Any non-zero order becomes a centred 14px block in the item colour.
                            // With three details, size()-1 is 2, so order 1 gets a trailing <br />
                            // and order 2 or higher does not.
                            if (detail.getOrder() != defaultValue) {
                                if (detail.getOrder() < item.getDetails().size() - 1) {
                                    styled = "<div  style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div><br />";
                                } else {
                                    styled = "<div style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div>";
                                }
                                htmlParts.add(styled);
                            } else {
                                // Order zero is split by content: a value starting with http is
                                // loaded into icon through Glide over a light grey circle, and any
                                // other non-empty text becomes a block only when contentHtml
                                // exists.
                                if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                                    if (icon != null) {
                                        if (!detail.getValue().equals("")) {
                                            // icon has to be a CircleImageView here, or the cast
                                            // throws.
                                            CircleImageView imageView = (CircleImageView) icon;
                                            imageView.setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                            icon.setVisibility(View.VISIBLE);
                                            Context c = icon.getContext();
                                            Glide.with(c).load(detail.getValue()).into(icon);
                                        }
                                    }
                                } else {
                                    if (contentHtml != null) {

                                        if (detail.getValue() != null && !detail.getValue().equals("")) {
                                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                                styled = "<div  style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div><br />";
                                            } else {
                                                styled = "<div style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div>";
                                            }
                                            htmlParts.add(styled);
                                        }
                                    }
                                }

                            }
                        }

                    }
                }

                ViewGroup contentViewGroup = contentHtml;

                String htmlContent = "";
                int index = 0;
                String abertura = item.getColor();
                // Every case appends in the same way, so htmlContent ends as the parts joined in
                // list order; for parts A, B and C it becomes ABC.
                for (String item2 : htmlParts) {
                    index++;

                    switch (index) {
                        case 1:
                            htmlContent = "" + htmlContent + item2;
                            break;
                        case 2:
                            htmlContent = "" + htmlContent + item2;
                            break;
                        case 3:
                            htmlContent = "" + htmlContent + item2;
                            break;
                        case 4:
                            htmlContent = "" + htmlContent + item2;
                            break;
                        case 5:
                            htmlContent = "" + htmlContent + item2;
                            break;
                        case 6:
                            htmlContent = "" + htmlContent + item2;
                            break;
                        default:
                            htmlContent = "" + htmlContent + item2;
                            break;


                    }

                }
                // The head is built from the company settings and the item colour, which may be
                // the company fallback applied above.
                String htmlCompany = Utils.getHtmlHead(context, companyInfo, abertura);
                String htmlClean = "<html>" + htmlCompany + "<body>" + htmlContent + "</body></html>";


                try {

                    // Expects contentHtml's first child to be a LinearLayout whose first child is
                    // the HtmlView. If contentHtml is null or the hierarchy differs, the exception
                    // is caught and the rest of bind runs without updating the HTML.
                    LinearLayout vg = (LinearLayout) contentViewGroup.getChildAt(0);
                    HtmlView htmlView = (HtmlView) vg.getChildAt(0);
                    htmlView.setHtml(htmlClean);
                } catch (Exception e) {
                    String error = e.getMessage();
                }


                if (valueText != null) {
                    // With more than one action the field shows a vertical-dots icon, with exactly
                    // one it shows that action's own icon, and with none it is hidden.
                    if (item.getActions() != null && item.getActions().size() > 0) {

                        if (item.getActions().size() > 1) {
                            valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));

                        } else if (item.getActions().size() == 1) {
                            String name = item.getActions().get(0).getDTO().getIcon(valueText.getContext(), false);
                            valueText.setText(name);
                        }

                        if (itemState != null) {
                            // The integer given to CarrosselCCClickListener differs per slot: 0
                            // for the actions field, 1 for the favourite star and 2 for the whole
                            // row.
                            valueText.setOnClickListener(new CarrosselCCClickListener(this, itemState, item, 0));
                        }

                        valueText.setVisibility(View.VISIBLE);
                    } else {
                        valueText.setVisibility(View.GONE);
                    }
                }
                if (labelText != null) {
                    // tratar campo com boolean de favoritar ou desfavoritar
                    if (item.getIsFavorite()) {
                        labelText.setText(itemView.getContext().getString(R.string.icon_star_full));
                        labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_yellow));
                    } else {
                        labelText.setText(itemView.getContext().getString(R.string.icon_star_empty));
                        labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.cinza_inativo));

                    }

                    if (favoriteListener != null) {

                        labelText.setVisibility(View.VISIBLE);
                        labelText.setOnClickListener(new CarrosselCCClickListener(this, favoriteListener, item, 1));
                    } else {
                        labelText.setVisibility(View.GONE);
                    }

                    // When the favourite key is "favorite", the star stays visible even if no
                    // favoriteListener was given, overriding the GONE set just above.
                    if (itemFilter.equals("favorite")) {
                        labelText.setVisibility(View.VISIBLE);
                    }
                }

                if (actionListener != null) {
                    itemView.setOnClickListener(new CarrosselCCClickListener(this, actionListener, item, 2));
                }

                if (pager != null) {

                    CarrosselCViewPager caroucelPager = (CarrosselCViewPager) pager;
                    // Runs last, after the row's own views are bound, and hands the carousel the
                    // adapter's extra items and settings together with the static companyInfo.
                    caroucelPager.setupCarousel(extraItems, context, actionListener, itemState, favoriteListener, companyInfo, layoutMode, showDetails, highlighted, label, pagerPosition);
                }
            }
        }


    }

}
