/*
 * Builds a title bar as a LinearLayout that inflates one layout as its only child and keeps the
 * binding; JvmOverloads allows both code and XML construction.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.com.bradafen.databinding.TitleMensagensBinding
import br.com.bradafen.santacasaba.pacientes.R
import kotlin.jvm.JvmOverloads

class BarraTituloMensagensView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0) {

    var binding: TitleMensagensBinding

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.title_mensagens, this, false)

        addView(view)

        binding = TitleMensagensBinding.bind(view)
    }
}
