/*
 * Lists documents as tinted checkboxes and reports each toggle through an RxJava PublishSubject.
 * onCreateViewHolder inflates the row layout into an ItemListFileChatBotView and builds its
 * binding from the file_name checkbox. onBindViewHolder copies a document's name and selected flag
 * into that checkbox. A tap flips the document's selected flag in the shared list and then emits
 * that document, so subscribers see the updated state.
 */
package br.com.bradafen.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import br.com.bradafen.databinding.ItemListFileChatbotBinding
import br.com.bradafen.gui.ChatBotActivity
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.views.ItemListFileChatBotView
import br.com.bradafen.model.GenAiDocument
import br.com.bradafen.santacasaba.pacientes.R

import io.reactivex.rxjava3.subjects.PublishSubject

class ChatBotFileAdapter(
    val documents: ArrayList<GenAiDocument>,
    activity: ChatBotActivity?,
    val deviceLogObserable : PublishSubject<GenAiDocument>
) :
    RecyclerView.Adapter<ChatBotFileAdapter.MessageViewHolder>() {
    override fun getItemCount(): Int {
        return documents.size
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val itemView = holder.itemView as ItemListFileChatBotView
        val message = documents[position]


        // Checked state is taken from the model on every bind, so a recycled row shows this
        // document's selection rather than the previous one's.
        itemView.binding.checkBox.text = message.file_name
        itemView.binding.checkBox.isChecked = message.selected

        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )

        // The checked and unchecked states use the same company base color, so the tint does not
        // change with selection.
        val colors = intArrayOf(
            Color.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase),
            Color.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase)
        )

        itemView.binding.checkBox.buttonTintList = ColorStateList(states, colors)

        (holder.itemView as ItemListFileChatBotView).findViewById<View>(R.id.file_name)!!
            .setOnClickListener {
                documents.get(position).selected = !documents.get(position).selected

                deviceLogObserable.onNext(documents.get(position))
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val context = parent.context
        val itemView = ItemListFileChatBotView(context)

        val layout = LayoutInflater.from(context)
            .inflate(R.layout.item_list_file_chatbot, itemView, false)
        itemView.addView(layout)
        // The checkbox is required; if it is absent, row creation fails with the resource name in
        // the exception message.
        val fileName = ViewBindings.findChildViewById<AppCompatCheckBox>(layout, R.id.file_name)
        if (fileName == null) {
            val missingId = layout.resources.getResourceName(R.id.file_name)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val llFiles = layout as LinearLayout
        itemView.binding = ItemListFileChatbotBinding(fileName)

        return ChatBotFileAdapter.MessageViewHolder(itemView)
    }


    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
