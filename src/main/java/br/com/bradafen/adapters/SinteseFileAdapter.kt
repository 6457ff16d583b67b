/*
 * Lists documents for summarizing as cards with a checkbox holding the file name and a label with
 * the file type. Each entry of documents must be a GenAiDocument. The checkbox state mirrors the
 * document's selected flag, and taps go to AdapterItemClickListener in SINTESE mode, which flips
 * that flag, publishes the document on deviceLogObserable and may open the detail screen through
 * activity.
 */
package br.com.bradafen.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.bradafen.databinding.ItemListFileSinteseBinding
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.SinteseActivity
import br.com.bradafen.gui.views.ItemListFileSinteseView
import br.com.bradafen.model.GenAiDocument
import br.com.bradafen.santacasaba.pacientes.R
import io.reactivex.rxjava3.subjects.PublishSubject

class SinteseFileAdapter(val documents: ArrayList<Any>,
                         val activity: SinteseActivity?,
                         val deviceLogObserable: PublishSubject<Any?>)
    : RecyclerView.Adapter<SinteseFileAdapter.MessageViewHolder>(){

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val context = parent.context
        val card = ItemListFileSinteseView(context)
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.item_list_file_sintese, card, false)
        card.addView(layout)

        val binding = ItemListFileSinteseBinding.bind(layout)
        card.binding = binding
        return MessageViewHolder(card)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val view = holder.itemView as ItemListFileSinteseView
        val document = documents[position] as GenAiDocument


        val binding: ItemListFileSinteseBinding = view.binding
        val checkBox = binding.fileName

        // The shown name is cut at the first dot, so "exam.final.pdf" shows "exam"; a name with no
        // dot is shown whole.
        val end = document.file_name.indexOf(".")
        val fileFullName = document.file_name
        checkBox.text = if (end >= 0) fileFullName.substring(0, end) else fileFullName

        val selected = document.selected
        // Set on every bind so a recycled checkbox does not keep the previous row's check state.
        checkBox.isChecked = selected

        val extName = document.extension.uppercase()
        // Example: ".pdf" becomes "PDF", and "docx" stays "DOCX".
        val ext = extName.replace(".", "")

        val fileName = binding.fileType
        fileName.text = ext



        // Both states map to the same colorBase color, so the checkbox tint stays the same whether
        // checked or not.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(
            Color.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase),
            Color.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase))

        checkBox.buttonTintList = ColorStateList(states, colors)
        // Company colors are parsed on every bind, so each recycled row picks up the current
        // companyInfo values.
        fileName.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase))


        // The listener captures position at bind time; if documents changes without the adapter
        // being notified, a tap acts on whatever now sits at that index.
        val clickListerner = AdapterItemClickListener(this, position, AdapterItemClickListener.SINTESE)
        // The !! makes a missing file_name view in the layout throw at bind time.
        holder.itemView.findViewById<View>(R.id.file_name)!!.setOnClickListener(clickListerner)
    }
}
