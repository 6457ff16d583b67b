/*
 * Binds an expandable list of groups and their items. Each item's details are joined into one HTML
 * document for an HtmlView, and the item also gets an actions button, a favorite star and a
 * whole-row click. setListType, setContext and setCompanyConf should run before holders are
 * created and bound, because each holder copies viewMode and context when it is created, and bind
 * reads the static companyInfo. Every click handler is a DebouncedClickListener, which disables
 * its view for two seconds. Collapse and expand callbacks also resize the header of an optional
 * group view, and collapse notifies the inherited collapse listener when one is set.
 */
package br.com.bradafen.adapters.genericadapters.templates.generic;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

public class TemplateGalleryListAdapter extends GenericItemListAdapter {

    public Context context;
    /**
     * Static, so setCompanyConf on any instance replaces it for every adapter and holder. bind and
     * the Glide failure listener both read it.
     */
    public static CompanyInfo companyInfo;
    /**
     * Only setListType assigns this field; the constructor's viewMode goes to the superclass.
     * Holders copy it at creation, and bind calls equals on it when a favorite label exists, so it
     * must be non-null by then.
     */
    public String viewMode;

    public TemplateGalleryListAdapter( String viewMode, List items,
                                       int titlesLayoutId, int detailsLayoutId,
                                       OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener,
                                       OnItemClickListener tertiaryClickListener, PageContentDTO item  )
    {
        super( viewMode, items, titlesLayoutId, detailsLayoutId, primaryClickListener, secondaryClickListener, tertiaryClickListener, item );
    }

    public ListaGroupViewConteudo groupView;

    public final void setListType(String listType) { this.viewMode = listType; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateGalleryListAdapter.companyInfo = companyInfo; }

    /**
     * The flag is inverted: true collapses and false expands, always at flat position 0. It calls
     * the superclass methods directly, so the overrides below do not run, and neither the header
     * resize nor the collapse listener fires here.
     */
    public final void setGroupExpanded(ListaGroupViewConteudo groupView, boolean isGroupExpanded){
        this.groupView = groupView;

        if(isGroupExpanded){
            super.onParentListItemCollapsed(0);
        } else{
            super.onParentListItemExpanded(0);
        }
    }

    @Override
    public final void onParentListItemCollapsed(int flatPos) {
        // Every exception from the collapse or its callbacks is swallowed, so a failed collapse
        // leaves no trace and never reaches the caller.
        try{
            super.onParentListItemCollapsed(flatPos);

            // Runs after the superclass has collapsed the list, so the header is resized to match
            // the new state.
            if (groupView != null)
                groupView.adjustHeaderHeight(false);

            if (groupCollapseListener != null)
                groupCollapseListener.onGroupCollapse();
        }catch (Exception e){}
    }

    @Override
    public final void onParentListItemExpanded(int flatPos) {
        // Not wrapped in try/catch, unlike onParentListItemCollapsed, so an exception here reaches the caller.
        super.onParentListItemExpanded(flatPos);

        if(groupView != null)
            groupView.adjustHeaderHeight( true );
    }

    /**
     * The parent item must be a Group, or the cast throws ClassCastException. Groups are bound
     * with the context given to setContext, not the parent view's context.
     */
    @Override
    public final void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        ((GroupViewHolder) parentViewHolder).bindGroup((Group) parentListItem, context);
    }

    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        // This local shadows the field: inflation uses the parent view's context, while the holder
        // receives the adapter's context from setContext.
        final Context context = childViewGroup.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);

        // Inflates the layout id held in the inherited columns field against the parent without
        // attaching it, since RecyclerView attaches child views itself.
        ItemViewHolder viewHolder = new ItemViewHolder(inflater.inflate(columns, childViewGroup, false));

        // Each holder owns its own list, which is reused across binds and cleared at the start of
        // each bind.
        viewHolder.htmlParts = new ArrayList<>();
        viewHolder.viewMode = viewMode;
        viewHolder.context = this.context;

        // A layout may omit any of these views. Missing ones leave their fields null, and bind
        // checks valueText, labelText and icon before using them.
        if(viewHolder.itemView.findViewById(R.id.arrow) != null) {
            TextView arrowText = (TextView) viewHolder.itemView.findViewById(R.id.arrow);
        }
        if(viewHolder.itemView.findViewById(R.id.fieldactions) != null)
            viewHolder.valueText = (TextView) viewHolder.itemView.findViewById(R.id.fieldactions);
        if(viewHolder.itemView.findViewById(R.id.fieldImg) != null) {
            viewHolder.icon = (ImageView) viewHolder.itemView.findViewById(R.id.fieldImg);
            // Hidden until bind finds an order-0 detail whose value is an http URL.
            viewHolder.icon.setVisibility(View.GONE);
        }
        if(viewHolder.itemView.findViewById(R.id.tv_favorito) != null)
            viewHolder.labelText = (TextView) viewHolder.itemView.findViewById(R.id.tv_favorito);
        if(viewHolder.itemView.findViewById(R.id.ll_container) != null)
            viewHolder.contentHtml = (ViewContentHtmlDetail) viewHolder.itemView.findViewById(R.id.view_html_detail);

        return viewHolder;
    }

    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object item) {
        AbstractChildViewHolder itemViewHolder = (AbstractChildViewHolder) childViewHolder;
        Item childItem = (Item) item;

        // Clears a recycled holder's image and texts so the previous item's content cannot show
        // through. bind never sets subtitle, description or price, so they stay empty.
        if (itemViewHolder.icon != null)
            itemViewHolder.icon.setImageResource(R.color.white);
        if (itemViewHolder.subtitleText != null)
            itemViewHolder.subtitleText.setText("");
        if (itemViewHolder.descriptionText != null)
            itemViewHolder.descriptionText.setText("");
        if (itemViewHolder.priceText != null)
            itemViewHolder.priceText.setText("");

        itemViewHolder.bind( childItem,
                primaryClickListener,
                secondaryClickListener,
                tertiaryClickListener );
    }

    public static class ItemViewHolder extends AbstractChildViewHolder
    {
        /**
         * Indexes the first child twice: contentHtml's first child, taken as a LinearLayout, and
         * that layout's first child, taken as the HtmlView.
         */
        public static final int DEFAULT_INDEX = 0;

        public ArrayList htmlParts;
        public String viewMode;
        public Context context;

        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void bind(
                final Item item,
                final OnItemClickListener primaryClickListener,
                final OnItemClickListener secondaryClickListener,
                final OnItemClickListener tertiaryClickListener
        )
        {
            ////////////ITEM FIELDS /////////////////
            htmlParts.clear();
            ///setando o conteudo///
            if(item.getDetails() != null)
                for (Detail itemField : item.getDetails()) {
                    // Null details are skipped. Details are appended in list order, not sorted by
                    // their order value.
                    if (itemField != null) {
                        // Only order 0 is treated specially: an http value goes to the icon
                        // instead of the HTML, and any other value needs contentHtml and a
                        // non-empty string to be kept.
                        if (itemField.getOrder() == 0) {
                            if (itemField.getValue() != null && itemField.getValue().startsWith("http")) {
                                if (icon != null && !itemField.getValue().equals("")) {
                                    icon.setVisibility(View.VISIBLE);
                                    // Glide loads the URL into the icon. This URL is never added
                                    // to htmlParts.
                                    Glide.with(icon.getContext()).load(itemField.getValue()).into(icon);
                                }
                            } else if (contentHtml != null && itemField.getValue() != null && !itemField.getValue().equals("")) {
                                // A non-empty background string on the item also colors the card
                                // here, before any colour set later in bind.
                                if (item.getBackground() != null && !item.getBackground().isEmpty()) {
                                    // The Gallery holder never assigns card, so it can be null;
                                    // the catch then only logs the error.
                                    try {
                                        card.setBackgroundColor(Utils.parseColor(item.getBackground()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Every part whose order is below size minus one gets a small
                                // spacing paragraph after it. For three details with orders 0, 1
                                // and 2, parts 0 and 1 get it and part 2 does not. A detail with
                                // order 0 in a one-item list gets none.
                                htmlParts.add(itemField.getOrder() < item.getDetails().size() - 1 ? itemField.getValue() + "<p style=\"margin:3px\" />" : itemField.getValue());
                            }
                        } else
                            htmlParts.add(itemField.getOrder() < item.getDetails().size() - 1 ? itemField.getValue() + "<p style=\"margin:3px\" />" : itemField.getValue());
                    }
                }

            // The kept parts are joined in the order they were appended.
            String printHtml = "";
            for (String htmlPart : (ArrayList<String>)htmlParts)
                printHtml += htmlPart;

            // Wraps the body in a full document. The head comes from Utils.getHtmlHead, built from
            // the holder's context, the static companyInfo and the item's colour.
            printHtml = "<html>" + Utils.getHtmlHead(context, companyInfo, item.getColor() ) + "<body>" + printHtml + "</body></html>";

            ((HtmlView) ((LinearLayout) contentHtml.getChildAt(DEFAULT_INDEX)).getChildAt(DEFAULT_INDEX)).setHtml(printHtml);

            ///botao de acoes
            if(valueText != null) {
                // More than one action shows the vertical-dots icon string. Exactly one shows that
                // action's own icon. With no actions the button is hidden.
                if (item.getActions() != null && item.getActions().size() > 0) {
                    int actionsCount = item.getActions().size();
                    if (actionsCount > 1)
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));
                    else if (actionsCount == 1) {
                        ActionRealm realmItem = item.getActions().get(0);
                        valueText.setText(realmItem.getDTO().getIcon(valueText.getContext(), false));
                    }
                    valueText.setVisibility(View.VISIBLE);
                } else
                    valueText.setVisibility(View.GONE);

                try {
                    // The colour falls back in order: item colour, then companyInfo's base text
                    // default, then its base font, then its plain colour. For example, a null item
                    // colour and a base text default of "#333333" give "#333333". Any exception,
                    // such as a parse failure or a null companyInfo, is printed and the text
                    // colour is left as it was.
                    valueText.setTextColor(Utils.parseColor(
                            item.getColor() != null ? item.getColor() :
                                    TemplateGalleryListAdapter.companyInfo.getColorBaseTextDefault() != null ? TemplateGalleryListAdapter.companyInfo.getColorBaseTextDefault() :
                                            TemplateGalleryListAdapter.companyInfo.getColorBaseFont() != null ? TemplateGalleryListAdapter.companyInfo.getColorBaseFont() : TemplateGalleryListAdapter.companyInfo.getColor()
                    ));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Action code 0 makes DebouncedClickListener disable this button for two seconds
                // on each click.
                if (secondaryClickListener != null)
                    valueText.setOnClickListener(new DebouncedClickListener(this, secondaryClickListener, item, 0));
            }

            ///botao de favoritos
            if(labelText != null) {
                // A full yellow star marks a favorite, and an empty grey star marks anything else.
                if(item.getIsFavorite()) {
                    labelText.setText( itemView.getResources().getString(R.string.icon_star_full) );
                    labelText.setTextColor( itemView.getResources().getColor(R.color.favorite_yellow) );
                } else {
                    labelText.setText( itemView.getResources().getString(R.string.icon_star_empty) );
                    labelText.setTextColor( itemView.getResources().getColor(R.color.cinza_inativo) );
                }

                // The star is shown and clickable only when a tertiary listener exists. Code 1
                // gives it the same two-second lockout.
                if(tertiaryClickListener != null) {
                    labelText.setVisibility( View.VISIBLE );
                    labelText.setOnClickListener(new DebouncedClickListener(this, tertiaryClickListener, item, 1));
                } else
                    labelText.setVisibility(View.GONE);

                // In "favorite" mode the star is forced visible even when there is no tertiary
                // listener, so this bind gives it no click handler.
                if(viewMode.equals("favorite"))
                    labelText.setVisibility( View.VISIBLE );
            }

            ///no view item, seta o clique com o listener primario
            if(primaryClickListener != null)
                itemView.setOnClickListener(new DebouncedClickListener(this, primaryClickListener, item, 2 ));

            // An http background is loaded by Glide, and a background starting with "#" is parsed
            // as a colour for the card. No string starts with both, so at most one branch runs.
            if (item.getBackground() != null && !item.getBackground().isEmpty()) {
                if (item.getBackground().startsWith("http")) {
                    // Uses the context from setContext, not the view's context.
                    GenericRequestBuilder requestBuilder = Glide.with(context).load(Uri.parse(item.getBackground()));
                    // se a imagem de fundo falhar, usa a cor da empresa no card
                    requestBuilder.listener(new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Only when the shared companyInfo and its colour are set is the card
                            // given a fallback colour; otherwise the failure changes nothing here.
                            if (TemplateGalleryListAdapter.companyInfo != null && TemplateGalleryListAdapter.companyInfo.getColor() != null) {
                                String color = NewMenuPrincipalActivity.companyInfo.getColor();
                                try {
                                    card.setBackgroundColor(Utils.parseColor(color));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Returning false lets Glide go on with its normal failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the target
                            // as usual.
                            return false;
                        }
                    });
                    // The background image goes into icon, the same ImageView an order-0 URL
                    // detail loads into. Glide replaces the earlier request on that target, so the
                    // background wins.
                    requestBuilder.into(icon);
                }

                if (item.getBackground().startsWith("#")) {
                    try {
                        // Runs after the earlier card colouring for order-0 HTML details, so when
                        // both apply this colour is the one that stays.
                        card.setBackgroundColor(Utils.parseColor(item.getBackground()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
