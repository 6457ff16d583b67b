/*
 * Shows a bottom sheet of log pages in a ViewPager2 with matching tabs, for the log type kept in
 * the fragment arguments. onCreateView inflates and binds the layout by hand, failing fast if the
 * tab or pager view is missing. onViewCreated then sets a LogPagerAdapter for that log type on the
 * pager and links the tabs to it through a TabLayoutMediator.
 */
package br.com.bradafen.gui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import br.com.bradafen.gui.IgnoredFailureTabStrategy
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import br.com.bradafen.adapters.LogPagerAdapter
import br.com.bradafen.databinding.BottomSheetDetailLayoutBinding
import br.com.bradafen.santacasaba.pacientes.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class BottomSheetDetailFragment() : BottomSheetDialogFragment() {
    /**
     * Keeps logType in the arguments, so the system can recreate the fragment with the no-argument
     * constructor after a configuration change or process death.
     */
    constructor(logType: Int) : this() {
        arguments = Bundle().apply { putInt("logType", logType) }
    }

    lateinit var binding: BottomSheetDetailLayoutBinding
    /**
     * Read from the arguments on each access: requireArguments throws IllegalStateException when
     * no arguments were set, and a bundle without the key yields 0.
     */
    val logType: Int
        get() = requireArguments().getInt("logType")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = getLayoutInflater().inflate(R.layout.bottom_sheet_detail_layout, null, false)

        val id = R.id.tab_layout
        val id2 = R.id.view_pager

        // Each required child is looked up by id; a missing one throws with its resource name
        // instead of failing later on a null view.
        val tabs: TabLayout? = ViewBindings.findChildViewById<TabLayout>(view, id)
        if (tabs == null) {
            val missingId = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val pager: ViewPager2? = ViewBindings.findChildViewById<ViewPager2>(view, id2)
        if (pager == null) {
            val missingId = view.getResources().getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The root view must be a LinearLayout, otherwise this cast throws.
        binding = BottomSheetDetailLayoutBinding(view as LinearLayout, pager, tabs)
        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built for the host activity and the current logType, so the arguments
        // must already hold that type.
        val adapter = LogPagerAdapter(this.requireActivity(), logType)

        binding.pager.adapter = adapter

        // attach() keeps the tabs in step with the pager's pages, with the look of each tab set by
        // IgnoredFailureTabStrategy(12).
        TabLayoutMediator(
            binding.tabs, binding.pager, IgnoredFailureTabStrategy(12)
        ).attach()
    }
}
