/*
 * Adapts grouped items for an expandable RecyclerView. Group rows are bound by GroupViewHolder,
 * and each child item is drawn by ItemViewHolder as an HTML body in an HtmlView, a row of action
 * icons, a favourite star and a styled card. Context, list mode, company info and card style come
 * from setters and are copied into each holder when it is created, so they must be set before the
 * first child holder is made. companyInfo is static and shared by every instance. Collapse and
 * expand callbacks ask the attached ListaGroupViewConteudo to resize its header.
 */
package br.com.bradafen.adapters.genericadapters.templates.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder;
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter;
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo;
import br.com.bradafen.gui.views.ViewContentHtmlDetail;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Detail;
import br.com.bradafen.model.ws.Group;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.PageContentDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.html.htmlview.HtmlView;

/**
 * Adaptador de listas do tipo C, modo favorito e expansível (agrupado)
 */
public class TemplateCListAdapter extends GenericItemListAdapter {

    /**
     * Quando todos os grupos são colapsados podemos ajustar a altura do header de acordo com o tamanho da lista
     */
    public ListaGroupViewConteudo listFragment;
    /**
     * Static, so a setCompanyConf call on any instance changes the CSS head that every holder of
     * this class builds in bind.
     */
    public static CompanyInfo companyInfo;
    /**
     * Copied into each holder; bind calls equals on it whenever the layout has a favourite view,
     * so it must be non-null by then.
     */
    public String favoriteMode;
    /**
     * Used by bind for the HTML head, the icon size and the background image load, and by
     * applyBackground for the border drawable, so it must be set before holders are created.
     */
    public Context context;
    /**
     * When true, applyBackground paints the card through a GradientDrawable with a 2-pixel stroke;
     * when false, it uses the card's own colour and radius.
     */
    public boolean filled;
    /**
     * Chooses a card elevation of 8 or 1 in onCreateChildViewHolder.
     */
    public boolean elevated;
    public String borderColor;
    /**
     * Applied only when greater than zero.
     */
    public int cornerRadius;

    public final void setListType(String listType) { this.favoriteMode = listType; }
    public final void setContext(Context context) { this.context = context; }
    /**
     * Writes the static field, which affects every instance, not only this one.
     */
    public final void setCompanyConf(CompanyInfo companyInfo) { TemplateCListAdapter.companyInfo = companyInfo; }
    /**
     * Takes effect only for holders created after the call, because onCreateChildViewHolder copies
     * the values instead of reading them at bind time.
     */
    public final void setMenuCConf(boolean elevated, boolean filled, String borderColor, int cornerRadius) {
        this.elevated = elevated;
        this.filled = filled;
        this.borderColor = borderColor;
        this.cornerRadius = cornerRadius;
    }
    @Override
    public final void onParentListItemCollapsed(int groupIndex){
        try {
            super.onParentListItemCollapsed(groupIndex);
            if (listFragment != null) listFragment.adjustHeaderHeight(false);
            if (groupCollapseListener != null) groupCollapseListener.onGroupCollapse();
        } catch (Exception ignored){}
    }

    @Override
    public final void onParentListItemExpanded(int groupIndex){
        // Unlike collapse, this path has no try block, so an exception from the fragment reaches
        // the caller.
        super.onParentListItemExpanded(groupIndex);
        if (listFragment != null) listFragment.adjustHeaderHeight(true);
    }

    /**
     * Only forwards its arguments; context, favoriteMode, companyInfo and the card style stay
     * unset until their setters are called.
     */
    public TemplateCListAdapter(String title,
                                List data,
                                int columns,
                                int colorPrimario,
                                OnItemClickListener primaryClickListener,
                                OnItemClickListener secondaryClickLIstener,
                                OnItemClickListener tertiaryClickListener,
                                PageContentDTO pageContent) {
        super(title,
                data,
                columns,
                colorPrimario,
                primaryClickListener,
                secondaryClickLIstener,
                tertiaryClickListener,pageContent);
    }

    /**
     * Static nested class: it reads adapter settings only through the copies made in
     * onCreateChildViewHolder, so later setter calls do not reach holders that already exist.
     */
    public static class ItemViewHolder extends AbstractChildViewHolder {
        public final static int LAYOUT_TYPE = 0;
        public LinearLayout ll_actions_container; //ViewGroup contendo as ações possíveis a serem realizadas neste item
        /**
         * Per-holder buffer of HTML fragments, created in onCreateChildViewHolder and cleared at
         * the start of each bind.
         */
        public ArrayList lts_details;
        public String favoriteMode;
        public Context context;
        public boolean filled;
        public String borderColor;
        public int cornerRadius;
        /**
         * Looks up no views; onCreateChildViewHolder fills in the view fields afterwards.
         */
        public ItemViewHolder(View itemView){
            super(itemView);
        }
        @Override
        public final void bind(
                final Item item,
                final OnItemClickListener primaryClickListener,
                final OnItemClickListener secondaryClickListener,
                final OnItemClickListener tertiaryClickListener) {
            String htmlBody = "";

            //Faço o merge de todos os detalhes do item de modo a exibir como uma lista HTML
            lts_details.clear();

            //Link da imagem do item do lado esquerdo
            if(item.getDetails() != null) {
                // Fragments follow the list order, not getOrder. A detail whose order is below
                // size − 1 gets a spacing paragraph appended. For example, with three details of
                // orders 0, 1 and 2 the limit is 2, so orders 0 and 1 get the spacer and order 2
                // does not.
                for (Detail d : item.getDetails()) {
                    if ( d != null) {
                        if (d.getOrder() != 0) {
                            //Recupero os detalhes do item para exibição no conteúdo do HTML
                            //É usado o valor do texto a exibir na lista
                            lts_details.add( d.getOrder() < item.getDetails().size() - 1 ? d.getValue() + "<p style=\"margin:3px\" />" : d.getValue());
                        } else {
                            // An order-0 value starting with "http" is shown as the left image
                            // rather than added to the HTML.
                            if (d.getValue() != null && d.getValue().startsWith("http")) {
                                //Possivelmente é uma imagem, jogo ela do lado esquerdo do item
                                if (icon != null && !d.getValue().equals("")) {
                                    icon.setVisibility(View.VISIBLE);
                                    Context context = icon.getContext();
                                    // The load happens only when the layout has an icon view, and
                                    // it makes that view visible.
                                    Glide.with(context).load(d.getValue()).into(icon);
                                }
                            } else {
                                // Order-0 text enters the HTML only when the layout has a content
                                // view and the value is non-empty.
                                if(contentHtml != null && d.getValue() != null && !d.getValue().equals("")) {
                                    //Recupero os detalhes do item para exibição no conteúdo do HTML
                                    //É usado o valor do texto a exibir na lista
                                    lts_details.add(d.getOrder() < item.getDetails().size() - 1 ? d.getValue() + "<p style=\"margin:3px\" />" : d.getValue());
                                }
                            }
                        }
                    }
                }
            }


            // bind needs contentHtml to exist, with a LinearLayout as its first child and an
            // HtmlView as that layout's first child; otherwise the casts or calls below throw.
            ViewGroup subs = contentHtml;

            //Cor da fonte do item, utilizada para estilizar as cores da fonte nos detalhes do item
            String color = item.getColor();
            HtmlView htmlView;

            //Tag <head> com os estilos CSS
            String htmlHead = Utils.getHtmlHead(context,companyInfo,color);

            //Uno todos os detalhes para passar ao HTML para ser exibido
            for(String v : (ArrayList<String>) lts_details){
                htmlBody += v;
            }

            // An item with no text details still gets a full document holding just the head and an
            // empty body.
            htmlBody = "<html>"+htmlHead+"<body>"+htmlBody+"</body></html>";

            //Exibo todo o conteúdo dos detalhes do item (na forma de HTML)
            LinearLayout ll = (LinearLayout) subs.getChildAt(0);
            htmlView = (HtmlView) ll.getChildAt(0);
            htmlView.setHtml(htmlBody);




            //Se o item tiver uma lista de ações especiais, exibo um divider em sua base
            if (container != null && item.getActions() != null) {
                // The separator is shown only for a non-empty action list; with null actions it
                // keeps the GONE state set in onBindChildViewHolder.
                if (item.getActions().size() > 0) container.setVisibility(View.VISIBLE);
                else container.setVisibility(View.GONE);
            }


            //Exibo quando há ícones de ações (os botões do lado direito do item)
            if(ll_actions_container != null && item.getActions() != null && item.getActions().size()>0) {
                //Caso a view já tenha sido inflada, apenas modifico seu conteúdo
                for (ActionRealm action : item.getActions()) {
                    // One TextViewPlus is inflated per pass until the child count equals the
                    // number of actions. For example, two actions and an empty container inflate
                    // at counts 0 and 1. A container already holding that many children is not
                    // changed.
                    if(ll_actions_container.getChildCount() < item.getActions().size()) {
                        // With a root given, inflate attaches the new view to the container, so
                        // the last child is the view just added.
                        LayoutInflater.from(ll_actions_container.getContext()).inflate(R.layout.item_tvp_action, ll_actions_container);
                        TextViewPlus tvp = (TextViewPlus) ll_actions_container.getChildAt(ll_actions_container.getChildCount() - 1);
                        // Falls back to #444 when the item has no colour.
                        tvp.setTextColor(Utils.parseColor(item.getColor() != null ? item.getColor() : "#444" ));
                        // Each icon gets its own ActionRealm, so a tap reaches the action drawn in
                        // that slot.
                        tvp.setOnClickListener(new TemplateCClickListener(this,action,item,2));
                        // getDimension returns pixels, so the size is applied in pixel units.
                        tvp.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.icon_action_tc));
                        tvp.setText(action.getDTO().getIcon(ll_actions_container.getContext(), false));
                    }
                }
                //Exibo os ícones das ações possíveis neste item
                ll_actions_container.setVisibility(View.VISIBLE);
            }else if (ll_actions_container != null){
                //Oculto os ícones pois não há ações neste item
                ll_actions_container.setVisibility(View.GONE);
            }

            // The star icon and colour depend only on the item's favourite flag; whether the star
            // is shown is decided below.
            if(labelText != null){
                //Caso o item tenha uma propriedade que o defina como favorito/estrela, exibimos o ícone em seu lugar
                if(item.getIsFavorite()){
                    //Desenha a estrela cheia, que indica que é um arquivo favorito
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_full));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.favorite_yellow));
                }else{
                    //Deseha a estrela vazia, que indica que não é um arquivo favorito
                    labelText.setText(itemView.getContext().getString(R.string.icon_star_empty));
                    labelText.setTextColor(itemView.getContext().getResources().getColor(R.color.cinza_inativo));
                }
                //Seta ação para o ícone (estrela/favorito)
                if(tertiaryClickListener != null){
                    labelText.setVisibility(View.VISIBLE);
                    labelText.setOnClickListener(new TemplateCClickListener(this, tertiaryClickListener, item,0));
                }else{
                    labelText.setVisibility(View.GONE);
                }
                if(favoriteMode.equals("favorite")){
                    labelText.setVisibility(View.VISIBLE);
                }
            }

            // Without a primary listener no click handler is set on the row.
            if(primaryClickListener != null) {
                itemView.setOnClickListener(new TemplateCClickListener(this, primaryClickListener, item,1));
            }

            // An http background is loaded into the icon view, not the card, so the card then
            // falls back to the default white styling in applyBackground.
            if(item.getBackground() != null && !item.getBackground().isEmpty() && item.getBackground().startsWith("http") ) {
                String backgroundURI = item.getBackground();
                GenericRequestBuilder builder = Glide.with(context).load(Uri.parse(backgroundURI));
                builder.listener(new RequestListener<Uri,GlideDrawable>() {

                    @Override
                    public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On a failed load applyBackground runs here and again after bind's own
                        // call below; both runs set the same styling.
                        applyBackground(item);
                        // Returning false leaves Glide's normal failure handling of the target in
                        // place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded drawable into the icon.
                        return false;
                    }
                });
                builder.into(icon);
            }
            applyBackground(item);
        }
        /**
         * Only a background starting with "#" counts as a colour. Filled and non-filled cards with
         * or without such a colour are four separate cases. Any exception, such as a missing card
         * view, is printed and the card keeps its previous look.
         */
        public final void applyBackground(Item item){
            String backgroundValue = null;
            try {
                if(item.getBackground() != null && !item.getBackground().isEmpty() && item.getBackground().startsWith("#")){
                    backgroundValue = item.getBackground();
                }

                GradientDrawable bk = (GradientDrawable) context.getResources().getDrawable(R.drawable.square_border, context.getTheme());
                // Drawables loaded from the same resource share state, and mutate makes this one
                // independent, so changing its colour does not restyle other rows.
                bk.mutate();

                String stColor = borderColor;
                boolean filledValue = filled;
                int cornerRadiusValue = cornerRadius;

                if(backgroundValue != null){

                    // A filled card with a colour uses it as the fill. The 2-pixel stroke takes
                    // borderColor, or the same colour when no border colour is set.
                    if(filledValue){
                        if(!backgroundValue.isEmpty()) bk.setColor(Utils.parseColor(backgroundValue));

                        if (cornerRadiusValue > 0){
                            bk.setCornerRadius(cornerRadiusValue);
                        }
                        bk.setStroke(2,Utils.parseColor(stColor != null ? stColor : backgroundValue));
                        card.setBackground(bk);
                    }else{
                        // A non-filled card keeps its own background, tinted with the item colour
                        // and rounded by cornerRadius in pixels.
                        if(!backgroundValue.isEmpty()) card.setCardBackgroundColor(Utils.parseColor(backgroundValue));
                        
                        if (cornerRadiusValue > 0) {
                            card.setRadius(cornerRadiusValue);
                        }
                    }
                }else {

                    // A filled card with no colour gets a white fill and a stroke in borderColor,
                    // or white when it is unset.
                    if(filledValue){
                        bk.setColor(Color.parseColor("#ffffff"));
                        bk.setStroke(2,Utils.parseColor(stColor == null ? "#ffffff" : stColor));

                        if (cornerRadiusValue > 0) {
                            bk.setCornerRadius(cornerRadiusValue);
                        }

                        card.setBackground(bk);
                    }else{
                        // A non-filled card with no colour gets a white drawable with no stroke,
                        // and the radius is applied to both the drawable and the card.
                        bk.setColor(Color.parseColor("#ffffff"));

                        bk.setStroke(0,null);

                        if (cornerRadiusValue > 0) {
                            bk.setCornerRadius(cornerRadiusValue);
                            card.setRadius(cornerRadiusValue);
                        }
                        card.setBackground(bk);

                    }
                }
            } catch (Exception e) {
                // Errors are only logged and never passed to the caller.
                e.printStackTrace();
            }
        }
    }

    //Indica que a qual fragmento este adaptador pertence, podendo assim ser feito eventos de ajuste de altura
    //de acordo com a quantidade de itens na lista
    public final void attachFragment(ListaGroupViewConteudo listFragment, boolean reset){
        // Calls the superclass handlers directly, not this class's overrides. Group 0 therefore
        // changes state without resizing the header or notifying groupCollapseListener.
        this.listFragment = listFragment;
        if(reset) super.onParentListItemCollapsed(0);
        else super.onParentListItemExpanded(0);
    }

    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // The inflated layout is the resource id held in columns.
        View root = LayoutInflater.from(parent.getContext()).inflate(columns, parent, false);
        ItemViewHolder ivh = new ItemViewHolder(root);
        // Each holder gets its own list, so binding one row does not clear another row's
        // fragments.
        ivh.lts_details = new ArrayList();
        ivh.favoriteMode = favoriteMode;
        ivh.context = context;
        ivh.filled = filled;
        ivh.borderColor = borderColor;
        ivh.cornerRadius = cornerRadius;

        if(root.findViewById(R.id.arrow) != null) {TextView arrow = (TextView) root.findViewById(R.id.arrow); }
        if(root.findViewById(R.id.field0) != null) {ivh.titleText = (TextView) root.findViewById(R.id.field0); }
        if(root.findViewById(R.id.actions_container) != null) ivh.ll_actions_container = (LinearLayout) root.findViewById(R.id.actions_container);
        // The star starts hidden, and bind decides whether to show it.
        if(root.findViewById(R.id.tv_favorito) != null) {ivh.labelText = (TextView) root.findViewById(R.id.tv_favorito);ivh.labelText.setVisibility(View.GONE); }
        // contentHtml is set only when the layout has ll_container, and it is then found by
        // view_html_detail, which bind relies on.
        if(root.findViewById(R.id.ll_container) != null) ivh.contentHtml = (ViewContentHtmlDetail) root.findViewById(R.id.view_html_detail);
        if(root.findViewById(R.id.tv_separador) != null) ivh.container = root.findViewById(R.id.tv_separador);
        if(root.findViewById(R.id.card_view) != null) ivh.card = (CardView) root.findViewById(R.id.card_view);

        // card is used without a null check, so every child layout must contain card_view. The
        // elevation value is in pixels.
        if(elevated) ivh.card.setCardElevation(8);
        else   ivh.card.setCardElevation(1);

        return ivh;
    }

    @Override
    public final void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        GroupViewHolder gvh = (GroupViewHolder) parentViewHolder;
        // Groups are bound with the adapter's context, which must be set by setContext.
        gvh.bindGroup(((Group) parentListItem),context);
    }

    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object childListItem) {
        AbstractChildViewHolder holder = (AbstractChildViewHolder) childViewHolder;
        Item anItem = (Item) childListItem;

        // Resetting every field before bind stops an item that lacks a value from showing text or
        // an image left from earlier content.
        if(holder.icon != null) {
            holder.icon.setImageResource(R.color.white);
        }

        if(holder.titleText != null) {
            holder.titleText.setText("");
        }

        if(holder.subtitleText != null) {
            holder.subtitleText.setText("");
        }

        if(holder.descriptionText != null) {
            holder.descriptionText.setText("");
        }

        if(holder.priceText != null) {
            holder.priceText.setText("");
        }

        if(holder.container != null) {
            // Hidden by default; bind shows it again only for items with actions.
            holder.container.setVisibility(View.GONE);
        }

        holder.bind(anItem,primaryClickListener,secondaryClickListener,tertiaryClickListener);
        // A non-recyclable holder is not reused for other positions, so the action icons inflated
        // for this item are not carried over to another row.
        holder.setIsRecyclable(false);
    }

}
