/*
 * Lets code elsewhere hand one of several small UI updates to a thread or handler as a plain
 * Runnable, with the two untyped values cast inside run to whatever the chosen kind expects.
 * Nothing is checked ahead of time: a value of the wrong type makes its cast throw
 * ClassCastException, and a kind without a branch runs nothing.
 */
package br.com.bradafen.gui

import android.net.Uri
import android.text.Html
import android.view.View
import android.widget.Toast
import br.com.bradafen.gui.fragments.ListaConteudoFragment
import br.com.bradafen.model.ChatBotMessageDTO
import br.com.bradafen.model.ChooseContext
import br.com.bradafen.model.GenAiTread
import br.com.bradafen.forms.Option
import com.google.gson.Gson

/**
 * Runnable shared by several screens; kind selects the body, a and b are the values it acts on.
 * 3 and 4 are the chat socket's choose_context / choose_thread results, 5 the message screen's
 * follow-up after its pending action, 7 the combo popup's chip removal, 8 the Sintese document
 * pick, 9 the content list's no-result message.
 */
class UiDispatchRunnable(private val kind: Int, private val a: Any?, private val b: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> {
                // a holds the raw socket event arguments; only the first is read, as JSON text for
                // ChooseContext.
                val args = a as Array<*>
                val activity = b as ChatBotActivity
                val response = Gson().fromJson(args[0].toString(), ChooseContext::class.java)
                // A null message shows an empty toast rather than failing.
                Toast.makeText(activity, response.message ?: "", Toast.LENGTH_SHORT).show()
            }
            4 -> {
                val activity = a as ChatBotActivity
                // The thread the server reported becomes the current one, so later user_message
                // events carry this id.
                activity.threadId = (b as GenAiTread).thread
                // Its history refills the list: each request as the user's message, its response
                // as the assistant's.
                for (entry in b.history) {
                    // Rows are appended to what the list already holds; nothing here clears it
                    // first.
                    activity.messages.add(ChatBotMessageDTO(entry.event_request, false, "", null))
                    activity.messages.add(ChatBotMessageDTO(entry.event_response, true, "", null))
                }
                // A full refresh, since two rows were added for each history entry.
                activity.adapter.notifyDataSetChanged()
                // Shows the new thread id, or an empty toast when there is none.
                Toast.makeText(activity, activity.threadId ?: "", Toast.LENGTH_SHORT).show()
            }
            5 -> {
                // The pending action has started; the message screen may run it again on a later tap.
                MensagemActivity.canRunPendingAction = true
            }
            7 -> {
                val activity = a as PopupComboPesquisaActivity
                val text = b as String
                // The removed chip's option leaves the selection too.
                for (i in 0 until activity.selectedOptions.size) {
                    // Every entry of selectedOptions is expected to be an Option.
                    if ((activity.selectedOptions[i] as Option).text == text) {
                        activity.selectedOptions.removeAt(i)
                        // Only the first option whose text matches is removed, and the break also
                        // stops the loop before the removal shifts the indices.
                        break
                    }
                }
            }
            8 -> {
                val activity = a as SinteseActivity
                // A null Uri is passed through; uploadDocument returns at once for it.
                activity.uploadDocument(b as Uri?)
            }
            9 -> {
                val fragment = a as ListaConteudoFragment
                // The label is shown even when b is null, keeping whatever text it already had.
                fragment.noResultLabel.visibility = View.VISIBLE
                if (b != null) {
                    // b is parsed as HTML markup, so tags in it format the label.
                    fragment.noResultLabel.text = Html.fromHtml(b as String)
                }
            }
        }
    }
}
