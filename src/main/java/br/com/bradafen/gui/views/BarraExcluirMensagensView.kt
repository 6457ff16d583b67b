/*
 * Builds a bar that inflates its layout as its sole child and publishes the binding; the
 * JvmOverloads constructor lets both code and XML inflation create it.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.com.bradafen.databinding.TitleMensagensExcluirBinding
import br.com.bradafen.santacasaba.pacientes.R
import kotlin.jvm.JvmOverloads

class BarraExcluirMensagensView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0) {

    var binding: TitleMensagensExcluirBinding

    init {

        // Inflating with attachToRoot false and then calling addView hands bind the layout's root.
        val view = LayoutInflater.from(context).inflate(R.layout.title_mensagens_excluir, this, false)

        addView(view)

        binding = TitleMensagensExcluirBinding.bind(view)
    }
}
