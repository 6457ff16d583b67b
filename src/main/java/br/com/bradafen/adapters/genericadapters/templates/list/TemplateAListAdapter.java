/*
 * Binds a two-level expandable list. Each group header is drawn by GroupViewHolder, and each child
 * Item becomes an HTML block built from its details, with an optional image, actions button,
 * offline-answer indicator, favorite star and background color or image. onCreateChildViewHolder
 * finds the widgets the inflated layout contains and hides the image and the star. It also gives
 * each holder its own part list plus the adapter's context and favorite key. onBindChildViewHolder
 * blanks the reused fields and then calls ItemViewHolder.bind. Expanding or collapsing a group
 * resizes the header of the attached ListaGroupViewConteudo. The adapter is built either from a
 * title and page content and then configured through the setters, or from a list of groups with
 * every setting passed at once.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bradafen.gui.fragments.ListCallbackDispatcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.NewMenuPrincipalActivity;
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo;
import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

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

public class TemplateAListAdapter extends GenericItemListAdapter {

    /**
     * Optional header view; when set, its height follows expand and collapse.
     */
    public ListaGroupViewConteudo groupView;
    public Context context;

    /**
     * Static, so every instance of this adapter class shares it; it is replaced by setCompanyConf
     * and by the groups constructor, and bind reads it for the HTML head and the offline flag.
     */
    public static CompanyInfo companyInfo;

    /**
     * Only the value "favorite" changes behavior: holders created while it is set always show the
     * star. It is copied into each holder when the holder is created.
     */
    public String favoriteKey;

    public final void setFavoriteKey(String favoriteKey) { this.favoriteKey = favoriteKey; }
    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateAListAdapter.companyInfo = companyInfo; }

    /**
     * Child row holder; its widgets are AbstractChildViewHolder fields that stay null when the
     * layout lacks them.
     */
    public static class ItemViewHolder extends AbstractChildViewHolder {

        public final static int viewType = 0;

        public ArrayList htmlParts;
        public Context context;
        public String favoriteKey;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(Item item, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener) {
            // Cleared so fragments from the item this recycled row showed before do not carry
            // over.
            htmlParts.clear();

            if(item.getDetails() != null) {
                for (Detail det : item.getDetails()) {
                    if (det != null) {
                        // A detail with a nonzero order always goes into the HTML, with a break
                        // unless its order is at least size - 1. Example: orders 0, 1 and 2
                        // holding A, B and C give A<br />B<br />C.
                        if (det.getOrder() != 0) {
                            htmlParts.add(det.getOrder() < item.getDetails().size() - 1 ?
                                    det.getValue() + "<br />" : det.getValue());
                        } else if (det.getValue() != null && det.getValue().startsWith("http")) {
                            // a first detail holding a URL is shown as the item's image
                            if (icon != null && !det.getValue().equals("")) {
                                ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                icon.setVisibility(View.VISIBLE);
                                Glide.with(icon.getContext()).load(det.getValue()).into(icon);
                            }
                        } else if (contentHtml != null && det.getValue() != null && !det.getValue().equals("")) {
                            // An order-0 detail that is not a URL is kept only if it is non-empty
                            // and an HTML view exists.
                            htmlParts.add(det.getOrder() < item.getDetails().size() - 1 ?
                                    det.getValue() + "<br />" : det.getValue());
                        }
                    }
                }
            }

            String h = "";
            for (String s : (ArrayList<String>)htmlParts){
                h += s;
            }

            // Wraps the joined fragments in a page whose head comes from Utils.getHtmlHead, using
            // the item's color.
            String html = "<html>"
                    + Utils.getHtmlHead(context, companyInfo, item.getColor())
                    + "<body>"
                    + h
                    + "</body></html>";

            // If the HTML view is missing or its children are not laid out as expected, the
            // exception is caught and the rest of the row still binds.
            try{
                HtmlView htmlView = (HtmlView) ((LinearLayout) contentHtml.getChildAt(0)).getChildAt(0);

                htmlView.setHtml(html);
            }catch (Exception e){
                e.getMessage();
            }


            if (valueText != null){
                if (item.getActions() != null && item.getActions().size() > 0) {

                    // The offline indicator is updated only for items with actions and only when
                    // the company enables offline mode; otherwise its visibility stays as before.
                    if(companyInfo.getEnableOffline()) {
                        if (item.isHasOfflineAnswer()) {
                            statusText.setVisibility(View.VISIBLE);
                        } else {
                            statusText.setVisibility(View.GONE);
                        }
                    }

                    // All actions are counted, the default included. With two or more, the dots
                    // icon is shown and a tap on the HTML content runs the default action. With
                    // exactly one, that action's icon is shown.
                    if(item.getActions().size() > 1){
                        if(item.getActionDefault() != null){
                            contentHtml.setOnClickListener(item.getActions().get(item.getActionDefault()).getDTO().getListener(context, null));
                        }
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));
                    }else if(item.getActions().size() == 1){
                        valueText.setText(item.getActions().get(0).getDTO().getIcon(valueText.getContext(),false));
                    }



                    // The actions listener is attached only when the item has actions; 0, 1 and 2
                    // mark the secondary, tertiary and primary listener.
                    if (secondaryClickListener != null) {

                        valueText.setOnClickListener(new TemplateAClickListener(ItemViewHolder.this, secondaryClickListener, item, 0));
                    }

                    try {
                        // Falls back to a dark gray when the item has no color; an unparsable
                        // color is logged and the text keeps its current color.
                        valueText.setTextColor(Utils.parseColor(item.getColor() != null ? item.getColor() : "#444"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    valueText.setVisibility(View.VISIBLE);

                }
                else {
                    valueText.setVisibility(View.GONE);
                }
            }

            if(labelText != null){

                if(item.getIsFavorite()){
                    labelText.setText( itemView.getResources().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getResources().getColor(R.color.favorite_yellow));
                }else{
                    labelText.setText(itemView.getResources().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getResources().getColor(R.color.cinza_inativo));
                }

                // The star becomes clickable and visible only when a tertiary listener is set.
                if (tertiaryClickListener != null) {
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setOnClickListener(new TemplateAClickListener(ItemViewHolder.this, tertiaryClickListener, item, 1));
                }else{
                    labelText.setVisibility(View.GONE);
                }
                // Holders created with the favorite key "favorite", which the groups constructor
                // sets, show the star even when no tertiary listener is set.
                if("favorite".equals(favoriteKey)){
                    labelText.setVisibility(View.VISIBLE);
                }
            }


            // The whole-row listener is attached only when a primary listener exists.
            if (primaryClickListener != null) {
                itemView.setOnClickListener(new TemplateAClickListener(ItemViewHolder.this, primaryClickListener, item, 2));
            }


            // A background starting with http is loaded as an image, and one starting with # is
            // parsed as a color for the root container; any other value changes nothing.
            if(item.getBackground() != null && !item.getBackground().isEmpty()){

                if (item.getBackground().startsWith("http")) {
                    // If the image fails to load, the root container gets the main activity's
                    // company color. Both callbacks return false, so Glide still runs its own
                    // handling of the target.
                    RequestListener<Uri, GlideDrawable> listener = new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // fall back to the company color when the background image fails to load
                            String corLine = NewMenuPrincipalActivity.companyInfo.getColor();
                            try {
                                root.setBackgroundColor( Utils.parseColor( corLine ) );
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    };
                    String url = item.getBackground();
                    // The image is loaded into the icon view, not into the root container; only
                    // the failure path changes root.
                    Glide.with(context).load(Uri.parse(url)).listener(listener).into(icon);
                }

                if (item.getBackground().startsWith("#")) {
                    String v = item.getBackground();
                    try {
                        // An unparsable color is logged and the background keeps its current
                        // color.
                        root.setBackgroundColor(Utils.parseColor(v));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    public final void onParentListItemCollapsed(int flatPos) {
        try{
            // Any exception from the base collapse, the header resize or the collapse listener is
            // caught and ignored.
            super.onParentListItemCollapsed(flatPos);
            if(groupView != null){
                groupView.adjustHeaderHeight(false);
            }
            if(groupCollapseListener!=null) {
                groupCollapseListener.onGroupCollapse();
            }
        }catch(Exception e){

        }
    }

    @Override
    public final void onParentListItemExpanded(int flatPos) {
        // Expanding is not wrapped in a try and notifies no group listener.
        super.onParentListItemExpanded(flatPos);
        if(groupView != null){
            groupView.adjustHeaderHeight(true);
        }
    }

    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object o) {

        AbstractChildViewHolder holder = (AbstractChildViewHolder) childViewHolder;
        Item item = (Item)o;

        // Blanks the image and the title, subtitle, description and price texts so a recycled row
        // shows nothing from the previous item where this item sets no value.
        if (holder.icon != null) {
            holder.icon.setImageResource(R.color.white);
        }
        if (holder.titleText != null) {
            holder.titleText.setText("");
        }
        if (holder.subtitleText != null) {
            holder.subtitleText.setText("");
        }
        if (holder.descriptionText != null) {
            holder.descriptionText.setText("");
        }
        if (holder.priceText != null) {
            holder.priceText.setText("");
        }
        holder.bind(item,primaryClickListener,secondaryClickListener, tertiaryClickListener);
    }

    @Override
    public final void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {

        GroupViewHolder holder = (GroupViewHolder)parentViewHolder;
        Group group = (Group) parentListItem;

        holder.bindGroup(group, context);
    }

    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {

        AbstractChildViewHolder viewHolder;
        // The field named columns holds the layout resource inflated for each child row.
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(columns, viewGroup, false);

        // The holder gets its own part list, and the current favorite key and context are copied
        // into it, so later setter calls only affect holders created afterwards.
        viewHolder = new ItemViewHolder(view);

        ((ItemViewHolder)viewHolder).htmlParts = new ArrayList();
        ((ItemViewHolder)viewHolder).favoriteKey = favoriteKey;
        ((ItemViewHolder)viewHolder).context = context;

        if(view.findViewById(R.id.fieldactions) != null){
            viewHolder.valueText = (TextView) view.findViewById(R.id.fieldactions);
        }

        // The image and the star start hidden. bind shows the image only for a URL detail, and
        // shows the star only when a tertiary listener is set or the favorite key applies.
        if(view.findViewById(R.id.fieldImg) != null){
            viewHolder.icon = (CircleImageView) view.findViewById(R.id.fieldImg);
            ((CircleImageView)viewHolder.icon).setVisibility(View.GONE);
        }

        if(view.findViewById(R.id.tv_favorito) != null) {
            viewHolder.labelText = (TextView) view.findViewById(R.id.tv_favorito);
            viewHolder.labelText.setVisibility(View.GONE);
        }
        // Whether view_html_detail is looked up and used as the HTML view depends on ll_container
        // being present.
        if(view.findViewById(R.id.ll_container) != null){
            viewHolder.contentHtml = (ViewContentHtmlDetail) view.findViewById(R.id.view_html_detail);
        }

        // statusText and root stay null when the layout lacks indicator or container_a.
        if(view.findViewById(R.id.indicator) != null){
            viewHolder.statusText = (TextViewPlus) view.findViewById(R.id.indicator);
        }

        if(view.findViewById(R.id.container_a) != null){
            viewHolder.root = (ConstraintLayout) view.findViewById(R.id.container_a);
        }

        return viewHolder;
    }

    public TemplateAListAdapter(String title, List<? extends ParentListItem> parentList, int columns, int layout, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener, PageContentDTO pageContent) {
        super(title, parentList, columns, layout, primaryClickListener, secondaryClickListener, tertiaryClickListener, pageContent);
    }

    // Uses the base implementation directly, so the header and collapse callbacks above are not triggered
    public final void setGroupViewContent(ListaGroupViewConteudo group, boolean collapse){
        // The header view is stored first so later callbacks resize it; flat position 0 is the one
        // toggled.
        groupView = group;
        if(collapse) {
            super.onParentListItemCollapsed(0);
        }else{
            super.onParentListItemExpanded(0);
        }
    }

    /**
     * Builds the adapter from groups in one step. It sets no layout resource id, uses
     * contentLayout for the child rows, fixes the title to A, leaves page content null and sets
     * the favorite key to "favorite", so every row shows the star. The secondary dispatcher
     * becomes the actions listener.
     */
    public TemplateAListAdapter(ArrayList<Group> groups, FragmentActivity context, int contentLayout, OnItemClickListener primary, ListCallbackDispatcher secondary, OnItemClickListener tertiary, CompanyInfo pCompanyInfo){
        super(groups);
        this.layoutResId = -1;
        this.hasLayoutResId = false;
        this.columns = contentLayout;
        this.primaryClickListener = primary;
        this.secondaryClickListener = secondary;
        this.tertiaryClickListener = tertiary;
        this.title = "A";
        this.pageContent = null;
        this.favoriteKey = "favorite";
        this.context = context;
        // This assigns the static field, so it replaces the company settings for every instance of
        // this adapter class.
        this.companyInfo = pCompanyInfo;
    }
}
