/*
 * Binds expandable-list rows for a full carousel card inflated from the layout resource held in
 * columns. onCreateChildViewHolder looks up the optional views by id, stores them in the holder's
 * inherited fields, and hides the image and favourite views. onBindChildViewHolder clears recycled
 * content and calls ItemViewHolder.bind with the three click listeners inherited from
 * GenericItemListAdapter. bind draws the background from a URL or a colour, turns the details into
 * one HTML page, and wires up the actions field, the favourite star and the row click. companyInfo
 * is static and shared by all instances, and itemFilter and context must be set before holders are
 * created.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

public class TemplateCarrosselDFULLListAdapter extends GenericItemListAdapter {

    /**
     * Static, so setCompanyConf on any instance replaces it for all of them; bind reads it only to
     * build the HTML head.
     */
    public static CompanyInfo companyInfo;
    /**
     * Copied into each holder at creation; bind calls equals on it whenever the layout has a
     * favourite field, so it must not be null by then.
     */
    public String itemFilter;
    public Context context;

    public final void setFavoriteKey(String favoriteKey) { this.itemFilter = favoriteKey; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCarrosselDFULLListAdapter.companyInfo = companyInfo; }

    @Override
    public void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object child) {
        Item item = (Item) child;
        AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder) childViewHolder;

        // Recycled holders keep the last item's content, so the images and texts are cleared
        // first; every one of these views is optional and may be null.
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

        // The listeners are the superclass fields; bind assigns them to the row click, the actions
        // field and the favourite star.
        itemViewHolder.bind(item, this.primaryClickListener, this.secondaryClickListener, this.tertiaryClickListener);

    }


    @Override
    public void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        Group group = (Group) parentListItem;
        GroupViewHolder groupViewHolder = (GroupViewHolder) parentViewHolder;
        groupViewHolder.bindGroup(group, this.context);
    }

    @Override
    public AbstractChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {

        // columns is used as the layout resource id for the row, so the constructor's columns
        // argument must name a layout.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(columns, viewGroup, false);

        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        // itemFilter and context are copied at creation time; Glide and the background corner
        // radius in bind use this copied context.
        itemViewHolder.htmlParts = new ArrayList();
        itemViewHolder.itemFilter = itemFilter;
        itemViewHolder.context = context;

        // cada template navega pela hierarquia de views e precisa facilitar as referencias
        if (view.findViewById(R.id.fieldactions) != null)
            itemViewHolder.valueText = (TextView) view.findViewById(R.id.fieldactions);
        // The image, favourite and background views start hidden, and bind shows them only when
        // the item supplies content for them.
        if (view.findViewById(R.id.fieldImg) != null) {
            itemViewHolder.icon = (CircleImageView) view.findViewById(R.id.fieldImg);

            itemViewHolder.icon.setVisibility(View.GONE);
        }

        if (view.findViewById(R.id.tv_favorito) != null) {
            itemViewHolder.labelText = (TextView) view.findViewById(R.id.tv_favorito);
            itemViewHolder.labelText.setVisibility(View.GONE);
        }

        if (view.findViewById(R.id.img_background) != null) {
            itemViewHolder.iconSecondary = (ImageView) view.findViewById(R.id.img_background);
            itemViewHolder.iconSecondary.setVisibility(View.GONE);
        }

        // When the layout has no ll_container, contentHtml is not assigned here, so plain
        // order-zero texts are skipped and the HTML step in bind ends in its catch block.
        if (view.findViewById(R.id.ll_container) != null)
            itemViewHolder.contentHtml = (ViewContentHtmlDetail) view.findViewById(R.id.view_html_detail);


        return itemViewHolder;
    }

    public TemplateCarrosselDFULLListAdapter(String label, List<? extends ParentListItem> itemList, int columns, int layoutMode, OnItemClickListener actionListener, OnItemClickListener itemState, OnItemClickListener favoriteListener, PageContentDTO pageContentDTO) {
        super(label, itemList, columns, layoutMode, actionListener, itemState, favoriteListener, pageContentDTO);
    }

    public static class ItemViewHolder extends AbstractChildViewHolder {

        /**
         * Detail order that routes a detail to the icon or plain-text branch.
         */
        public static final int defaultValue = 0;


        public String itemFilter;
        public Context context;
        public ArrayList<String> htmlParts;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind(final Item item, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener) {

            // Cleared so the new page does not include blocks from the item bound before it; item
            // is dereferenced right after this, so bind needs a non-null item.
            htmlParts.clear();

            // responsible for the drawing the background
            if (item.getBackground() != null) {

                // A background starting with http is loaded by Glide into iconSecondary, and one
                // starting with # becomes a rounded GradientDrawable of that colour with the
                // carousel_radius corner. Any other value, or null, leaves iconSecondary as it
                // was.
                if (item.getBackground().startsWith("http")) {
                    String url = item.getBackground();
                    Glide.with(context).load(Uri.parse(url)).into(iconSecondary);
                    iconSecondary.setVisibility(View.VISIBLE);
                }

                if (item.getBackground().startsWith("#")) {
                    String url = item.getBackground();
                    // A colour that Utils.parseColor cannot read is caught and printed, and the
                    // background is left unchanged.
                    try {
                        GradientDrawable gd = new GradientDrawable();
                        gd.setCornerRadius(context.getResources().getDimension(R.dimen.carousel_radius));
                        gd.setColor(Utils.parseColor(url));
                        this.iconSecondary.setImageDrawable(gd);
                        iconSecondary.setVisibility(View.VISIBLE);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

            }

            // There is no company colour fallback here: item.getColor() goes into the styles as it
            // is. Details keep list order, and a non-zero order always yields a block, with a
            // trailing <br /> when order < size()-1, as for order 1 of three details.
            if (item.getDetails() != null) {

                for (Detail detail : item.getDetails()) {

                    if (detail != null) {
                        String styled = "";
                        if (detail.getOrder() != defaultValue) {
                            if (detail.getOrder() < item.getDetails().size() - 1) {
                                styled = "<div  style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div><br />";
                            } else {
                                styled = "<div  style='font-size:14px;color:" + item.getColor() + ";text-align:center'><p>" + detail.getValue() + "</p></div>";
                            }
                            htmlParts.add(styled);
                        } else {
                            // Order-zero URLs load into the circular icon over a light grey
                            // backing; other non-empty text becomes a block only when contentHtml
                            // exists.
                            if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                                if (icon != null) {
                                    if (!detail.getValue().equals("")) {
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
                                            styled = "<div  style='font-size:14px;color:" + item.getColor()+ ";text-align:center'><p>" + detail.getValue() + "</p></div>";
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
            // All cases append alike, so the body is the parts joined in list order.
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

            // The head combines the company settings with the item colour.
            String htmlCompany = Utils.getHtmlHead(context, companyInfo, abertura);
            String htmlClean = "<html>" + htmlCompany + "<body>" + htmlContent + "</body></html>";

            try {

                // Needs contentHtml to lead to a LinearLayout and then to the HtmlView through
                // their first children; otherwise the exception is caught and binding continues
                // without new HTML.
                LinearLayout vg = (LinearLayout) contentViewGroup.getChildAt(0);
                HtmlView htmlView = (HtmlView) vg.getChildAt(0);
                htmlView.setHtml(htmlClean);
            } catch (Exception e) {
                String error = e.getMessage();
            }


            if (valueText != null) {
                // Several actions show the vertical-dots icon, a single action shows its own icon,
                // and no actions hide the field.
                if (item.getActions() != null && item.getActions().size() > 0) {

                    if (item.getActions().size() > 1) {
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));

                    } else if (item.getActions().size() == 1) {
                        String name = item.getActions().get(0).getDTO().getIcon(valueText.getContext(), false);
                        valueText.setText(name);
                    }

                    if (secondaryClickListener != null) {
                        // The anonymous listener captures the final item and reports it together
                        // with this holder to secondaryClickListener.
                        valueText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                secondaryClickListener.onItemClick(item, (AbstractChildViewHolder) ItemViewHolder.this);
                            }
                        });
                    }

                    valueText.setVisibility(View.VISIBLE);
                } else {
                    valueText.setVisibility(View.GONE);
                }
            }
            // The star's glyph and colour follow getIsFavorite. It is visible when
            // tertiaryClickListener is set, or whenever itemFilter equals "favorite".
            if (labelText != null) {
                // tratar campo com boolean de favoritar ou desfavoritar
                if (item.getIsFavorite()) {
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_yellow));
                } else {
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.cinza_inativo));

                }

                if (tertiaryClickListener != null) {

                    labelText.setVisibility(View.VISIBLE);
                    // FullCarrosselClickListener receives 0 for the star here and 1 for the row
                    // click below.
                    labelText.setOnClickListener(new FullCarrosselClickListener(this, tertiaryClickListener, item, 0));
                } else {
                    labelText.setVisibility(View.GONE);
                }

                if (itemFilter.equals("favorite")) {
                    labelText.setVisibility(View.VISIBLE);
                }
            }

            if (primaryClickListener != null) {
                itemView.setOnClickListener(new FullCarrosselClickListener(this, primaryClickListener, item, 1));
            }
        }
    }

}
