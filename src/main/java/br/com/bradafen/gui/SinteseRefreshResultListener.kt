/*
 * Acts as the Sintese screen's swipe-to-refresh handler, which shows the spinner and reloads data.
 * It is also an activity result callback that passes the returned data URI to a UiDispatchRunnable
 * with code 8 on the UI thread.
 */
package br.com.bradafen.gui

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SinteseRefreshResultListener(
    val activity: SinteseActivity,
) : SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val document = result.data
        // A result without an Intent is ignored; with one, the URI passed on may still be null.
        if (document != null) {
            val getSelectedDocument: Uri? = document.data
            activity.runOnUiThread(br.com.bradafen.gui.UiDispatchRunnable(8, activity, getSelectedDocument))
        }
    }

    override fun onRefresh() {
        activity.binding.swipeRefresh.isRefreshing = true
        activity.loadData()
    }
}
