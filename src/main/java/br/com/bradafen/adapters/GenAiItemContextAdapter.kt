/*
 * Shows the contexts of one GenAiContextDTO as cards themed with the base and font colors of
 * NewMenuPrincipalActivity.companyInfo. onCreateViewHolder wraps an inflated layout in a
 * GenAiContextItemList and keeps its view binding on that view, so onBindViewHolder can fill the
 * card without further lookups. A tap on a card goes to a ClickDispatchListener built with the
 * bound context item and the activity, which must be non-null whenever rows are bound.
 */
package br.com.bradafen.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener
import br.com.bradafen.databinding.GenaiContextItemListBinding
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.GenAiContextActivity
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.views.GenAiContextItemList
import br.com.bradafen.model.GenAiContextDTO
import br.com.bradafen.santacasaba.pacientes.R
import com.bumptech.glide.Glide

class GenAiItemContextAdapter(val items: GenAiContextDTO, val activity: GenAiContextActivity?)
    : RecyclerView.Adapter<GenAiItemContextAdapter.ViewHolder>(){

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return items.contexts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val card = GenAiContextItemList(context)
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false and then added by hand, so the layout gets layout
        // params from the card as parent but is added only once.
        val layout = inflater.inflate(R.layout.genai_context_item_list, card, false)
        card.addView(layout)

        val binding = GenaiContextItemListBinding.bind(layout)
        card.binding = binding
        return ViewHolder(card)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView as GenAiContextItemList
        val item = items.contexts[position]

        // This is the binding stored on the view in onCreateViewHolder; the cast above holds
        // because every holder is created there.
        val binding: GenaiContextItemListBinding = view.binding
        binding.title.text = item.title

        val description = item.description
        val descTxt = binding.description
        descTxt.text = description


        val mediaURL = item.icon
        val icon = binding.icon
        // Both branches set visibility because holders are recycled: a row without an icon would
        // otherwise keep the visibility left by an earlier row.
        if (mediaURL.isNotEmpty()) {
            Glide.with(activity!!).load(mediaURL).into(icon)
            icon.visibility = View.VISIBLE
        }
        else{
            icon.visibility = View.GONE
        }

        // Colors are read from companyInfo on every bind, so a change there shows up as rows are
        // rebound.
        val estiloTela = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase)
        val card = binding.card
        card.setCardBackgroundColor(estiloTela)
        val fonte = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBaseFont)
        binding.title.setTextColor(fonte)
        descTxt.setTextColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBaseFont))
        val foneStyle = Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBaseFont)
        val textView = binding.arrowRight
        textView.setTextColor(foneStyle)

        // Tag and listener are reset on each bind so a recycled card always points at its current
        // item.
        card.tag = position
        val listener = ClickDispatchListener(6, item, activity!!)
        card.setOnClickListener(listener)
    }
}
