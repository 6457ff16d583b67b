/*
 * Lists recorded HTTP logs: each entry of logs is cast to LogDTO and shown as a card with its URL
 * and a title carrying method, status code, date and time. Status codes from 400 up are colored
 * differently from the rest. A tap goes to an ActionClickListener built with the row position, so
 * positions here must match the list the click handler reads.
 */
package br.com.bradafen.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.bradafen.databinding.ItemListLogBinding
import br.com.bradafen.forms.ActionClickListener
import br.com.bradafen.gui.views.ItemListLogSheet
import br.com.bradafen.model.LogDTO
import br.com.bradafen.santacasaba.pacientes.R
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class ItemAdapter(val logs: ArrayList<Any?>, val activity: FragmentActivity?) :
    RecyclerView.Adapter<ItemAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return logs.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val card = ItemListLogSheet(context)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.item_list_log, card, false)
        card.addView(layout)

        val binding = ItemListLogBinding.bind(layout)
        card.binding = binding
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView as ItemListLogSheet
        // Any entry that is not a LogDTO, including null, throws here.
        val log = logs[position] as LogDTO

        val binding: ItemListLogBinding = view.binding
        val message = binding.url
        message.text = log.url


        val calendario = Calendar.getInstance()
        // request.time is taken as epoch milliseconds.
        calendario.time = Date(log.request.time)
        val horario = DateFormat.getTimeInstance(DateFormat.FULL)
        val hora = horario.format(calendario.time)

        val data = DateFormat.getDateInstance(DateFormat.SHORT)
        val mData = data.format(calendario.time)

        // Example: a GET answered 404 gives "[GET] Request [404]  <short date>  <first 8 chars of
        // the full time>"; with a 24-hour locale "14:05:09 ..." becomes "14:05:09". The formatted
        // time must have at least 8 characters.
        val title = "[${log.method}] Request [${log.response.statusCode}]  $mData  ${hora.subSequence(0, 8)}"

        val titleTxt = binding.title
        titleTxt.text = title
        // 400 and above, such as 404 or 500, get cbhpm_5_edicao; codes like 200 or 302 get
        // color_green.
        if (log.response.statusCode >= 400) {
            titleTxt.setTextColor(titleTxt.context.getColor(R.color.cbhpm_5_edicao))
        } else {
            titleTxt.setTextColor(titleTxt.context.getColor(R.color.color_green))
        }

        val card = binding.card
        card.tag = position
        val clickListener = ActionClickListener(position, 3, activity)
        card.setOnClickListener(clickListener)
    }
}
