/*
 * Shows chat threads as cards with a title, an optional day header and a creation time, and
 * reports a tapped thread through an RxJava PublishSubject. onBindViewHolder compares each thread
 * with the one above it to decide whether to print a day header. A header appears where a thread
 * falls on an earlier calendar day than its predecessor. Creation strings are parsed from their
 * first 23 characters as yyyy-MM-dd HH:mm:ss.SSS, and any failure leaves the header or the time
 * blank. onCreateViewHolder inflates the row into an ItemListchatBotHistoryView and stops at once
 * when a required child view is absent.
 */
package br.com.bradafen.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import br.com.bradafen.databinding.ItemListChatbotHistoryBinding
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.views.ItemListchatBotHistoryView
import br.com.bradafen.model.GThread
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.widgets.TextViewPlus

import io.reactivex.rxjava3.subjects.PublishSubject

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale

class ChatBotHistoryAdapter(
    val  documents: List<GThread>,
    activity: AppCompatActivity,
    val deviceLogObserable: PublishSubject<GThread>
) :
    RecyclerView.Adapter<ChatBotHistoryAdapter.MessageViewHolder>() {
    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int
    ) {
        // The first row is compared with itself; every other row is compared with the row directly
        // above it.
        val index = if (position == 0) position else position - 1

        val itemView = holder.itemView as ItemListchatBotHistoryView
        val thread: GThread = documents[position]
        val previousThread: GThread = documents[index]

        itemView.binding.firstText.text = thread.title

        var dateStamp = ""
        if (thread.creation != null && thread.creation!!.isNotEmpty()) {
            try {
                // Only the first 23 characters are parsed; a shorter string throws, the exception
                // is caught below, and dateStamp stays empty.
                val dateString = thread.creation!!.substring(0, 23)
                val previousDateString = if (previousThread.creation != null) previousThread.creation!!.substring(0, 23) else null

                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                val format = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                val threadDate = sdf.parse(dateString)
                val previousThreadDate = sdf.parse(previousDateString)

                // Below API 26 every row shows its formatted date, because the same-day grouping
                // relies on java.time.
                dateStamp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A thread created today shows Hoje only in the first row; later rows from
                    // today show no header.
                    if (threadDate.toInstant()
                            .atZone(ZoneId.systemDefault())
                            .toLocalDate() == LocalDate.now()) {
                        if (position > 0) "" else "Hoje"
                    } else if (threadDate.before(previousThreadDate!!)) {
                        val previousCalendar = Calendar.getInstance()
                        previousCalendar.time = threadDate
                        val newCalendar = Calendar.getInstance()
                        newCalendar.time = previousThreadDate
                        if (previousCalendar[Calendar.YEAR] == newCalendar[Calendar.YEAR] &&
                            previousCalendar[Calendar.DAY_OF_YEAR] == newCalendar[Calendar.DAY_OF_YEAR]
                        ) {
                            ""
                        } else {
                            format.format(threadDate)
                        }
                    } else {
                        // A thread that is not older than the one above gets no header, unless it
                        // is the first row, which always shows its date.
                        if (position > 0) "" else format.format(threadDate)
                    }
                } else {
                    format.format(threadDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An empty stamp hides the header view, so a recycled row does not keep an older header.
        if (dateStamp.isNotEmpty()) {
            itemView.binding.thirdText.text = dateStamp
            itemView.binding.thirdText.visibility = View.VISIBLE
        } else {
            itemView.binding.thirdText.text = ""
            itemView.binding.thirdText.visibility = View.GONE
        }

        var timeStamp = ""
        if (thread.creation != null && thread.creation!!.isNotEmpty()) {
            try {
                // The time is parsed again from the same 23 characters and shown as HH:mm; a
                // failure leaves the time text empty.
                val dateString = thread.creation!!.substring(0, 23)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
                val sdfTime = SimpleDateFormat("HH:mm", Locale.getDefault())
                val date = sdf.parse(dateString)
                timeStamp = sdfTime.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        itemView.binding.fourthText.text = timeStamp

        val titleColor = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase)
        itemView.binding.secondText.setTextColor(titleColor)

        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        val colors = intArrayOf(
            Color.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase),
            Color.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase)
        )

        val colorStateList = ColorStateList(states, colors)

        (holder.itemView as ItemListchatBotHistoryView).findViewById<View>(R.id.ll_card)!!
            .setOnClickListener {
                deviceLogObserable.onNext(documents[position])
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val context: Context = parent.context
        val itemView = ItemListchatBotHistoryView(context)
        val layout =
            LayoutInflater.from(context).inflate(R.layout.item_list_chatbot_history, itemView, false)
        itemView.addView(layout)
        // Each required child is checked in turn, and the first missing one aborts creation with
        // its resource name in the exception message.
        val fileName = ViewBindings.findChildViewById<TextViewPlus>(layout, R.id.file_name)
        if (fileName == null) {
            val missingId = layout.resources.getResourceName(R.id.file_name)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val icon = ViewBindings.findChildViewById<TextViewPlus>(layout, R.id.icon)
        if (icon == null) {
            val missingId = layout.resources.getResourceName(R.id.icon)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val llCard = ViewBindings.findChildViewById<LinearLayout>(layout, R.id.ll_card)
        if (llCard == null) {
            val missingId = layout.resources.getResourceName(R.id.ll_card)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val threadday = ViewBindings.findChildViewById<TextViewPlus>(layout, R.id.threadday)
        if (threadday == null) {
            val missingId = layout.resources.getResourceName(R.id.threadday)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val time = ViewBindings.findChildViewById<TextViewPlus>(layout, R.id.time)
        if (time == null) {
            val missingId = layout.resources.getResourceName(R.id.time)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val viewLoading = layout as LinearLayout
        // The binding is built from four of the checked views; ll_card is only checked here and is
        // looked up again by id in onBindViewHolder.
        itemView.binding = ItemListChatbotHistoryBinding(fileName, icon, threadday, time)
        return MessageViewHolder(itemView)
    }


    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
