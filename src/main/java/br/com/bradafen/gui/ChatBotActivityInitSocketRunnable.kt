/*
 * Turns a socket event into a bot message in ChatBotActivity's list, adding it after the last
 * item, scrolling to it and hiding the loading view.
 */
package br.com.bradafen.gui

import android.view.View
import br.com.bradafen.model.ChatBotMessageDTO
import br.com.bradafen.model.MessageChat
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows a chat message received on the socket, as ChatBotActivity's own chat_message listener
 * does: the message is appended to the list, scrolled to, and the waiting indicator hidden.
 */
class ChatBotActivityInitSocketRunnable(val args: Array<out Any?>, val activity: ChatBotActivity) : Runnable {
    override fun run() {
        // args[0] must be the JSON text of a MessageChat; an empty args array throws here.
        val message = Gson().fromJson(args[0].toString(), MessageChat::class.java)
        // Today's date with the received time of day; a time that does not parse falls back to now.
        val date: Date = try {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            // The received time is appended to today's date and parsed. For example, "14:05:00"
            // parses and is shown below as "14:05", while a time without seconds fails to parse
            // and the current time is shown.
            sdf.parse(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + " " + message.time)!!
        } catch (e: Exception) {
            Date()
        }
        activity.messages.add(ChatBotMessageDTO(message.message, true, SimpleDateFormat("HH:mm").format(date), null))
        // Only the appended row is announced to the adapter. With no adapter set the list still
        // grows, but nothing is redrawn.
        activity.binding.recyclerView.adapter?.notifyItemInserted(activity.messages.size - 1)
        activity.binding.recyclerView.scrollToPosition(activity.messages.size - 1)
        // Touches views, so this runnable has to run on the main thread.
        activity.binding.loading.visibility = View.GONE
    }
}
