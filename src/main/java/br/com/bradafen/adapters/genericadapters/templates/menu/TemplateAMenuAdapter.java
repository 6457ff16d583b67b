/*
 * Expandable-list adapter that binds Group parents and Item children. Each child holder builds an
 * HTML document from the item's details and sets up an action button, a favourite star, a row
 * click and a background. The list type and context are copied into each holder when it is
 * created, so setListType and setContext must run before holders exist. companyInfo is static and
 * shared by every instance. toggleGroup records the group view that later expand and collapse
 * callbacks resize.
 */
package br.com.bradafen.adapters.genericadapters.templates.menu;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo;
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
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

public class TemplateAMenuAdapter extends GenericItemListAdapter {
    /**
     * Static, so calling setCompanyConf on any instance replaces it for all of them. bind reads it
     * when it builds the HTML head.
     */
    public static CompanyInfo companyInfo;
    /**
     * Copied into each new holder's filter. bind calls filter.equals whenever the layout has a
     * star view, so this must be non-null before holders are created.
     */
    public String listType;
    public Context context;
    /**
     * Set only by toggleGroup. While it is null, the expand and collapse overrides skip adjusting
     * the header height.
     */
    public ListaGroupViewConteudo groupView;

    public final void setListType(String listType) { this.listType = listType; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateAMenuAdapter.companyInfo = companyInfo; }

    public static class ItemViewHolder extends AbstractChildViewHolder {

        public static final int viewType = 0;

        /**
         * Holds the HTML fragments for one bind. It is created in onCreateChildViewHolder and
         * cleared at the start of each bind, so a recycled holder does not keep the previous
         * item's fragments.
         */
        public ArrayList values;
        public String filter;
        public Context context;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final Item item, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener) {

            String description = "";
            String color = "";
            String value = "";

            values.clear();

            if (item.getDetails() != null) {
                for (Detail detail : item.getDetails()) {
                    if (detail != null) {
                        // An order-0 detail that starts with http is loaded into the circular icon
                        // and is not added to the text. Any other order-0 value becomes a fragment
                        // only if the HTML container exists and the value is non-empty. Details of
                        // other orders are added without these checks.
                        if (detail.getOrder() == 0) {
                            if (detail.getValue() != null && detail.getValue().startsWith("http")) {
                                if (!detail.getValue().equals("")) {
                                    if (icon != null) {
                                        ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                        icon.setVisibility(View.VISIBLE);

                                        Glide.with(icon.getContext()).load(detail.getValue()).into(icon);
                                    }
                                }
                            } else {
                                if (contentHtml != null && detail.getValue() != null) {
                                    if (!detail.getValue().equals("")) {
                                        value = detail.getValue();
                                        // The break separates fragments by order. With 3 details,
                                        // orders 0 and 1 get "<br />" and order 2, the last, does
                                        // not. This relies on orders running from 0 to size-1.
                                        if (detail.getOrder() < (item.getDetails().size() - 1)) {
                                            value = value + "<br />";
                                        }
                                        values.add(value);
                                    }
                                }
                            }

                        } else {
                            value = detail.getValue();
                            if (detail.getOrder() < (item.getDetails().size() - 1)) {
                                value = value + "<br />";
                            }
                            values.add(value);
                        }
                    }
                }
            }

            color = item.getColor();

            // Fragments join in the order of the details list, not sorted by their order value.
            for (Object string : values) {
                description = description + (String) string;
            }

            // The head comes from Utils.getHtmlHead using the holder's context, the shared
            // companyInfo and the item colour.
            description = "<html>" + Utils.getHtmlHead(context, companyInfo, color) + "<body>" + description + "</body></html>";

            // The HtmlView is expected as the first child of the LinearLayout that is
            // contentHtml's first child. Any exception, including a null contentHtml, is swallowed
            // so the rest of bind still runs.
            try {
                ((HtmlView)((LinearLayout)contentHtml.getChildAt(0)).getChildAt(0)).setHtml(description);
            } catch (Exception e) {
                e.getMessage();
            }

            if (valueText != null) {

                if (item.getActions() != null && item.getActions().size() > 0) {
                    // Um botão no canto superior, para ações (vários botões, ou um botão só)
                    if (item.getActions().size() > 1) {
                        // More than one action shows the vertical-dots icon. Exactly one shows
                        // that action's own icon text from its DTO.
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));
                    } else if (item.getActions().size() == 1) {
                        String textAcao = ((ActionRealm) item.getActions().get(0)).getDTO().getIcon(valueText.getContext(), false);
                        valueText.setText(textAcao);
                    }

                    if (secondaryClickListener != null) {
                        // Variant 0 marks this as the action-button click for
                        // TemplateAClickListener.
                        valueText.setOnClickListener(new TemplateAClickListener(this, secondaryClickListener, item, 0));
                    }

                    // "#444" is used when the item has no colour. A colour that fails to parse is
                    // only logged, and the button is still made visible.
                    String color2 = "#444";

                    if (item.getColor() != null) {
                        color2 = item.getColor();
                    }

                    try {
                        valueText.setTextColor(Utils.parseColor(color2));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    valueText.setVisibility(View.VISIBLE);
                } else {
                    valueText.setVisibility(View.GONE);
                }
            }

            if (labelText != null) {
                // Botão para adicionar o item aos favoritos

                if (item.getIsFavorite()) {
                    // A full star means the item is a favourite; an empty star in the inactive
                    // colour means it is not.
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_yellow));
                } else {
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.cinza_inativo));
                }

                // The star appears only when a tertiary listener is given, which wires it with
                // variant 1.
                if (tertiaryClickListener != null) {
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setOnClickListener(new TemplateAClickListener(this, tertiaryClickListener, item, 1));
                } else {
                    labelText.setVisibility(View.GONE);
                }

                // In "favorite" lists the star is shown even without a tertiary listener.
                if (filter.equals("favorite")) {
                    labelText.setVisibility(View.VISIBLE);
                }
            }

            if (primaryClickListener != null) {
                // Variant 2 is the whole-row click, which TemplateAClickListener sends through its
                // middle branch.
                itemView.setOnClickListener(new TemplateAClickListener(this, primaryClickListener, item, 2));
            }

            if (item.getBackground() != null && !item.getBackground().isEmpty()) {
                // URL backgrounds load into the icon view, not into a layout background, and only
                // when the icon exists.
                if (item.getBackground().startsWith("http") && icon != null) {
                    String background = item.getBackground();

                    Uri uri = Uri.parse(background);
                    RequestListener listener = new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // If the load fails, the parent of valueText is coloured with
                            // NewMenuPrincipalActivity's companyInfo colour, not this adapter's
                            // static one. A null valueText or a parent that is not a LinearLayout
                            // falls into the catch.
                            String color = NewMenuPrincipalActivity.companyInfo.getColor();

                            try {
                                ((LinearLayout) valueText.getParent()).setBackgroundColor(Utils.parseColor(color));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Returning false leaves Glide to finish its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        };
                    };

                    GenericRequestBuilder req = Glide.with(context).load(uri);
                    req.listener(listener);
                    req.into(icon);
                }

                // A background starting with "#" is applied to valueText's parent. This check is
                // independent of the URL branch, and parse or cast failures are only logged.
                if (item.getBackground().startsWith("#")) {
                    try {
                        ((LinearLayout)valueText.getParent()).setBackgroundColor(Utils.parseColor(item.getBackground()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onParentListItemCollapsed(int positionStart) {
        // The superclass performs the collapse first; the header height is adjusted afterwards.
        super.onParentListItemCollapsed(positionStart);

        if (groupView != null) {
            // A collapsed group wraps its content; an expanded one takes the header's height.
            groupView.adjustHeaderHeight(true);
        }
    }

    @Override
    public void onParentListItemExpanded(int positionStart) {
        super.onParentListItemExpanded(positionStart);

        if (groupView != null) {
            // The flag is the opposite of the one used on collapse, so an expanded group takes the
            // header's height.
            groupView.adjustHeaderHeight(false);
        }
    }

    @Override
    public AbstractChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        // Inflates the inherited columns layout. Each view lookup is optional, so a layout without
        // one of these ids leaves that holder field null and bind skips the matching part.
        View view = LayoutInflater.from(childViewGroup.getContext()).inflate(columns, childViewGroup, false);
        ItemViewHolder vh = new ItemViewHolder(view);

        vh.values = new ArrayList();

        // Only a snapshot is taken here. Calling setListType or setContext later does not change
        // holders that already exist.
        vh.filter = listType;
        vh.context = context;

        if (view.findViewById(R.id.fieldactions) != null) {
            vh.valueText = (TextView) view.findViewById(R.id.fieldactions);
        }

        if (view.findViewById(R.id.fieldImg) != null) {
            vh.icon = ((CircleImageView) view.findViewById(R.id.fieldImg));
            vh.icon.setVisibility(View.GONE);
        }

        if (view.findViewById(R.id.tv_favorito) != null) {
            vh.labelText = (TextView) view.findViewById(R.id.tv_favorito);
            vh.labelText.setVisibility(View.GONE);
        }

        // contentHtml is taken from view_html_detail, but only when the layout also has
        // ll_container.
        if (view.findViewById(R.id.ll_container) != null) {
            vh.contentHtml = (ViewContentHtmlDetail) view.findViewById(R.id.view_html_detail);
        }

        return vh;
    }

    @Override
    public void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        GroupViewHolder holder = (GroupViewHolder) parentViewHolder;
        // The parent item must be a Group, or the cast throws ClassCastException.
        holder.bindGroup((Group)parentListItem, context);
    }

    @Override
    public void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object childListItem) {
        AbstractChildViewHolder vh = (AbstractChildViewHolder) childViewHolder;

        // Reset the inherited views before bind, so a recycled holder does not show the previous
        // item's image or text. bind itself never sets the title, subtitle, description or price
        // text, so they stay empty.
        if (vh.icon != null) {
            vh.icon.setImageResource(R.color.white);
        }
        
        if (vh.titleText != null) {
            vh.titleText.setText("");
        }

        if (vh.subtitleText != null) {
            vh.subtitleText.setText("");
        }

        if (vh.descriptionText != null) {
            vh.descriptionText.setText("");
        }

        if (vh.priceText != null) {
            vh.priceText.setText("");
        }

        vh.bind((Item) childListItem, primaryClickListener, secondaryClickListener, tertiaryClickListener);
    }

    /**
     * Calls the superclass methods directly at position 0 only. This skips this class's overrides,
     * so adjustHeaderHeight is not called from here; it stores groupView for later callbacks.
     */
    public void toggleGroup(ListaGroupViewConteudo view, boolean titlesVisible) {
        groupView = view;

        if (titlesVisible) {
            super.onParentListItemExpanded(0);
        } else {
            super.onParentListItemCollapsed(0);
        }
    }

    public TemplateAMenuAdapter(String template,
                               List list,
                               int layout,
                               int spacing,
                               OnItemClickListener primaryClickListener,
                               OnItemClickListener secondaryClickListener,
                               OnItemClickListener tertiaryClickListener,
                               PageContentDTO content){
        // All arguments go to GenericItemListAdapter. Context, list type and company info are not
        // set here and must be supplied through the setters.
        super(template, list, layout, spacing, primaryClickListener, secondaryClickListener, tertiaryClickListener, content);
    }
}
