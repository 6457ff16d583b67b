/*
 * Handles results of activities launched from the chat screen, choosing the work by the action
 * code given at construction, and writes its results back onto the ChatBotActivity it holds.
 * Action 0 takes a picked document, works out its display name and MIME type, reads it into a
 * multipart part named "file" and passes it to activity.task.uploadFile. Action 1 takes the
 * threadId returned by an OK result, empties the message list and emits "choose_thread" on the
 * activity's socket. Any other code starts FloatingWidgetService, but only once overlay permission
 * is granted.
 */
package br.com.bradafen.gui

import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.provider.OpenableColumns
import android.provider.Settings
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.com.bradafen.gui.services.FloatingWidgetService
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException

class ChatBotActivityResultCallback(val activity: ChatBotActivity, val action: Int) : ActivityResultCallback<Any> {
    override fun onActivityResult(result: Any) {
        // The cast smart-casts result to ActivityResult for the rest of the method, so branch 1
        // can read resultCode; any other result type throws ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        result as ActivityResult
        when(action) {
            0 -> {
                val intent: Intent? = (result as ActivityResult).data
                // With no returned data, for example when the picker was cancelled, nothing
                // happens and the loading container stays hidden.
                intent?.let {
                    val uri = intent.data
                    activity.binding.llLoadingContainer.visibility = ProgressBar.VISIBLE
                    // Handler and request code are set on the shared task before uploadFile is
                    // called below.
                    activity.task.setHandler(activity)
                    activity.task.setRequestCode(activity.uploadRequestCode)

                    uri?.let {
                        val contentResolver = activity.contentResolver
                        // The generic binary type is used when the provider reports no MIME type.
                        val mimeType = contentResolver.getType(uri) ?: "application/octet-stream"

                        var fileName: String? = null
                        // Only content: URIs are queried for a display name; other schemes go
                        // straight to the path fallback.
                        if(uri.scheme == ContentResolver.SCHEME_CONTENT) {
                            val cursor = contentResolver.query(uri, null, null, null, null)
                            cursor?.use {
                                if(cursor.moveToFirst()) {
                                    // getColumnIndexOrThrow throws IllegalArgumentException if the
                                    // provider's cursor has no DISPLAY_NAME column.
                                    val idx = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                                    fileName = cursor.getString(idx)
                                }
                            }
                        }

                        if(fileName == null) {
                            // The last path segment becomes the name, e.g.
                            // "/storage/docs/report.pdf" gives "report.pdf"; a path with no '/' is
                            // used whole.
                            fileName = uri.path?.substringAfterLast('/')
                        }
                        if(fileName == null) {
                            fileName = "arquivo_desconhecido"
                        }

                        activity.fileSelected = fileName!!
                        // A null stream is turned into an IOException, which is not caught in this
                        // callback.
                        val inputStream = contentResolver.openInputStream(uri)
                            ?: throw IOException("Não foi possível abrir o arquivo a partir da URI")
                        // The whole file is read into a byte array, so the request body's length
                        // is its exact size.
                        val part = MultipartBody.Part.createFormData(
                            "file",
                            fileName!!,
                            inputStream.readBytes().toRequestBody(mimeType.toMediaTypeOrNull())
                        )
                        // contextId goes through a string template, so a null id is sent as the
                        // text "null".
                        activity.task.uploadFile(part, NewMenuPrincipalActivity.companyInfo.id, NewMenuPrincipalActivity.companyInfo.name, "${activity.contextId}")
                    }
                }
            }
            1 -> {
                // Any result other than RESULT_OK leaves the screen unchanged.
                if(result.resultCode == Activity.RESULT_OK) {
                    try {
                        activity.binding.descriptionText.visibility = TextView.VISIBLE
                        // A missing extra becomes the text "null", which is then emitted as the
                        // thread id.
                        activity.threadId = "${result.data?.getStringExtra("threadId")}"
                        // Messages are cleared before choosing the thread; the chosen thread's
                        // history refills the list (UiDispatchRunnable, kind 4).
                        activity.messages.clear()
                        activity.adapter.notifyDataSetChanged()
                        // Requires the activity's socket to be set; a null socket throws here, and
                        // only JSONException is caught below.
                        activity.socket!!.emit("choose_thread", activity.threadId)
                        activity.binding.loading.visibility = ProgressBar.GONE
                    }
                    catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            else -> {
                // The floating widget service is started only when overlay permission has been
                // granted.
                if(Settings.canDrawOverlays(activity)) {
                    val intent = Intent(activity, FloatingWidgetService::class.java)
                    activity.startService(intent)
                }
            }
        }
    }
}
