/*
 * Renders an expandable list of Group parents with Item children shown as cards, on top of
 * GenericItemListAdapter. The adapter binds each Group through its GroupViewHolder and builds an
 * ItemViewHolder for each child. It hands every holder the same look settings fixed at
 * construction: elevation, rounding, a stroke color and a corner radius. ItemViewHolder.bind turns
 * an item's details into an avatar image and an HTML body, wires the action, favorite and row
 * clicks, and paints the card background. Expand and collapse callbacks resize a header only once
 * setGroupView has supplied one.
 */
package br.com.bradafen.adapters.genericadapters.templates.list

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import br.com.bradafen.gui.fragments.ListCallbackDispatcher

import br.com.bradafen.adapters.genericadapters.templates.generic.AbstractChildViewHolder
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter
import br.com.bradafen.adapters.genericadapters.templates.generic.GenericItemListAdapter.OnItemClickListener
import br.com.bradafen.adapters.genericadapters.templates.generic.GroupViewHolder
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo
import br.com.bradafen.gui.views.ViewContentHtmlDetail
import br.com.bradafen.model.CompanyInfo
import br.com.bradafen.model.realmobjects.ActionRealm
import br.com.bradafen.model.ws.Detail
import br.com.bradafen.model.ws.Group
import br.com.bradafen.model.ws.Item
import br.com.bradafen.model.ws.PageContentDTO
import br.com.bradafen.santacasaba.pacientes.R

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

import org.html.htmlview.HtmlView

/**
 * extraText and viewType default to an empty string and 1. They reach each ItemViewHolder
 * positionally as its strokeColor and cornerRadius, so viewType ends up used as a radius in
 * pixels.
 */
class TemplateBListAdapter(title:String?, parentItemList: ArrayList<ParentListItem>, context: Context, columns: Int,
                           primaryClickListener: OnItemClickListener?, tertiaryClickListener: ListCallbackDispatcher?, secondaryClickListener: OnItemClickListener?,
                           favorite : String,
                           companyInfo: CompanyInfo,
                           dto : PageContentDTO?,
                           elevated : Boolean,
                           rounded : Boolean,
                           extraText: String? = "",
                           viewType: Int = 1
)
    : GenericItemListAdapter(title, parentItemList, columns, R.layout.item_unidades, primaryClickListener,  tertiaryClickListener,
    secondaryClickListener, dto){

    private val mcontext : Context

    private val favorite : String

    /**
     * Keeps its empty default when a null extraText is passed.
     */
    private var extraText : String = ""

    private val companyInfo : CompanyInfo

    /**
     * Passed on as the holders' corner radius, which is applied only when it is above 0.
     */
    private var viewType : Int = 1

    private val elevated : Boolean

    private val rounded : Boolean

    /**
     * Null until setGroupView runs; while null, the expand and collapse callbacks skip the header
     * height change.
     */
    private var groupView: ListaGroupViewConteudo? = null

    init {
        this.mcontext = context
        this.favorite = favorite
        this.companyInfo = companyInfo
        if (extraText != null) this.extraText = extraText
        this.viewType = viewType
        this.elevated = elevated
        this.rounded = rounded
    }


    /**
     * Any Exception thrown by the superclass collapse, the header resize or the inherited collapse
     * listener is caught and dropped, so the collapse does not propagate an error.
     */
    override fun onParentListItemCollapsed(i: Int) {
        try {
            super.onParentListItemCollapsed(i)
            groupView?.adjustHeaderHeight(false)

            groupCollapseListener?.onGroupCollapse()
        }catch (ex : Exception){

        }
    }

    /**
     * Unlike the collapse path, this has no try/catch and notifies no listener; it only resizes
     * the header.
     */
    override fun onParentListItemExpanded(i: Int) {
        super.onParentListItemExpanded(i)
        groupView?.adjustHeaderHeight(true)
    }

    /**
     * item must be a non-null Item or the cast throws. Holders are recycled, so the image and
     * texts are blanked before bind to keep a previous item's content from showing when the new
     * item lacks those values.
     */
    override fun onBindChildViewHolder(childViewHolder: AbstractChildViewHolder, position: Int, item: Any?) {
        val ev = childViewHolder
        val it = item as Item

        if (ev.avatar != null) ev.avatar.setImageResource(R.color.white)
        if (ev.subtitleText != null) ev.subtitleText.setText("")
        if (ev.descriptionText != null) ev.descriptionText.setText("")
        if (ev.priceText != null) ev.priceText.setText("")
        ev.bind(it, primaryClickListener, secondaryClickListener, tertiaryClickListener)
    }

    /**
     * Only the collapsed case is forced here. A group flagged startsCollapsed is collapsed with
     * its arrow reset to 0 degrees; other groups keep whatever state bindGroup left.
     */
    override fun onBindParentViewHolder(parentViewHolder: GroupViewHolder, position: Int, parentListItem: ParentListItem) {
        val vh = parentViewHolder
        val group = parentListItem as Group
        vh.bindGroup(group, mcontext)

        if (group.startsCollapsed) {
            vh.setExpanded(false)
            vh.arrowView.rotation = 0f
        }
    }

    /**
     * Inflates the layout whose resource id is held in columns, not attached to the parent, and
     * hands the holder the adapter-wide look settings.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup): AbstractChildViewHolder {

        val itemView: View = LayoutInflater.from(childViewGroup.context).inflate(columns, childViewGroup, false)

        return ItemViewHolder(itemView, favorite,  mcontext, elevated, rounded, extraText, viewType, companyInfo)
    }

    /**
     * Caches the optional views of the row layout once; bind then fills them for each item it is
     * given.
     */
    class ItemViewHolder(itemView: View, favorite : String, context: Context, elevated: Boolean, rounded : Boolean, strokeColor : String?, cornerRadius : Int, companyInfo : CompanyInfo) : AbstractChildViewHolder(itemView) {

        private var favorite : String
        private var companyInfo : CompanyInfo

        /**
         * HTML fragments for the current item, cleared at the start of every bind so that reused
         * holders don't pile up fragments from earlier items.
         */
        private var bodyParts = ArrayList<String>()
        private var context : Context = context

        private var rounded = false
        private var strokeColor : String? = null
        private var cornerRadius : Int = 0

        companion object{
            /**
             * Detail order that marks the lead detail, which becomes the avatar image when it is
             * an http value.
             */
            val DEFAULT_POSITION = 0;
        }

        /**
         * The avatar starts hidden and is only made visible by bind when an image URL is found.
         */
        init {
            this.favorite = favorite
            this.companyInfo = companyInfo
            this.rounded = rounded
            this.strokeColor = strokeColor
            this.cornerRadius = cornerRadius

            if(itemView.findViewById<TextView>(R.id.arrow)!=null) { var arrow = itemView.findViewById<TextView>(R.id.arrow) }
            if(itemView.findViewById<ShapeableImageView>(R.id.fieldImgShaped)!=null){
                avatar = itemView.findViewById(R.id.fieldImgShaped)
                avatar.visibility = View.GONE
            }

            if(itemView.findViewById<TextView>(R.id.fieldactions)!=null) valueText = itemView.findViewById(R.id.fieldactions)
            if(itemView.findViewById<CardView>(R.id.card_view)!=null) card = itemView.findViewById(R.id.card_view)

            // Elevation is 12 when elevated and 0 otherwise, set once here rather than for each
            // bind.
            if(elevated){
                card.cardElevation = 12f
            }else{
                card.cardElevation = 0f
            }

            if(itemView.findViewById<TextView>(R.id.tv_favorito)!=null) labelText = itemView.findViewById(R.id.tv_favorito)
            if(itemView.findViewById<ViewContentHtmlDetail>(R.id.ll_container)!=null) contentHtml = itemView.findViewById<ViewContentHtmlDetail>((R.id.view_html_detail))
        }

        override fun bind(
            item: Item,
            clickListener: OnItemClickListener,
            actionListener : OnItemClickListener,
            tertiaryClickListener: OnItemClickListener?
        ) {

            bodyParts.clear()
            if (item.details != null) {
                // Each non-null detail is routed by its order. The order-0 detail becomes the
                // image if its value starts with "http", or else a body fragment. Every other
                // order always becomes a body fragment.
                for (d: Detail? in item.details) {
                    if (d != null) {
                        if (d.order == DEFAULT_POSITION) {
                            if (d.value != null && d.value.startsWith("http")) {

                                if (avatar != null && d.value != "") {
                                    avatar.visibility = View.VISIBLE
                                    Glide.with(avatar.context).load(d.value).into(avatar)
                                    // Only the left corners are rounded, using family 0
                                    // (CornerFamily.ROUNDED) with cornerRadius. For example, a
                                    // radius of 16 gives 16px top-left and bottom-left corners
                                    // with square right corners.
                                    if(this.rounded) {

                                        val shapeAppearanceModel = avatar.shapeAppearanceModel
                                            .toBuilder()
                                            .setTopLeftCorner(0, cornerRadius.toFloat())
                                            .setBottomLeftCorner(0, cornerRadius.toFloat())
                                            .build()
                                        avatar?.shapeAppearanceModel = shapeAppearanceModel


                                        // Replaces the layout params with RelativeLayout params
                                        // copied from the current ones, insetting the image 2px on
                                        // the left, top and bottom.
                                        avatar?.apply { layoutParams = RelativeLayout.LayoutParams(layoutParams).apply { setMargins(2, 2, 0, 2) } }

                                    }
                                }
                            } else if (contentHtml != null && d.value != null && d.value != "" ) {
                                // The card gets the item's background color only when the string
                                // is non-empty.
                                if(item.background!=null && item.background.length != 0) {

                                    card.setBackgroundColor(Utils.parseColor(item.background))
                                }
                                var s = d.value
                                // A spacing paragraph follows every fragment except the one whose
                                // order is the last index. With three details of order 0, 1 and 2,
                                // orders 0 and 1 get the spacer and order 2 does not.
                                if (d.order < item.details.size - 1) {
                                    s = s + "<p style=\"margin:3px\" />"
                                }

                                bodyParts.add(s!!)
                            }
                        } else{
                            var s = d.value
                            if (d.order < item.details.size - 1) {
                                s = s + "<p style=\"margin:3px\" />"
                            }

                            bodyParts.add(s!!)
                        }
                    }
                }
            }
            // The container must hold a LinearLayout whose first child is the HtmlView. Any
            // exception from that lookup or from building the page is printed and leaves the view
            // as it was.
            val container: ViewGroup = contentHtml
            val colorCard: String? = item.color
            try {
                var bodyHtml = ""
                for (s in bodyParts) {
                    bodyHtml += s
                }
                // The head comes from Utils with the company info and the item color, and the
                // fragments are joined in detail order inside the body.
                val content = "<html>" + Utils.getHtmlHead(context, companyInfo, colorCard) + "<body>" + bodyHtml + "</body></html>"
                ((container.getChildAt(0) as LinearLayout).getChildAt(0) as HtmlView).setHtml(content)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (valueText != null) {
                // The action indicator appears only when the item has at least one action and is
                // hidden otherwise.
                if (item.actions != null && item.actions.size > 0) {
                    valueText.visibility = View.VISIBLE
                    if (item.actions.size > 1) {
                        if (item.actionDefault != null) {
                            // With several actions, tapping the card runs the action at index
                            // actionDefault, and the indicator shows the vertical dots icon.
                            card.setOnClickListener((item.actions!!.get(item.actionDefault!!.toInt()) as ActionRealm).dto.getListener(context, null))
                        }
                        valueText.text = valueText.resources.getString(R.string.icon_dots_v)
                    } else if (item.actions.size == 1) {
                        valueText.text = (item.actions!!.get(0) as ActionRealm).dto.getIcon(valueText.context, false)
                    }

                } else {
                    valueText.visibility = View.GONE
                }
                try {
                    // Uses the item color if present, else "#444"; a parse failure is printed and
                    // leaves the current text color.
                    valueText.setTextColor((Utils.parseColor(if(item.color!=null)item.color else "#444")))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }


                valueText.setOnClickListener(DelayedClickListenerB(actionListener, item, this))
            }


            if (labelText != null) {
                // A full yellow star for favorites, an empty grey star otherwise.
                if (item.isFavorite()) {
                    labelText.text = itemView.resources.getString(R.string.icon_star_full)
                    labelText.setTextColor(itemView.resources.getColor(R.color.favorite_yellow))
                } else {
                    labelText.text = itemView.resources.getString(R.string.icon_star_empty)
                    labelText.setTextColor(itemView.resources.getColor(R.color.cinza_inativo))
                }
                // The star is visible only when a tertiary listener exists, unless the favorite
                // mode below forces it visible. It is checked after this, so it wins.
                if (tertiaryClickListener != null) {
                    labelText.visibility = View.VISIBLE
                    labelText.setOnClickListener(DelayedClickListenerB(this, tertiaryClickListener, item, 1))
                } else {
                    labelText.visibility = View.GONE
                }
                if (favorite.equals("favorite")) {
                    labelText.visibility = View.VISIBLE
                }
            }
            // The whole row passes clickListener through DelayedClickListenerB with 2 as the last
            // argument, where the star uses 1.
            itemView.setOnClickListener(DelayedClickListenerB(this, clickListener, item, 2))

            // An http background is treated as an image and loaded into the avatar.
            if (item.background != null && item.background.length > 0 && item.background.startsWith("http")) {
                Glide.with(context).load(Uri.parse(item.background)).into(avatar)
            }

            try {
                var hexColor: String? = null
                // Only a background starting with "#" counts as a color; anything else falls back
                // to a white card.
                if (item.background != null && item.background.length > 0 && item.background.startsWith("#")) {
                    hexColor = item.background;
                }
                var shape = context.resources.getDrawable(R.drawable.square_border, context.theme) as GradientDrawable
                var shapeWhite = context.resources.getDrawable(R.drawable.square_border, context.theme) as GradientDrawable

                // Mutated so that setting color, stroke and radius affects only these instances,
                // not other drawables loaded from square_border.
                shape.mutate()
                shapeWhite.mutate()


                // Four cases. With a color and rounded, the fill is the color and a 2px stroke
                // uses strokeColor or the color. With a color and not rounded, the fill and card
                // color are the color with no stroke. Without a color, rounded gives a white fill
                // with a 2px stroke in strokeColor or white. Without a color and not rounded, it
                // is white with no stroke.
                if(hexColor != null){
                    if(this.rounded){
                        if (hexColor.length > 0) {
                            shape.setColor(Utils.parseColor(hexColor))
                        }
                        // In every branch the radius is applied to both the drawable and the
                        // CardView only when cornerRadius is positive.
                        if(cornerRadius > 0){
                            shape?.cornerRadius = cornerRadius.toFloat()
                            card.radius = cornerRadius.toFloat()
                        }
                        shape.setStroke(2, Utils.parseColor(if(strokeColor != null) strokeColor else hexColor))
                        card.setBackground(shape)

                    } else{
                        if (hexColor.length > 0) {
                            card.setCardBackgroundColor(Utils.parseColor(hexColor))
                            shapeWhite.setColor(Utils.parseColor(hexColor))

                        }

                        if(cornerRadius > 0){
                            shapeWhite?.cornerRadius = cornerRadius.toFloat()
                            card.radius = cornerRadius.toFloat()
                        }
                        shapeWhite.setStroke(0, null)
                        card.setBackground(shapeWhite)
                    }

                } else{
                    if(this.rounded) {

                        shape.setColor(Color.WHITE)
                        shape.setStroke(2, Utils.parseColor(if(strokeColor != null) strokeColor else "#ffffff"))

                        if(cornerRadius > 0){
                            shape?.cornerRadius = cornerRadius.toFloat()
                            card.radius = cornerRadius.toFloat()
                        }
                        card.setBackground(shape)

                    } else{
                        shape.setColor(Color.WHITE)
                        shape.setStroke(0, null)

                        if(cornerRadius > 0){
                            shape?.cornerRadius = cornerRadius.toFloat()
                            card.radius = cornerRadius.toFloat()
                        }
                        card.setBackground(shape)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }

    /**
     * Stores the header view used by the expand and collapse callbacks. It then sets the state of
     * the parent at position 0 through super, which bypasses this class's overrides, so neither
     * the header resize nor the collapse listener runs here.
     */
    fun setGroupView(groupView: ListaGroupViewConteudo?, collapsed : Boolean) {
        this.groupView = groupView
        if(collapsed) {
            super.onParentListItemCollapsed(0)
        }
        else { super.onParentListItemExpanded(0)

        }
    }



}
