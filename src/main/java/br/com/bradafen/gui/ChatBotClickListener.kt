/*
 * Handles clicks on the chat screen's buttons, choosing the work by the action code given at
 * construction and acting on the ChatBotActivity it holds. Action 1 serves a single button in two
 * modes, chosen by activity.filesExpanded. When it is true, the button opens a document picker
 * filtered by the activity's allowed file extensions. When it is false, it posts the typed text
 * and either creates a thread or sends into the current one. Action 2 opens the files panel, sets
 * filesExpanded and swaps the button icons, or closes the panel again. Actions 0 and 3 close the
 * screen, and any other code opens the history screen.
 */
package br.com.bradafen.gui

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.model.ChatBotMessageDTO
import br.com.bradafen.model.ws.contents.ActionDTO
import br.com.bradafen.santacasaba.pacientes.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

class ChatBotClickListener(val activity: ChatBotActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The action code selects which of the chat screen's buttons this listener serves
        @Suppress("UNCHECKED_CAST")
        when(action) {
            0 -> activity.finish()
            1 -> {
                try {
                    // Guard: if the loaded context is null, or reading its name throws, the click
                    // does nothing.
                    activity.context!!.name
                } catch(e: Exception) {
                    return
                }

                // filesExpanded is set to true by action 2, which also relabels this button with a
                // paper clip icon.
                if(activity.filesExpanded) {
                    var canProceed = true
                    // Storage permissions are checked only below Android Q; from Q on, the picker
                    // launches without that check.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        val permissions = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        canProceed = Utils.checkPermissions(activity, permissions)
                    }

                    if(canProceed) {
                        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        intent.type = "*/*"

                        val mimeTypes: ArrayList<String> = ArrayList()
                        activity.allowedFileTypes?.let {
                            try {
                                // Spaces are removed before splitting, and trailing empty entries
                                // are dropped, e.g. "pdf, doc,," becomes "pdf,doc,," and then
                                // ["pdf","doc"]; unknown or differently cased extensions add
                                // nothing.
                                val extensions = it.replace(" ", "").split(",").toList().dropLastWhile { item -> item.isEmpty() }
                                for(ext in extensions) {
                                    when(ext) {
                                        "aac" -> mimeTypes.add("audio/aac")
                                        "ppt" -> mimeTypes.add("application/mspowerpoint")
                                        "xls" -> mimeTypes.add("application/vnd.ms-excel")
                                        "doc" -> mimeTypes.add("application/msword")
                                        "zip" -> mimeTypes.add("application/zip")
                                        "pdf" -> mimeTypes.add("application/pdf")
                                        "ogg" -> mimeTypes.add("audio/ogg")
                                        "mp3" -> mimeTypes.add("audio/mp3")
                                        "wav" -> mimeTypes.add("audio/wav")
                                        "mid" -> mimeTypes.add("audio/mid")
                                        "xlsx" -> mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
                                        "txt" -> mimeTypes.add("text/plain")
                                        "jpg" -> mimeTypes.add("image/*")
                                        "jpeg" -> mimeTypes.add("image/jpeg")
                                        "png" -> mimeTypes.add("image/png")
                                        "gif" -> mimeTypes.add("image/gif")
                                        "mp4" -> mimeTypes.add("video/mp4")
                                        "mpeg" -> mimeTypes.add("video/mpeg")
                                    }
                                }
                            } catch(e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        // If no extension mapped to a type, including a null allowedFileTypes, the
                        // picker falls back to five broad top-level types.
                        val types = if(mimeTypes.size > 0)
                            mimeTypes.toTypedArray()
                        else
                            arrayOf("image/*", "audio/*", "application/*", "text/*", "video/*")

                        intent.putExtra(Intent.EXTRA_MIME_TYPES, types)
                        activity.filePickerLauncher.launch(intent)
                    }
                }
                else {
                    // The soft keyboard is hidden only when some view currently has focus.
                    val view = activity.currentFocus
                    view?.let {
                        val inputMethodManager =
                            activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    activity.binding.fragContent.visibility = ProgressBar.GONE
                    activity.binding.loading.visibility = ProgressBar.VISIBLE

                    // pendingMessage lives in ChatBotActivity's companion object, so it is shared
                    // by every instance rather than held per screen.
                    ChatBotActivity.pendingMessage = activity.binding.inputMessage.text.toString()
                    if(ChatBotActivity.pendingMessage.isEmpty()) {
                        // The progress indicator made visible above is hidden again on this
                        // empty-input path, and the content is shown.
                        activity.binding.loading.visibility = ProgressBar.GONE
                        activity.binding.fragContent.visibility = ProgressBar.VISIBLE
                        activity.binding.inputMessage.error = activity.getString(R.string.error_empty_message)
                    }
                    else {
                        activity.binding.inputMessage.error = null
                        // The message is appended locally at once, stamped with the current time
                        // as "HH:mm", e.g. "14:05".
                        activity.messages.add(ChatBotMessageDTO(ChatBotActivity.pendingMessage, false, SimpleDateFormat("HH:mm").format(Calendar.getInstance(
                            Locale.getDefault()).time), null))
                        activity.adapter.notifyItemInserted(activity.messages.size - 1)
                        activity.binding.recyclerView.scrollToPosition(activity.messages.size - 1)
                        // With no thread yet, the typed text becomes the title of a new thread;
                        // pendingMessage is kept here and is cleared only on the sendMessage path.
                        if(activity.threadId == null || activity.threadId!!.isEmpty()) {
                            activity.binding.inputMessage.text?.clear()
                            val jsonObject = JSONObject()
                            jsonObject.put("title", ChatBotActivity.pendingMessage)
                            jsonObject.put("context", activity.contextId)
                            activity.socket!!.emit("create_thread", jsonObject)
                        }
                        else  {
                            // In this branch pendingMessage is emptied only after sendMessage
                            // returns, and the input field is not cleared here.
                            activity.sendMessage()
                            ChatBotActivity.pendingMessage = ""
                        }
                        // After a send, the files list is hidden and the toolbar icons are reset.
                        activity.binding.recyclerFiles.visibility = RecyclerView.GONE
                        activity.resetToolbarIcons()
                    }
                }
            }
            2 -> {
                // Toggle: a visible files list is closed; this branch does not reset filesExpanded
                // itself.
                if(activity.binding.recyclerFiles.visibility == RecyclerView.VISIBLE) {
                    activity.binding.recyclerFiles.visibility = RecyclerView.GONE
                    activity.binding.tvpEmpty.visibility = View.GONE
                    activity.resetToolbarIcons()
                }
                else {
                    // The list is shown only when its adapter exists and holds items; otherwise
                    // the empty-state view is shown instead.
                    val hasFiles = activity.binding.recyclerFiles.adapter != null && activity.binding.recyclerFiles.adapter!!.itemCount > 0
                    if(hasFiles) {
                        activity.binding.recyclerFiles.visibility = RecyclerView.VISIBLE
                    }
                    else {
                        activity.binding.tvpEmpty.visibility = View.VISIBLE
                    }
                    activity.binding.sendButton.text = activity.getString(R.string.icon_paper_clip)
                    activity.binding.attachButton.text = activity.getString(R.string.icon_cross)
                    activity.filesExpanded = true
                }
            }
            3 -> {
                activity.finish()
            }
            else -> {
                // The history screen is started with ActionDTO.context rather than the activity
                // and receives the current contextId.
                val intent = Intent(ActionDTO.context, ChatBotHistoryActivity::class.java)
                intent.putExtra("contextId", activity.contextId)
                activity.folderPickerLauncher.launch(intent)
            }
        }
    }
}
