/*
 * Backs a two-page pager showing the request and response of the log entry identified by logId.
 */
package br.com.bradafen.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import br.com.bradafen.gui.fragments.LogRequestFragment
import br.com.bradafen.gui.fragments.LogResponseFragment

class LogPagerAdapter(activity: FragmentActivity, val logId: Int) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Position 0 gives the request page; every other position, in practice 1, gives the
            // response page.
            0 -> LogRequestFragment(logId)
            else -> LogResponseFragment(logId)
        }
    }
}
