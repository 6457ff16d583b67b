/*
 * Handles the two buttons of the attendance message screen, chosen by index. Index 0 locks the
 * input controls and shows a loading layer, then either flags an empty message or builds a JSON
 * body and hands it to the activity's task for sending. Any other index opens a content picker for
 * attachments when storage access allows.
 */
package br.com.bradafen.gui

import android.Manifest.permission
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.view.View
import androidx.core.view.children
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.santacasaba.pacientes.R
import com.google.gson.JsonObject

class AttendanceMessageClickListener(
    val activity: AttendanceHistoryMessageActivity,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {

            0 -> {
                // Controls are locked before validation so a second click cannot start another
                // send; the empty-message branch undoes this itself.
                activity.binding.sendButton.isEnabled = false
                activity.binding.attachButton.isEnabled = false
                activity.binding.messageInput.isEnabled = false
                activity.binding.buttonsContainer.children.forEach {
                    it.visibility = View.GONE
                }
                activity.binding.loadingLayout.visibility = View.VISIBLE
                if (activity.binding.messageInput.text.toString().length == 0) {
                    activity.binding.messageInput.error =
                        activity.getString(R.string.msg_campo_obrigatorio)
                    activity.binding.messageInput.requestFocus()
                    activity.binding.loadingLayout.visibility = View.GONE
                    activity.restoreControls()
                } else {
                    // Body sent for a non-empty message: the text, the attendance id and the
                    // attachment list held by the activity.
                    val message: JsonObject = JsonObject().apply {
                        addProperty(
                            "message",
                            activity.binding.messageInput.text.toString(),
                        )
                        addProperty(
                            "attendanceId",
                            activity.attendanceId,
                        )
                        add(
                            "messageAttachments",
                            activity.messageAttachments,
                        )
                    }
                    // On this path the controls stay locked and the loading layer stays visible;
                    // this listener does not restore them.
                    activity.task.sendAttendanceHistory(
                        message,
                        activity.attendanceId,
                    )
                }
            }

            else -> {
                // From Android 10 (API 29) the storage permissions are not checked. On older
                // versions the picker opens only if Utils.checkPermissions returns true.
                if (VERSION.SDK_INT >= VERSION_CODES.Q || Utils.checkPermissions(
                        activity, arrayOf(
                            permission.WRITE_EXTERNAL_STORAGE,
                            permission.READ_EXTERNAL_STORAGE,
                        )
                    )
                ) {
                    activity.launcher.launch("*/*")
                }
            }
        }
    }
}
