/*
 * Renders a chat transcript in a RecyclerView, with one ItemListChatBotView built in code per
 * message. Each bind decides whether the bot bubble or the user bubble is visible. User bubbles
 * and bot action chips are colored from NewMenuPrincipalActivity.companyInfo, and the action grid
 * is rebuilt from the message's actions. Failed user messages take a separate path that paints the
 * bubble red and skips the action grid. Action taps go through ClickDispatchListener with the
 * action and the item view, so tap handling sits outside this adapter.
 */
package br.com.bradafen.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.ChatBotActivity
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.views.ItemListChatBotView
import br.com.bradafen.model.ChatBotMessageDTO
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.widgets.TextViewPlus

/**
 * The caller's list is held directly, so changes to it appear only once the caller notifies the
 * adapter; activity serves as the inflater context for action chips.
 */
class ChatBotAdapter(private val messages: ArrayList<ChatBotMessageDTO>, val activity: ChatBotActivity?) :
    RecyclerView.Adapter<ChatBotAdapter.MessageViewHolder> () {

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val itemView = holder.itemView as ItemListChatBotView
        val message = this.messages[position]

        // This drawable is recolored on each user-message bind and then set as the user bubble
        // background, so each user branch must set its own color.
        var drawable = itemView.getMDrawable()


        if(message.isBot){
          itemView.binding.botText.text = message.text
            itemView.binding.botText.visibility = View.VISIBLE
            itemView.binding.userText.visibility = View.GONE
            // The modified label is shown only for a non-empty string; an empty one hides it, so a
            // recycled view does not keep an old label.
            if(message.modified.length > 0){
                itemView.binding.botModified.text = message.modified
                itemView.binding.botModified.visibility = View.VISIBLE
            } else {
                itemView.binding.botModified.visibility = View.GONE
            }
            itemView.binding.userModified.visibility = View.GONE
        } else {
            // A failed user message shows its text on a red bubble and returns early with the
            // action grid cleared and hidden.
            if(message.sendError){
                itemView.binding.userText.text = message.text
                itemView.binding.userText.visibility = View.VISIBLE
                itemView.binding.botText.visibility = View.GONE
                itemView.binding.userModified.visibility = View.GONE
                itemView.binding.botModified.visibility = View.GONE
                drawable.setColor(Color.RED)
                itemView.binding.userText.background = drawable
                itemView.binding.actionsGroup.removeAllViews()
                itemView.binding.actionsGroup.visibility = View.GONE
                return
            } else {

                itemView.binding.userText.text = message.text
                itemView.binding.userText.visibility = View.VISIBLE
                itemView.binding.botText.visibility = View.GONE

                // Normal user bubbles take the company base color as background and the base font
                // color as text, which also clears the red left behind by a failed message bound
                // earlier to this view.
                drawable.setColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase()))
                itemView.binding.userText.background = drawable
                itemView.binding.userText.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()))

                val companyColorBase = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase())
                itemView.binding.card.setCardBackgroundColor(companyColorBase)
                if(message.modified.length > 0){
                    itemView.binding.userModified.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()))

                    itemView.binding.userModified.text = message.modified
                    itemView.binding.userModified.visibility = View.VISIBLE
                }  else {
                    itemView.binding.userModified.visibility = View.GONE
                }
                itemView.binding.botModified.visibility = View.GONE
            }
        }

        // Views are recycled, so chips left from the previous message bound to this holder are
        // removed before any are added.
        itemView.binding.actionsGroup.removeAllViews()

        val actions = message.actions;
        val actionsContainer = itemView.binding.actionsGroup

        // Only bot messages with at least one action get chips; user messages and null or empty
        // action lists hide the grid.
        if(actions != null && !actions.isEmpty() && message.isBot) {
            for(action in actions){
                // Each chip is inflated without a parent and given WRAP_CONTENT grid params, so
                // the GridLayout sizes it by its content.
                val inflatedView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_list_action_chatbot,null)

                val params = GridLayout.LayoutParams()
                params.width = GridLayout.LayoutParams.WRAP_CONTENT
                params.height = GridLayout.LayoutParams.WRAP_CONTENT
                inflatedView.layoutParams = params

                val actionTitle = inflatedView.findViewById<TextViewPlus>(R.id.title)!!
                val actionContainer = inflatedView.findViewById<RelativeLayout>(R.id.action)!!
                // Only the title view gets the click handler, which carries this action and the
                // item view.
                actionTitle.setOnClickListener(
                    ClickDispatchListener(
                    7, action, itemView)
                )
                actionTitle.setText(action.title)

                val actionIcon = inflatedView.findViewById<TextViewPlus>(R.id.icon)!!
                val actionIconText = action.getIcon(itemView.context, false)

                if (actionIcon != null) {
                    actionIcon.setText(actionIconText)
                    val iconFont = NewMenuPrincipalActivity.companyInfo.colorBaseFont;
                    actionIcon.setVisibility(View.VISIBLE);
                }

                actionIcon.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()))

                // Every chip in this item gets the same drawable instance from the item view,
                // colored with the company base color.
                val dr = itemView.botActionDrawable as GradientDrawable
                val companyColorBase = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBase())
                dr.setColor(companyColorBase)
                actionContainer.background = dr
                actionTitle.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.getColorBaseFont()))

                actionsContainer.addView(inflatedView)
            }

            actionsContainer.visibility = View.VISIBLE;
        } else {
            actionsContainer.visibility = View.GONE;
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val context = parent.context
        // The item view is constructed in code, so no layout parent is involved at creation.
        val itemView = ItemListChatBotView(context)

        return ChatBotAdapter.MessageViewHolder(itemView)
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
