/*
 * Handles clicks on the chatbot history screen: kind 0 clears the search text and reapplies the
 * filter, and any other kind closes the screen.
 */
package br.com.bradafen.gui

import android.view.View

class ChatBotHistoryClickListener(val activity: ChatBotHistoryActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.searchQuery = ""
                activity.binding.etPesquisa.setText("")
                activity.applyFilter()
            }
            1 -> activity.finish()
            else -> activity.finish()
        }
    }
}
