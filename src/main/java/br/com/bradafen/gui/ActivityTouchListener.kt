/*
 * Handles touches for three screens, chosen by index. Index 0 defers to the shared overlay handler
 * and returns its result. Index 1 hides the chat file list and folder panel and resets the toolbar
 * icons. Any other index treats the activity as the login screen, reschedules its login task and
 * counts taps.
 */
package br.com.bradafen.gui

import android.view.MotionEvent
import android.view.View

class ActivityTouchListener(
    val activity: BaseActivity,
    val index: Int,
) : View.OnTouchListener {

    override fun onTouch(
        view: View,
        motionEvent: MotionEvent,
    ): Boolean {
        when (index) {

            0 -> return BaseActivity.onOverlayTouch(activity, motionEvent)

            1 -> {
                (activity as (ChatBotActivity)).binding.recyclerFiles.visibility = View.GONE
                activity.binding.flFolder.visibility = View.GONE
                activity.resetToolbarIcons()
                return false
            }

            else -> {
                (activity as (LoginActivity)).handler.apply {
                    // Cancelling before posting keeps a single pending loginTask, so it runs 3000
                    // ms after the latest touch rather than once per touch.
                    removeCallbacks(activity.loginTask)
                    postDelayed(activity.loginTask, 3000L)
                }
                // The eighth tap in a row shows the help button
                when (activity.counter) {
                    7 -> {
                        activity.binding.helpButton.visibility = View.VISIBLE
                        activity.counter = 0
                    }

                    else -> activity.counter++
                }
                return false
            }
        }
    }
}
