/*
 * Shows an expandable list of groups whose child rows use item_template_d. GroupViewHolder binds
 * each Group. ItemViewHolder.bind joins each Item's details into one HTML page, shows an optional
 * image, wires header, star and row clicks through DelayedClickListenerD, and styles the card.
 * Adapter-wide styling is fixed at construction and copied into every holder by
 * onCreateChildViewHolder. A ListaGroupViewConteudo stored by setGroupExpanded has its header
 * resized whenever the overrides expand or collapse a group.
 */
package br.com.bradafen.adapters.genericadapters.templates.list

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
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
import br.com.bradafen.model.ws.Detail
import br.com.bradafen.model.ws.Group
import br.com.bradafen.model.ws.Item
import br.com.bradafen.model.ws.PageContentDTO
import br.com.bradafen.santacasaba.pacientes.R
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import io.realm.RealmList
import org.html.htmlview.HtmlView

class TemplateDListAdapter(
    title: String?,
    parentItemList: ArrayList<*>,
    private val context: Context,
    column: Int,
    primaryClickListener: OnItemClickListener?,
    callback: ListCallbackDispatcher?,
    secondaryClickListener: OnItemClickListener?,
    val favorite: String,
    val companyInfo: CompanyInfo,
    pageContentDTO: PageContentDTO?,
    elevated: Boolean?,
    outlined: Boolean?,
    borderColor: String?,
    cornerRadius: Int?,
) : GenericItemListAdapter(
    title,
    parentItemList,
    column,
    R.layout.item_template_d,
    primaryClickListener,
    callback,
    secondaryClickListener,
    pageContentDTO,
) {
    /**
     * Stays empty when the constructor gets null. ItemViewHolder turns an empty value into null,
     * so the outline stroke then falls back to the item's own background color.
     */
    private var borderColor: String = ""
    private var cornerRadius: Int = 1
    val elevated: Boolean = elevated!!
    val outlined: Boolean = outlined!!
    /**
     * Set only by setGroupExpanded. While it is null, the expand and collapse overrides skip
     * resizing the header.
     */
    private var groupView: ListaGroupViewConteudo? = null
    /**
     * Any exception from the superclass, the header resize or the collapse listener is swallowed.
     * A failure therefore leaves the group wherever it stopped, with no report.
     */
    override fun onParentListItemCollapsed(groupPosition: Int) {
        try {
            super.onParentListItemCollapsed(groupPosition)
            if (groupView != null) groupView!!.adjustHeaderHeight(false)
            if (groupCollapseListener != null) groupCollapseListener!!.onGroupCollapse()
        } catch (ex: Exception) {
            // do nothing
        }
    }

    override fun onParentListItemExpanded(groupPosition: Int) {
        super.onParentListItemExpanded(groupPosition)
        if (groupView != null) groupView!!.adjustHeaderHeight(true)
    }

    /**
     * Holders are recycled, so the avatar and the text fields are reset before bind. This keeps
     * the previous item's image and text from showing when the new item lacks them.
     */
    override fun onBindChildViewHolder(childViewHolder: AbstractChildViewHolder, position: Int, item: Any?) {
        val h: AbstractChildViewHolder = childViewHolder as AbstractChildViewHolder
        val child = item as Item
        h.avatar?.setImageResource(R.color.white)
        h.subtitleText?.setText("")
        h.descriptionText?.setText("")
        h.priceText?.setText("")
        h.bind(child, primaryClickListener, secondaryClickListener, tertiaryClickListener)
    }

    /**
     * Only forces the collapsed state. A group whose startsCollapsed is false keeps its expansion
     * state unchanged here, and the arrow is reset to rotation 0 only for collapsed groups.
     */
    override fun onBindParentViewHolder(
        parentViewHolder: GroupViewHolder, position: Int,
        parentListItem: ParentListItem,
    ) {
        val h = parentViewHolder as GroupViewHolder
        val g: Group = parentListItem as Group
        h.bindGroup(g, context)
        if (g.startsCollapsed) {
            h.setExpanded(false)
            h.arrowView.rotation = 0.0f
        }
    }

    /**
     * Inflates the layout given to the superclass without attaching it, because the RecyclerView
     * attaches the row itself. Every holder receives the same adapter-level styling values.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup): AbstractChildViewHolder {
        val ret: View = LayoutInflater.from(childViewGroup.context)
            .inflate(layoutResId, childViewGroup, false)
        return ItemViewHolder(
            ret,
            favorite,
            context,
            elevated,
            outlined,
            borderColor,
            cornerRadius,
            companyInfo
        )
    }

    class ItemViewHolder(
        view: View,
        private val favorite: String,
        private val context: Context,
        elevated: Boolean,
        private val outlined: Boolean,
        borderColor: String?,
        cornerRadius: Int,
        private val companyInfo: CompanyInfo,
    ) : AbstractChildViewHolder(view) {
        /**
         * Reused across binds of this holder and cleared at the start of bind, so fragments from
         * an earlier item never carry over.
         */
        private val bodyItems = java.util.ArrayList<String>()
        private val borderColor: String?
        private val cornerRadius: Int
        /**
         * Steps run in a fixed order. First the detail HTML is collected and rendered, then the
         * actions header, favorite star and row click are set up, and the card is styled last.
         */
        override fun bind(
            item: Item,
            clickListener: OnItemClickListener,
            actionListener: OnItemClickListener,
            tertiaryClickListener: OnItemClickListener?,
        ) {
            val context = context
            val img: AppCompatImageView? = avatar
            val cardViewItem: CardView? = card
            val headerSafe: TextView? = valueText
            val labelText: TextView? = labelText

            bodyItems.clear()
            var details: RealmList<Detail>? = item.details
            if (details != null) {
                for (c: Detail? in details) {
                    if (c != null) {
                        // The detail whose order equals defaultIndex (0) is the main one. If its
                        // value starts with http it becomes the avatar image. Otherwise it joins
                        // the HTML body and applies the item background to the card. Details of
                        // any other order join the body whenever their value is non-null.
                        if (c.order == defaultIndex) {
                            if (c.value != null && c.value!!.startsWith("http")) {
                                if (img != null && c.value != "") {
                                    img.visibility = View.VISIBLE
                                    Glide.with(img.context).load(c.value).into(img)
                                    if (outlined) {
                                        // conf spacing to border
                                        val params = LinearLayout.LayoutParams(img.layoutParams)
                                        // Pixel margins of 2 match the 2-pixel stroke width that
                                        // the outlined styling below sets on the card.
                                        params.setMargins(2, 2, 0, 2)
                                        img.layoutParams = params
                                    }
                                }
                            } else {
                                val h: ViewContentHtmlDetail? = contentHtml

                                val v: String? = c.value
                                if (h != null && v != null && v != "") {
                                    if (item.background != null && item.background!!.isNotEmpty()) {
                                        cardViewItem!!.setBackgroundColor(
                                            Utils.parseColor(
                                                item.background
                                            )!!
                                        )
                                    }

                                    // A paragraph spacer follows each fragment whose order is
                                    // below the last index. For example, with details ordered 0, 1
                                    // and 2 the size is 3, so orders 0 and 1 get a spacer and 2
                                    // does not. The check uses order, not loop position.
                                    val s: String =
                                        if (c.order < item.details!!.size - 1) v + "<p style=\"margin:3px\" />" else v
                                    bodyItems.add(s)
                                }
                            }
                        } else {
                            // A detail with a null value is skipped.
                            val v: String = c.value ?: continue
                            val s: String =
                                if (c.order < item.details!!.size - 1) v + "<p style=\"margin:3px\" />" else v

                            bodyItems.add(s)
                        }
                    }
                }
            }

            // The layout must provide view_html_detail, because this !! throws outside the try.
            // The HtmlView is looked up as the first child of that view's first child. Any cast or
            // lookup failure inside the try is only printed, and the body stays unrendered.
            val h: ViewContentHtmlDetail = contentHtml!!
            val textColor: String? = item.color
            val companyInfo: CompanyInfo = companyInfo
            try {
                var strAllItems: String = ""
                for (str in bodyItems) {
                    strAllItems += str
                }

                val str =
                    ("<html>" + Utils.getHtmlHead(context, companyInfo, textColor) + "<body>"
                            + strAllItems + "</body></html>")

                (((h.getChildAt(0) as LinearLayout).getChildAt(0)) as HtmlView).setHtml(str)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // actions
            if (headerSafe != null) {
                // With several actions, the card click runs the action at index actionDefault
                // (when it is set) and the header shows a vertical-dots icon. With exactly one
                // action, the header shows that action's own icon. Null or empty actions hide the
                // header. An actionDefault outside the list throws here, outside any try.
                if (item.actions != null && item.actions!!.size > 0) {
                    if (item.actions!!.size > 1) {
                        if (item.actionDefault != null) {
                            cardViewItem!!.setOnClickListener(
                                item.actions!![item.actionDefault!!.toInt()].getDTO()
                                    .getListener(context, null)
                            )
                        }
                        headerSafe.text = headerSafe.resources.getString(R.string.icon_dots_v)
                    } else if (item.actions!!.size == 1) {
                        headerSafe.text =
                            item.actions!![0].getDTO().getIcon(headerSafe.context, false)
                    }
                    headerSafe.visibility = View.VISIBLE
                } else {
                    headerSafe.visibility = View.GONE
                }
                try {
                    // A null item color falls back to "#444". A parse failure or a null result is
                    // caught and only printed, and the previous text color stays.
                    headerSafe?.setTextColor(Utils.parseColor(item.color ?: "#444")!!)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // Uses the three-argument constructor, so caseIndex is 0 and a header click goes
                // to actionListener with this holder.
                headerSafe.setOnClickListener(
                    DelayedClickListenerD(
                        actionListener,
                        item,
                        this
                    )
                )
            }

            // favorite
            labelText?.let {
                if (item.isFavorite()) {
                    labelText.text = itemView.context.getString(R.string.icon_star_full)
                    labelText.setTextColor(
                        itemView.context.resources.getColor(
                            R.color.favorite_yellow,
                            context.theme
                        )
                    )
                } else {
                    labelText.text = itemView.context.getString(R.string.icon_star_empty)
                    labelText.setTextColor(
                        itemView.context.resources.getColor(
                            R.color.cinza_inativo,
                            context.theme
                        )
                    )
                }
                // The star is shown and clickable only when a tertiary listener exists, which is
                // passed with caseIndex 1. A favorite value of "favorite" still forces the star
                // visible without one, but then this bind attaches no listener to it.
                if (tertiaryClickListener != null) {
                    labelText.visibility = View.VISIBLE
                    labelText.setOnClickListener(DelayedClickListenerD(this, tertiaryClickListener, item, 1))
                } else {
                    labelText.visibility = View.GONE
                }
                if (favorite == "favorite") {
                    labelText.visibility = View.VISIBLE
                }
            }

            // A click anywhere on the row goes to clickListener with caseIndex 2, which
            // DelayedClickListenerD handles in its else branch.
            itemView.setOnClickListener(DelayedClickListenerD(this, clickListener, item, 2))

            // A URL background is loaded into the avatar, so img must be non-null here. Glide
            // replaces an earlier request on the same view, so this image wins over an order-0
            // image detail.
            if (item.background != null && item.background!!.isNotEmpty()) {
                if (item.background!!.startsWith("http")) Glide.with(context)
                    .load(Uri.parse(item.background)).into(img!!)
            }

            // region setup outlined
            var bkg: String? = null
            // Only a background starting with "#" counts as a color. A URL or empty background
            // leaves bkg null and selects the branches that use a fixed fill.
            try {
                if (item.background != null && item.background!!.isNotEmpty() && item.background!!.startsWith(
                        "#"
                    )
                ) bkg = item.background

                var color =
                    context.resources.getDrawable(R.drawable.square_border, context.theme)
                        as GradientDrawable
                val colorShare =
                    context.resources.getDrawable(R.drawable.square_border, context.theme)
                        as GradientDrawable

                // mutate() keeps changes to these instances so other users of square_border keep the
                // original.
                color.mutate()
                colorShare.mutate()
                // There are four cases. Outlined with bkg fills color with bkg and adds a 2-pixel
                // stroke. Plain with bkg fills the card and colorShare with bkg, with no stroke.
                // Without bkg, both styles use a -0x1 fill, and only the outlined one adds a
                // stroke. A cornerRadius of 0 or less leaves the drawable's and the card's radius
                // as they were.
                if (bkg != null) {
                    if (outlined) {
                        if (bkg.isNotEmpty()) {
                            color.setColor(Utils.parseColor(bkg)!!)
                            colorShare.setColor(
                                Utils.parseColor(
                                    bkg
                                )!!
                            )
                        }
                        if (cornerRadius > 0) {
                            color.cornerRadius = cornerRadius.toFloat()
                            cardViewItem!!.radius = cornerRadius.toFloat()
                        }
                        colorShare.setStroke(0, null)
                        // borderColor is null when the adapter got a null or empty value, so the
                        // stroke then takes the fill color bkg.
                        color.setStroke(
                            2,
                            Utils.parseColor(
                                borderColor ?: bkg
                            )!!
                        )
                        cardViewItem!!.background = color
                    } else {
                        if (bkg.isNotEmpty()) {
                            cardViewItem!!.setCardBackgroundColor(
                                Utils.parseColor(
                                    bkg
                                )!!
                            )
                            colorShare.setColor(
                                Utils.parseColor(
                                    bkg
                                )!!
                            )
                        }
                        if (cornerRadius > 0) {
                            colorShare.cornerRadius = cornerRadius.toFloat()
                            cardViewItem!!.radius = cornerRadius.toFloat()
                        }
                        colorShare.setStroke(0, null)
                        cardViewItem!!.background = colorShare
                    }
                } else {
                    if (outlined) {
                        color.setColor(-0x1)
                        color.setStroke(
                            2,
                            Utils.parseColor(
                                borderColor ?: "#ffffff"
                            )!!
                        )

                        if (cornerRadius > 0) {
                            color.cornerRadius = cornerRadius.toFloat()
                            cardViewItem!!.radius = cornerRadius.toFloat()
                        }
                        cardViewItem!!.background = color
                    } else {
                        color.setColor(-0x1)
                        color.setStroke(0, null)
                        if (cornerRadius > 0) {
                            color.cornerRadius = cornerRadius.toFloat()
                            cardViewItem!!.radius = cornerRadius.toFloat()
                        }
                        cardViewItem!!.background = color
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //endregion
        }

        companion object {
            const val defaultIndex = 0
        }

        /**
         * Runs after bodyItems is initialized and gives borderColor and cornerRadius their only
         * values, since neither has an initializer.
         */
        init {
            this.borderColor = if (borderColor.isNullOrEmpty()) null else borderColor
            this.cornerRadius = cornerRadius
            if (view.findViewById<View>(R.id.arrow) != null) {
                view.findViewById<View>(R.id.arrow) as TextView
            }

            if (view.findViewById<View>(R.id.fieldactions) != null) {
                valueText = view.findViewById<View>(R.id.fieldactions) as TextView
            }

            if (view.findViewById<View>(R.id.fieldImgShaped) != null) {
                avatar = view.findViewById<View>(R.id.fieldImgShaped) as ShapeableImageView
                // The avatar starts hidden, and bind shows it only for an order-0 detail whose
                // value starts with http.
                avatar?.visibility = View.GONE
            }

            if (view.findViewById<View>(R.id.card_view) != null) {
                card = view.findViewById<View>(R.id.card_view) as CardView
            }
            // card_view is required, because elevation is set whatever the lookup found and a
            // layout without it throws here.
            if (elevated) {
                card!!.cardElevation = 8.0f
            } else {
                card!!.cardElevation = 0.0f
            }

            if (view.findViewById<View>(R.id.tv_favorito) != null) {
                labelText = view.findViewById<View>(R.id.tv_favorito) as TextView
            }
            // contentHtml is assigned only when ll_container exists, but bind dereferences it with
            // !!, so both views must be in the layout.
            if (view.findViewById<View>(R.id.ll_container) != null) {
                contentHtml = view.findViewById<View>(R.id.view_html_detail) as ViewContentHtmlDetail
            }
        }
    }


    /**
     * Calls the superclass collapse or expand for position 0 directly, so the overrides above do
     * not run: there is no header resize and no collapse listener for this call. checked true
     * collapses and false expands. groupView is kept for later group changes.
     */
    fun setGroupExpanded(groupView: ListaGroupViewConteudo?, checked: Boolean) {
        this.groupView = groupView
        if (checked) {
            super.onParentListItemCollapsed(0)
        } else {
            super.onParentListItemExpanded(0)
        }
    }

    /**
     * Runs after the property initializers above, in declaration order, so these assignments
     * replace the defaults. A null borderColor keeps "", and a null cornerRadius, elevated or
     * outlined throws NullPointerException during construction.
     */
    init {
        if (borderColor != null) this.borderColor = borderColor
        this.cornerRadius = cornerRadius!!
    }
}
