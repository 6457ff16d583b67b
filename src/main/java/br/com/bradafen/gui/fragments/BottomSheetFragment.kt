/*
 * Shows a bottom sheet listing the queued request logs from FrameworkApp.queuedParams, with a
 * search field that narrows the list by URL. onCreateView binds the views by hand and throws if
 * any required view is missing; onViewCreated fills the list and installs the text watcher. Typing
 * three or more characters stores the text in query and posts searchRunnable on the main-thread
 * handler after a delay, cancelling any earlier post. filterRequests rebuilds the list from query.
 * FrameworkApp.lastRequestsFilter is shared state that holds whichever list the adapter currently
 * shows.
 */
package br.com.bradafen.gui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import br.com.bradafen.gui.MultiTaskRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import br.com.bradafen.FrameworkApp
import br.com.bradafen.adapters.ItemAdapter
import br.com.bradafen.databinding.BottomSheetLayoutBinding
import br.com.bradafen.forms.AttachmentClickListener
import br.com.bradafen.model.LogDTO
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.widgets.EditTextPlus
import br.com.bradafen.widgets.TextViewPlus
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class BottomSheetFragment() : BottomSheetDialogFragment() {
    lateinit var binding: BottomSheetLayoutBinding
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread, where the adapter can
     * be replaced.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    var query: String = ""
    /**
     * Delay in milliseconds; each qualifying keystroke restarts it, so typing "abcd" quickly posts
     * the search once, 400 ms after the "d".
     */
    val searchDelay: Int = 400
    /**
     * A single runnable instance is kept so that removeCallbacks can cancel the one posted
     * earlier.
     */
    val searchRunnable: MultiTaskRunnable = MultiTaskRunnable(this, 7)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = getLayoutInflater().inflate(R.layout.bottom_sheet_layout, null, false)

        val id = R.id.bt_clear
        val id2 = R.id.et_pesquisa

        // The view with id bt_clear is bound as title and shown only while the field has text.
        val title: TextViewPlus? = ViewBindings.findChildViewById<TextViewPlus>(view, id)
        if (title == null) {
            val missingId = view.getResources().getResourceName(id)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val input: EditTextPlus? = ViewBindings.findChildViewById<EditTextPlus>(view, id2)
        if (input == null) {
            val missingId = view.getResources().getResourceName(id2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val imageView2: TextViewPlus? = ViewBindings.findChildViewById<TextViewPlus>(view, R.id.imageView2)
        if (imageView2 == null) {
            val missingId = view.getResources().getResourceName(R.id.imageView2)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id9 = R.id.recyclerView
        val list: RecyclerView? = ViewBindings.findChildViewById<RecyclerView>(view, id9)
        if (list == null) {
            val missingId = view.getResources().getResourceName(id9)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        val id10 = R.id.tv_sem_result
        val emptyText: TextView? = ViewBindings.findChildViewById<TextView>(view, id10)
        if (emptyText == null) {
            val missingId = view.getResources().getResourceName(id10)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // The arguments have to follow the order of BottomSheetLayoutBinding's constructor, or
        // views end up in the wrong fields.
        binding = BottomSheetLayoutBinding(
            view as LinearLayout,
            imageView2,
            emptyText,
            input,
            list,
            title
        )

        val root = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.list.layoutManager = LinearLayoutManager(context)
        // Each time the view is created, the shared filter result starts again as the full request
        // queue.
        FrameworkApp.lastRequestsFilter = FrameworkApp.queuedParams
        val adapter = ItemAdapter(FrameworkApp.lastRequestsFilter, activity)
        binding.list.adapter = adapter
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.length > 0) {
                    binding.title.visibility = View.VISIBLE

                } else {
                    binding.title.visibility = View.INVISIBLE

                }
                // Filtering is debounced and starts from the third character
                if (s.length >= 3) {
                    query = binding.input.getText().toString()
                    handler.removeCallbacks(searchRunnable)
                    handler.postDelayed(searchRunnable, searchDelay.toLong())
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Runs only when the field has just been emptied after a search, showing the full
                // queue again at once instead of waiting for the delay; the query check skips the
                // rebuild when no search happened.
                if (s.length == 0 && query != "") {
                    query = ""
                    FrameworkApp.lastRequestsFilter = FrameworkApp.queuedParams
                    val adapter = ItemAdapter(FrameworkApp.lastRequestsFilter, activity)
                    binding.list.adapter = adapter
                }
            }
        })
        // Clicks on the clear control go to AttachmentClickListener kind 9.
        binding.title.setOnClickListener(AttachmentClickListener(this, 9))
    }

    /**
     * Matching is a case-sensitive substring test on each request's url: query "login" keeps a URL
     * ending in "/login" and drops one ending in "/Login".
     */
    fun filterRequests() {
        val requests = FrameworkApp.queuedParams
        val list = ArrayList<LogDTO>()
        for (request in requests) {
            if (request.url.contains(query)) {
                list.add(request)
            }
        }
        // The shared result is replaced and a new adapter is attached on every filter, rather than
        // the current adapter being updated.
        FrameworkApp.lastRequestsFilter = list
        val adapter = ItemAdapter(FrameworkApp.lastRequestsFilter, activity)
        binding.list.adapter = adapter
        // The no-results text shows only when no URL matched and is hidden otherwise.
        if (FrameworkApp.lastRequestsFilter.size == 0) {
            binding.emptyText.visibility = View.VISIBLE
        } else {
            binding.emptyText.visibility = View.INVISIBLE
        }
    }
}
