/*
 * Applies chat screen UI updates chosen by the action code: 0 fills the header and description
 * from the loaded context, shows the input, sets up the message list and emits "choose_context"; 1
 * shows a no-context message; any other code marks the last message as failed to send.
 */
package br.com.bradafen.gui

import android.widget.ProgressBar
import android.widget.TextView
import org.json.JSONObject

class ChatBotUpdateRunnable(val activity: ChatBotActivity, val action: Int) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when(action) {
            0 -> {
                val toolbarTitle = activity.binding.header.binding.headerTitle
                toolbarTitle.text = activity.context!!.title
                activity.binding.descriptionText.setText(activity.context!!.description)
                activity.binding.descriptionText.visibility = TextView.VISIBLE
                activity.binding.inputLayout.visibility = TextView.VISIBLE
                activity.binding.llLoadingContainer.visibility = ProgressBar.GONE

                activity.setupMessageList()
                // A null or empty contextId falls back to the context's name, so "choose_context"
                // always carries an id derived from the loaded context.
                if(activity.contextId == null || activity.contextId!!.isEmpty()) {
                    activity.contextId = activity.context!!.name
                }

                val jsonObject = JSONObject()
                jsonObject.put("id", activity.contextId)
                println("choose_context... ${activity.contextId}")
                activity.socket!!.emit("choose_context", jsonObject)
            }
            1 -> {
                activity.binding.descriptionText.setText("Nenhum contexto retornado")
                activity.binding.llLoadingContainer.visibility = ProgressBar.GONE
            }
            else -> {
                activity.binding.loading.visibility = ProgressBar.GONE
                // Requires at least one message; with an empty list the index is -1 and this line
                // throws.
                activity.messages[activity.messages.size - 1].sendError = true
                activity.binding.recyclerView.adapter?.notifyItemChanged(activity.messages.size - 1)
            }
        }
    }
}
