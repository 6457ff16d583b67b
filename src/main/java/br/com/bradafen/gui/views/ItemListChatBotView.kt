/*
 * Builds a chatbot list item that inflates and binds its layout, then loads two gradient drawables
 * with the current theme. One drawable is exposed through getMDrawable and the other as a
 * property, so callers can recolor them.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import br.com.bradafen.databinding.ItemListChatbotBinding
import br.com.bradafen.santacasaba.pacientes.R

class ItemListChatBotView(context: Context) : RelativeLayout(context) {
    val binding: ItemListChatbotBinding

    private val mDrawable: GradientDrawable

    val botActionDrawable: GradientDrawable



    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_chatbot, this, false)
        addView(view)

        binding = ItemListChatbotBinding.bind(view)

            // Both casts throw if the resource is missing or is not a gradient shape, so
            // construction fails rather than yielding a partly built item.
            mDrawable = ResourcesCompat.getDrawable(resources, R.drawable.chatbot_send_btn, context.theme) as GradientDrawable
            botActionDrawable = ResourcesCompat.getDrawable(resources, R.drawable.chatbot_bot_action_message, context.theme) as GradientDrawable


    }

    /**
     * Exposes the send-button drawable.
     */
    fun getMDrawable(): GradientDrawable {
        return mDrawable
    }

}
