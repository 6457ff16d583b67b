package br.com.bradafen.adapters.genericadapters.templates.list;

import android.content.Context;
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
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.html.htmlview.HtmlView;

/**
 * Adaptador de listas do tipo 'E', modo favorito e expansível (agrupado)
 */
public class TemplateEListAdapter extends GenericItemListAdapter {

    /**
     * Quando todos os grupos são colapsados podemos ajustar a altura do header de acordo com o tamanho da lista
     */
    public ListaGroupViewConteudo groupFragment;
    /**
     * Read in bind with equals, so it must not be null.
     */
    public final String favoriteMode;
    /**
     * Static: each new adapter overwrites the value for every existing TemplateE list.
     */
    public static CompanyInfo companyInfo;
    public final Context context;
    /**
     * A single buffer shared by all holders of this adapter; bind clears it first, so it is valid
     * only within one bind call.
     */
    public final ArrayList detailLines = new ArrayList();

    /**
     * Quando todos os grupos são colapsados podemos ajustar a altura do header de acordo com o tamanho da lista
     */
    @Override
    public final void onParentListItemCollapsed(int groupIndex){
        // Exceptions from the superclass and the listener are swallowed.
        try {
            super.onParentListItemCollapsed(groupIndex);
            if (groupFragment != null) groupFragment.adjustHeaderHeight(false);
            if (groupCollapseListener != null) groupCollapseListener.onGroupCollapse();
        } catch (Exception ignored){}
    }

    @Override
    public final void onParentListItemExpanded(int groupIndex){
        super.onParentListItemExpanded(groupIndex);
        if (groupFragment != null) groupFragment.adjustHeaderHeight(true);
    }

    /**
     * Construtor padrão
     * @param title título da lista
     * @param data lista de itens
     * @param context contexto
     * @param columns layout dos anewData (2,3,4... e assim por diante)
     * @param primaryClickListener função do botão a ser encaminhado
     * @param secondaryClickListener função do botão a ser encaminhado
     * @param tertiaryClickListener função do botão a ser encaminhado
     * @param favoriteMode exibição dos itens (todos ou favoritos)
     */
    public TemplateEListAdapter(String title,
                                ArrayList data,
                                Context context,
                                int columns,
                                OnItemClickListener primaryClickListener,
                                OnItemClickListener secondaryClickListener,
                                OnItemClickListener tertiaryClickListener,
                                final String favoriteMode,
                                CompanyInfo companyInfo,
                                PageContentDTO pageContent
                                ) {
        // Here columns is passed in the colour slot of the superclass constructor, and
        // item_template_e is passed in the columns slot.
        super(title,
                data,
                columns,
                R.layout.item_template_e,
                primaryClickListener,
                secondaryClickListener,
                tertiaryClickListener,pageContent);

        this.favoriteMode = favoriteMode;
        this.context = context;
        TemplateEListAdapter.companyInfo = companyInfo;
    }

    @Override
    public final AbstractChildViewHolder onCreateChildViewHolder(ViewGroup parent) {
        // columns comes from the superclass, which holds whatever the superclass stored for its
        // third argument.
        View root = LayoutInflater.from(parent.getContext()).inflate(columns, parent, false);
        ItemViewHolder ivh = new ItemViewHolder(root, title, favoriteMode);
        return ivh;
    }

    @Override
    public final void onBindParentViewHolder(GroupViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        GroupViewHolder gvh = (GroupViewHolder) parentViewHolder;
        gvh.bindGroup(((Group) parentListItem),context);
    }

    @Override
    public final void onBindChildViewHolder(AbstractChildViewHolder childViewHolder, int childPosition, Object childListItem) {
        AbstractChildViewHolder holder = (AbstractChildViewHolder) childViewHolder;
        Item anItem = (Item) childListItem;
        holder.bind(anItem, primaryClickListener, secondaryClickListener, tertiaryClickListener);
    }

    //Indica que a qual fragmento este adaptador pertence, podendo assim ser feito eventos de ajuste de altura
    //de acordo com a quantidade de itens na lista
    public final void attachFragment(ListaGroupViewConteudo groupFragment, boolean reset){
        this.groupFragment = groupFragment;

        if(reset) super.onParentListItemCollapsed(0);
        else super.onParentListItemExpanded(0);
    }

    /**
     * This is an inner class rather than a static one, because bind writes to the adapter's shared
     * detailLines.
     */
    public class ItemViewHolder extends AbstractChildViewHolder {
        public final static int LAYOUT_TYPE = 0;
        public final String favoriteMode;

        public ItemViewHolder(View itemView, String title, final String favoriteMode) {
            super(itemView);
            this.favoriteMode = favoriteMode;
            if(itemView.findViewById(R.id.arrow) != null) {TextView arrow = (TextView) itemView.findViewById(R.id.arrow); }
            if(itemView.findViewById(R.id.fieldactions) != null) valueText = (TextView) itemView.findViewById(R.id.fieldactions);
            if(itemView.findViewById(R.id.fieldImg) != null) {icon = (ImageView) itemView.findViewById(R.id.fieldImg); icon.setVisibility(View.GONE);}
            // contentHtml is bound only when the layout has ll_container; bind casts through it
            // without checking.
            if(itemView.findViewById(R.id.ll_container) != null) contentHtml = (ViewContentHtmlDetail) itemView.findViewById(R.id.view_html_detail);
            if(itemView.findViewById(R.id.tv_favorito) != null) {labelText = (TextView) itemView.findViewById(R.id.tv_favorito); labelText.setVisibility(View.GONE);}
        }
        @Override
        public final void bind(
                Item anItem,
                final OnItemClickListener primaryClickListener,
                final OnItemClickListener secondaryClickListener,
                final OnItemClickListener tertiaryClickListener) {
            String htmlBody = "";
            detailLines.clear();
            if (icon != null) {
                icon.setVisibility(View.GONE);
                icon.setImageDrawable(null);
            }
            //Link da imagem do item do lado esquerdo
            if(anItem.getDetails() != null) {
                for (Detail d : anItem.getDetails()) {
                    if ( d != null) {
                        if (d.getOrder() != 0) {
                            //Recupero os detalhes do item para exibição no conteúdo do HTML
                            //É usado o valor do texto a exibir na lista
                            detailLines.add( d.getOrder() < anItem.getDetails().size() - 1 ?
                                    d.getValue() + "<br />" : d.getValue());
                        } else {
                            if (d.getValue() != null && d.getValue().startsWith("http")) {
                                //Possivelmente é uma imagem, jogo ela do lado esquerdo do item
                                if (icon != null && !d.getValue().equals("")) {
                                    icon.setVisibility(View.VISIBLE);
                                    ((CircleImageView)icon).setCircleBackgroundColor(Utils.parseColor("#FFEAEAEA"));
                                    Context context = icon.getContext();
                                    Glide.with(context).load(d.getValue()).into(icon);
                                }
                            } else {
                                if(contentHtml != null && d.getValue() != null && !d.getValue().equals("")) {
                                    detailLines.add(d.getOrder() < anItem.getDetails().size() - 1 ? d.getValue() + "<br />" : d.getValue());
                                }
                            }
                        }
                    }
                }
            }

            ViewGroup subs = contentHtml;

            //Cor da fonte do item, utilizada para estilizar as cores da fonte nos detalhes do item
            String color = anItem.getColor();
            HtmlView htmlView;

            //Tag <head> com os estilos CSS
            String htmlHead = Utils.getHtmlHead(context,companyInfo,color);

            //Uno todos os detalhes para passar ao HTML para ser exibido
            for(String v : (ArrayList<String>) detailLines){
                htmlBody += v;
            }

            htmlBody = "<html>"+htmlHead+"<body>"+htmlBody+"</body></html>";

            //Exibo todo o conteúdo dos detalhes do item (na forma de HTML)
            LinearLayout ll = (LinearLayout) subs.getChildAt(0);
            htmlView = (HtmlView) ll.getChildAt(0);
            htmlView.setHtml(htmlBody);


            if(valueText != null){    //Exibo um botão com a quantidade de ações possíveis (todas realizadas quando o botão é pressionado)
                if(anItem.getActions() != null && anItem.getActions().size()>0) {
                    int qtActions = anItem.getActions().size();
                    // Several actions show a vertical-dots icon; a single action shows its own
                    // icon.
                    if (qtActions > 1) {
                        valueText.setText(valueText.getResources().getString(R.string.icon_dots_v));
                    } else if (qtActions == 1){
                        valueText.setText(((ActionRealm) anItem.getActions().get(0)).getDTO().getIcon(valueText.getContext(), false));
                    }
                    valueText.setVisibility(View.VISIBLE);
                }else{
                    //Oculto a view pois não há ações neste item
                    valueText.setVisibility(View.GONE);
                }
                // The listener is not cleared when it is null, so a reused view keeps its earlier
                // one.
                if(secondaryClickListener != null){
                    valueText.setOnClickListener(new TemplateEClickListener(this, secondaryClickListener, anItem,0));
                }
            }

            if(labelText != null){
                //Caso o item tenha uma propriedade que o defina como favorito/estrela, exibimos o ícone em seu lugar
                if(anItem.getIsFavorite()){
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
                    labelText.setOnClickListener(new TemplateEClickListener(this, tertiaryClickListener, anItem,1));
                }
                // Without favorite mode the star stays hidden even when a listener is set, because
                // the constructor hid it.
                if(favoriteMode.equals("favorite")){
                    labelText.setVisibility(View.VISIBLE);
                }
            }

            if(primaryClickListener != null) {
                itemView.setOnClickListener(new TemplateEClickListener(this, primaryClickListener, anItem,2));
            }
        }
    }
}
