/*
 * Adapts menu groups and items to an expandable list in template L. onCreateChildViewHolder
 * inflates the child row, looks up its optional views by id and gives each holder the adapter's
 * context. onBindChildViewHolder clears the holder's common fields and calls bind, which builds an
 * HTML page from the item's details, loads an image detail with Glide and sets up the actions
 * view. setContext must come before holders are created, since each holder copies the context at
 * that point. companyInfo is static, so the last setCompanyConf on any instance is what every
 * holder uses for the HTML head.
 */
package br.com.bradafen.adapters.genericadapters.templates.menu;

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

public class TemplateLMenuAdapter extends GenericItemListAdapter {

  public Context context;
  public static CompanyInfo companyInfo;

  public final void setContext(Context context) { this.context = context; }
  public final void setCompanyConf(CompanyInfo companyInfo) { TemplateLMenuAdapter.companyInfo = companyInfo; }

  @Override
  public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
    View view = LayoutInflater
        .from(parent.getContext())
        .inflate(columns, parent, false);

    ItemViewHolder itemViewHolder = new ItemViewHolder(view);

    //Detalhes
    itemViewHolder.detailsList = new ArrayList<String>();
    itemViewHolder.context = this.context;

    //Actions
    View action = view.findViewById(R.id.fieldactions);
    // Each optional view is stored only when the layout has it; bind checks icon and valueText for
    // null before using them.
    if (action != null) {
      itemViewHolder.valueText = (TextView) view.findViewById(R.id.fieldactions);
    }

    //Image
    View image = view.findViewById(R.id.fieldImg);
    if (image != null) {
      itemViewHolder.icon = (CircleImageView) view.findViewById(R.id.fieldImg);
      // The icon starts hidden; bind shows it only when an order-0 detail holds a value starting
      // with "http".
      itemViewHolder.icon.setVisibility(View.GONE);
    }

    //Label (favoritos)
    View label = view.findViewById(R.id.tv_favorito);
    if (label != null) {
      itemViewHolder.labelText = (TextView) view.findViewById(R.id.tv_favorito);
      itemViewHolder.labelText.setVisibility(View.GONE);
    }

    //Html
    View container = view.findViewById(R.id.ll_container);
    // ll_container only gates the lookup; if view_html_detail is absent, contentHtml is null and
    // bind's HTML step throws inside its try block.
    if (container != null) {
      itemViewHolder.contentHtml = (ViewContentHtmlDetail) view.findViewById(R.id.view_html_detail);
    }

    return itemViewHolder;
  }

  @Override
  public final void onBindParentViewHolder(GroupViewHolder holder, int parentPosition, ParentListItem parentListItem) {
    ((GroupViewHolder) holder).bindGroup((Group) parentListItem, this.context);
  }


  @Override
  public final void onBindChildViewHolder(AbstractChildViewHolder holder, int childPosition, Object childListItem) {

    AbstractChildViewHolder viewHolder = (AbstractChildViewHolder) holder;
    Item item = (Item) childListItem;
    // Holders are recycled, so the previous item's image and texts are cleared here before bind
    // fills in the new ones.
    if (viewHolder.icon != null)
       viewHolder.icon.setImageResource(R.color.white);
    if (viewHolder.titleText != null)
      viewHolder.titleText.setText("");
    if (viewHolder.subtitleText != null)
      viewHolder.subtitleText.setText("");
    if (viewHolder.descriptionText != null)
      viewHolder.descriptionText.setText("");
    if (viewHolder.priceText != null)
      viewHolder.priceText.setText("");

    viewHolder.bind(item, this.primaryClickListener, this.secondaryClickListener, this.tertiaryClickListener);
  }

  public TemplateLMenuAdapter(String title, List body, int columns, int headerResId, OnItemClickListener mainListener, OnItemClickListener secondaryListener, OnItemClickListener tertiaryListener, PageContentDTO pageContent) {
    super(title, body, columns, headerResId, mainListener, secondaryListener, tertiaryListener, pageContent);
  }

  public static class ItemViewHolder extends AbstractChildViewHolder {
    public static final int viewType = 0;
    public ArrayList detailsList;
    public Context context;

    public ItemViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public final void bind(final Item item, final OnItemClickListener mainListener, final OnItemClickListener secondaryListener, final OnItemClickListener tertiaryListener) {
      detailsList.clear();
      if(item.getDetails() != null){
        for(Detail detail: item.getDetails()){
          if(detail == null) continue;
          // An order-0 detail is either an image URL, loaded into the icon when there is one, or,
          // when the holder has an HTML view, a non-empty line of the body.
          if(detail.getOrder() == 0){
            if((detail.getValue() != null) && detail.getValue().startsWith("http")) {
              if(this.icon != null){
                if (!detail.getValue().equals("")) {
                  ((CircleImageView) this.icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                  this.icon.setVisibility(View.VISIBLE);
                  Glide.with(this.icon.getContext()).load(detail.getValue()).into(this.icon);
                }
              }
            }
            else if(this.contentHtml != null){
              if (detail.getValue() != null && !detail.getValue().equals("")) {
                // A line gets "<br />" unless its order is the last index: with three details,
                // orders 0 and 1 end in "<br />" and order 2 doesn't.
                detailsList.add(detail.getOrder() < item.getDetails().size()-1 ? detail.getValue()+"<br />" : detail.getValue());
              }
            }
          }
          else {
            // Other orders are added without a null check, so a null value shows up as the text
            // "null" in the body.
            detailsList.add(detail.getOrder() < item.getDetails().size()-1 ? detail.getValue()+"<br />" : detail.getValue());
          }
        };
      }

      ViewGroup containerLayout = this.contentHtml;
      String body = "";
      String backgroundColor = item.getColor();
      // Lines join in the order the details were iterated, not sorted by their order value.
      for(Object value: detailsList){
        body+=value;
      }
      String htmlcontent = "<html>" + Utils.getHtmlHead(this.context, companyInfo, backgroundColor) + "<body>" + body + "</body></html>";
      // Expects the HTML view's first child to be a LinearLayout whose first child is the
      // HtmlView; any exception here leaves the old HTML in place and bind goes on to the actions.
      try {
        LinearLayout textLayout = (LinearLayout) containerLayout.getChildAt(0);
        HtmlView htmlView = (HtmlView) textLayout.getChildAt(0);
        htmlView.setHtml(htmlcontent);
      }
      catch(Exception ex){
        ex.getMessage();
      }

      if (this.valueText != null) {
        // More than one action shows the icon_dots_v string, exactly one shows that action's own
        // icon, and none hides the view.
        if (item.getActions() != null && item.getActions().size() > 0) {
          if (item.getActions().size() > 1) {
            this.valueText.setText(this.valueText.getResources().getString(R.string.icon_dots_v));
          } else if (item.getActions().size() == 1) {
              this.valueText.setText(((ActionRealm) item.getActions().get(0)).getDTO().getIcon(this.valueText.getContext(), false));
          }
          // Variant 2 makes MenuItemClickListener cast this holder to
          // TemplateLMenuAdapter.ItemViewHolder and pass it with the item to secondaryListener.
          if (secondaryListener != null) {
            this.valueText.setOnClickListener(new MenuItemClickListener(this, secondaryListener, item, 2));
          }
          this.valueText.setVisibility(View.VISIBLE);
        } else
          this.valueText.setVisibility(View.GONE);
      }
    }

  }

}
