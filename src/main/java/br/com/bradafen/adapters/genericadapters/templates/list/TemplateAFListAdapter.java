/*
 * Binds a two-level expandable list. Each group header is drawn by GroupViewHolder, and each child
 * Item is drawn as an HTML block built from its details, with optional image, action and
 * favorite-star widgets. onCreateChildViewHolder finds whichever widgets the inflated layout
 * contains and gives each holder its own part list and the adapter's context.
 * onBindChildViewHolder blanks the reused image and text fields and then calls
 * ItemViewHolder.bind. Expanding or collapsing a group also resizes the header of the attached
 * ListaGroupViewConteudo. Call setContext before holders are created, because each holder copies
 * the context then; bind reads the static company settings to build the HTML head.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo;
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

public class TemplateAFListAdapter extends GenericItemListAdapter {

    /**
     * Optional header view; when set, its height is adjusted on every expand and collapse.
     */
    public ListaGroupViewConteudo groupView;
    public Context context;

    /**
     * Static, so every instance of this adapter class shares it: the last setCompanyConf call
     * wins, and every bind passes it to the HTML head builder.
     */
    public static CompanyInfo companyInfo;

    public final void setContext(Context context) { this.context = context; }
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateAFListAdapter.companyInfo = companyInfo; }

    /**
     * Child row holder; the widgets it uses are AbstractChildViewHolder fields, most of them
     * assigned in onCreateChildViewHolder only when the layout contains them.
     */
    public static class ItemViewHolder extends AbstractChildViewHolder{
        public final static int viewType = 0;

        public Context context;
        /**
         * One HTML fragment per shown detail, in detail order; rebuilt on every bind.
         */
        public ArrayList htmlParts;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void bind(Item item, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener){
            // Cleared so fragments from the item this recycled row showed before do not carry
            // over.
            htmlParts.clear();

            if(item.getDetails() != null) {
                for (Detail det : item.getDetails()) {
                    if(det != null) {
                        // A detail with a nonzero order always goes into the HTML, with a line
                        // break unless its order is at least size - 1. Example: three details with
                        // orders 0, 1 and 2 holding plain text A, B and C give A<br />B<br />C.
                        if (det.getOrder() != 0) {
                            htmlParts.add(det.getOrder() < item.getDetails().size() - 1 ?
                                    det.getValue() + "<br />" : det.getValue());
                        } else if (det.getValue() != null && det.getValue().startsWith("http")) {
                            // a first detail holding a URL is shown as the item's image
                            if (icon != null && !det.getValue().equals("")) {
                                icon.setVisibility(View.VISIBLE);
                                ((CircleImageView) icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                Glide.with(icon.getContext()).load(det.getValue()).into(icon);
                            }
                        } else if (contentHtml != null && det.getValue() != null && !det.getValue().equals("")) {
                            // An order-0 detail that is not a URL is kept only if it is non-empty
                            // and the row has an HTML view; when there is more than one detail it
                            // also gets a trailing break.
                            htmlParts.add(det.getOrder() < item.getDetails().size() - 1 ?
                                    det.getValue() + "<br />" : det.getValue());
                        }
                    }
                }
            }

            // Joins the fragments with no separator of its own; the breaks were already added per
            // detail.
            String content = "";
            for (String s : (ArrayList<String>)htmlParts){
                content += s;
            }

            String html = "<html><head>"
                    + Utils.getHtmlHead( context, companyInfo, item.getColor() )
                    + "<body>"
                    + content
                    + "</body></html>";

            // Relies on contentHtml being present, with a LinearLayout as its first child and the
            // HtmlView as that layout's first child.
            HtmlView htmlView = (HtmlView) ((LinearLayout) contentHtml.getChildAt(0)).getChildAt(0);

            htmlView.setHtml(html);

            if (valueText != null){
                if (item.getActions() != null && item.getActions().size() > 0) {
                    // A default action is not counted as a choice. Example: three actions with a
                    // default leave 2, so the dots icon is shown; two with a default leave 1, so
                    // action 0's icon is shown; a single default action leaves 0, and neither
                    // branch changes the text.
                    int hasDefaultAction = item.getActionDefault() != null ? 1 : 0;
                    if(item.getActions().size() - hasDefaultAction > 1){
                        if(item.getActionDefault() != null){
                            // With several choices, tapping the card runs the listener of the
                            // action that getActionDefault selects.
                            card.setOnClickListener(item.getActions().get(item.getActionDefault()).getDTO().getListener(context, null));
                        }
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));
                    }else if(item.getActions().size() - hasDefaultAction == 1){
                        valueText.setText(item.getActions().get(0).getDTO().getIcon(valueText.getContext(),false));
                    }
                    valueText.setVisibility(View.VISIBLE);
                }
                else {
                    valueText.setVisibility(View.GONE);
                }
                if (secondaryClickListener != null) {
                    // The three DebouncedClickListener instances created in this bind pass 0, 1
                    // and 2 for the secondary, tertiary and primary listener.
                    valueText.setOnClickListener(new DebouncedClickListener(ItemViewHolder.this, secondaryClickListener, item, 0));
                }
            }

            if(labelText != null){

                // A full yellow star marks a favorite; an empty gray star marks any other item.
                if(item.getIsFavorite()){
                    labelText.setText( itemView.getResources().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getResources().getColor(R.color.favorite_yellow));
                }else{
                    labelText.setText(itemView.getResources().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getResources().getColor(R.color.cinza_inativo));
                }

                // The star is visible only when a tertiary listener exists to receive taps on it.
                if (tertiaryClickListener != null) {
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setOnClickListener(new DebouncedClickListener(ItemViewHolder.this, tertiaryClickListener, item, 1));
                }else{
                    labelText.setVisibility(View.GONE);
                }
            }

            // Unlike the action text and the star, the whole-row listener is attached without a
            // null check.
            itemView.setOnClickListener(new DebouncedClickListener(ItemViewHolder.this,primaryClickListener,item,2));

        }
    }

    @Override
    public final void onParentListItemCollapsed(int flatPos) {
        // Any exception from the base collapse, the header resize or the collapse listener is
        // caught and ignored, so collapsing never throws to the caller.
        try{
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
        // Unlike collapse, expanding is not wrapped in a try and notifies no group listener.
        super.onParentListItemExpanded(flatPos);
        if(groupView != null){
            groupView.adjustHeaderHeight(true);
        }
    }

    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object o) {

        AbstractChildViewHolder holder = (AbstractChildViewHolder) childViewHolder;
        Item item = (Item)o;

        // Blanks the image and text fields so a recycled row shows nothing from the previous item
        // where this item sets no value; valueText and labelText are not reset here.
        if (holder.icon != null) {
            holder.icon.setImageResource(R.color.white);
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

        holder.bindGroup(group,context);
    }

    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {

        AbstractChildViewHolder viewHolder;
        // The field named columns holds the layout resource that is inflated for each child row.
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(columns, viewGroup, false);

        // Each holder gets its own htmlParts list. The adapter's context is copied now, so a later
        // setContext does not reach holders that already exist.
        viewHolder = new ItemViewHolder(view);

        ((ItemViewHolder)viewHolder).htmlParts = new ArrayList();
        ((ItemViewHolder)viewHolder).context = context;

        if(view.findViewById(R.id.arrow) != null){
            TextView arrow = (TextView) view.findViewById(R.id.arrow);
        }

        if(view.findViewById(R.id.fieldImg) != null){
            viewHolder.icon = (CircleImageView) view.findViewById(R.id.fieldImg);
        }
        if (view.findViewById(R.id.field1) != null) {
            viewHolder.subtitleText = (TextView) view.findViewById(R.id.field1);
        }
        if (view.findViewById(R.id.field2) != null) {
            viewHolder.descriptionText = (TextView) view.findViewById(R.id.field2);
        }
        if (view.findViewById(R.id.field3) != null) {
            viewHolder.priceText = (TextView) view.findViewById(R.id.field3);
        }
        if(view.findViewById(R.id.tv_favorito) != null) {
            viewHolder.labelText = (TextView) view.findViewById(R.id.tv_favorito);
        }
        // Whether view_html_detail is looked up and used as the HTML view depends on ll_container
        // being present.
        if(view.findViewById(R.id.ll_container) != null){
            viewHolder.contentHtml = (ViewContentHtmlDetail) view.findViewById(R.id.view_html_detail);
        }

        return viewHolder;
    }

    public TemplateAFListAdapter(String title, List<? extends ParentListItem> parentList, int columns, int layout, OnItemClickListener primaryClickListener, OnItemClickListener secondaryClickListener, OnItemClickListener tertiaryClickListener, PageContentDTO pageContent) {
        super(title, parentList, columns, layout, primaryClickListener, secondaryClickListener, tertiaryClickListener, pageContent);
    }

    // Uses the base implementation directly, so the header and collapse callbacks above are not triggered
    public final void setGroupViewContent(ListaGroupViewConteudo group, boolean collapse){
        // The header view is stored first so that later expand and collapse callbacks resize it;
        // flat position 0 is the one toggled.
        groupView = group;
        if(collapse) {
            super.onParentListItemCollapsed(0);
        }else{
            super.onParentListItemExpanded(0);
        }
    }
}
