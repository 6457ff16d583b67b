/*
 * Holds a chatbot history item's binding, which callers must assign before any read.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.widget.RelativeLayout
import br.com.bradafen.databinding.ItemListChatbotHistoryBinding

class ItemListchatBotHistoryView (context: Context): RelativeLayout(context) {
    lateinit var binding: ItemListChatbotHistoryBinding
}
