/*
 * Finishes the detail activity on click; index 0 and every other index take the same path, so the
 * index does not change the outcome.
 */
package br.com.bradafen.gui

import android.view.View

class SinteseDetailClickListener(
    val activity: SinteseDetailActivity,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {

            0 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}
