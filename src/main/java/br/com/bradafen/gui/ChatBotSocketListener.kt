/*
 * Reacts to chatbot socket events, with kind choosing which event a listener instance handles and
 * every UI change posted through runOnUiThread. On login it picks the context whose name matches
 * the activity's contextId. On a thread choice it sends any pending message and records the thread
 * in the shared ChatBotActivity.genAithreads list. Received messages and context choices are
 * handed to UI runnables, and the thread-data event stores the thread name and emits choose_thread
 * for it. ChatBotActivity.pendingMessage is shared state: it is filled elsewhere and cleared here
 * once a thread is recorded.
 */
package br.com.bradafen.gui

import com.google.gson.Gson
import io.socket.emitter.Emitter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import br.com.bradafen.model.GThread
import br.com.bradafen.model.GenAiContext
import br.com.bradafen.model.GenAiContextDTO
import br.com.bradafen.model.GenAiTread

class ChatBotSocketListener : Emitter.Listener {
    val activity: ChatBotActivity
    val kind: Int

    constructor(activity: ChatBotActivity, kind: Int) {
        this.activity = activity
        this.kind = kind
    }

    override fun call(vararg args: Any?) {
        when (this.kind) {
            0 -> {
                println("login_success: OK")
                // The contexts JSON comes from the second argument, so the event must carry at
                // least two arguments or this throws.
                val genAiContextDTO =
                    Gson().fromJson(args[1].toString(), GenAiContextDTO::class.java)
                if (genAiContextDTO.contexts.isNotEmpty()) {
                    var obj: GenAiContext?
                    val it: Iterator<GenAiContext> = genAiContextDTO.contexts.iterator()
                    // Linear search by name: with contexts named "a" and "b" and contextId "b",
                    // obj ends as "b"; with no match it ends null, and update 0 is still posted
                    // with a null context.
                    while (true) {
                        if (!it.hasNext()) {
                            obj = null
                            break
                        }
                        obj = it.next()

                        if (obj.name == activity.contextId) {
                            break
                        }
                    }

                    activity.context = obj
                    activity.runOnUiThread(
                        ChatBotUpdateRunnable(
                            activity,
                            0
                        )
                    )
                } else {
                    // An empty context list posts update 1 and leaves activity.context unchanged.
                    activity.runOnUiThread(
                        ChatBotUpdateRunnable(
                            activity,
                            1
                        )
                    )
                }

                return
            }

            1 -> {
                println("choose_context_success: ok")
                activity.runOnUiThread(UiDispatchRunnable(3, args, activity))
                return
            }

            2 -> {
                val sb: StringBuilder = StringBuilder()
                sb.append("choose_thread_success: ").append(activity.threadId)
                println(sb.toString())
                // A pending message is sent before the thread is parsed; if there is still no
                // thread id afterwards, the event stops here and at most refreshes the message
                // list.
                if (ChatBotActivity.pendingMessage.length > 0) {
                    activity.sendMessage()

                    // Without a selected thread there is nothing to store; only refresh the messages
                    if (activity.threadId.isNullOrEmpty()) {
                        if (activity.messages.isNotEmpty()) {
                            activity.runOnUiThread(
                                ChatBotUpdateRunnable(
                                    activity,
                                    2
                                )
                            )
                        }
                        return
                    }
                }

                // The thread event's first argument is parsed; its thread field becomes both the
                // name and thread_id of any entry added below.
                val genAiTread = Gson().fromJson(args[0].toString(), GenAiTread::class.java)
                val it2: Iterator<GThread> = ChatBotActivity.genAithreads.iterator()
                var obj13: GThread?
                while (true) {
                    if (!it2.hasNext()) {
                        obj13 = null
                        break
                    }
                    obj13 = it2.next()
                    if (obj13.name == activity.threadId) {
                        break
                    }
                }
                if (obj13 == null) {
                    // The creation stamp uses millisecond precision and the device's default
                    // locale.
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                    val formattedDate = formatter.format(Date())

                    val gThread = GThread()
                    gThread.creation = formattedDate
                    // The title is the pending message, so it has to be read before pendingMessage
                    // is cleared below.
                    gThread.title = ChatBotActivity.pendingMessage
                    gThread.name = genAiTread.thread
                    gThread.thread_id = genAiTread.thread
                    gThread.ai_context = activity.contextId.toString()
                    ChatBotActivity.genAithreads.add(gThread)
                }

                // Clearing the pending message stops the length check above from sending it again
                // on the next choose_thread_success.
                ChatBotActivity.pendingMessage = ""
                activity.runOnUiThread(
                    UiDispatchRunnable(
                        4,
                        activity,
                        genAiTread
                    )
                )
                return
            }

            3 -> {
                println("Message received: OK")
                // The raw event arguments go to the runnable unparsed, to be handled on the UI
                // thread.
                activity.runOnUiThread(ChatBotActivityInitSocketRunnable(args, activity))
                return
            }

            else -> {
                // Covers every kind above 3: the thread name from the first argument becomes the
                // activity's current thread.
                val genAiTreadExtraData = Gson().fromJson(args[0].toString(), GenAiTread::class.java)
                activity.threadId = genAiTreadExtraData.name

                if (!activity.threadId.isNullOrEmpty()) {
                    // socket!! throws if the socket is null; with an empty thread name nothing is
                    // emitted, and only the message list is refreshed when messages exist.
                    activity.socket!!.emit("choose_thread", activity.threadId)
                } else if (activity.messages.isNotEmpty()) {
                    activity.runOnUiThread(
                        ChatBotUpdateRunnable(
                            activity,
                            2
                        )
                    )
                }

                return
            }
        }
    }
}
