/*
 * One object serves both as the failure callback for a Play services Task and as the
 * TabLayoutMediator strategy that labels its pages. The mediator calls onConfigureTab once for
 * each page when it attaches, and again whenever the adapter's data changes.
 */
package br.com.bradafen.gui

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * One class serves many single-method interfaces; kind picks the behaviour where a method has
 * several, and methods that ignore kind behave the same for every instance.
 */
class IgnoredFailureTabStrategy(val kind: Int) :
    OnFailureListener,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onFailure(e: Exception) {
        // Failures are ignored.
    }

    /**
     * Only position 0 gets "Request"; every other position, including any beyond 1, is labelled
     * "Response".
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            // The labels are fixed English strings rather than string resources, so they are not
            // translated.
            0 -> tab.text = "Request"
            else -> tab.text = "Response"
        }
    }
}
