/*
 * Builds a LinearLayout that inflates one layout resource as its only child and exposes that
 * child's view binding, so callers reach its views directly.
 */
package br.com.bradafen.gui.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import br.com.bradafen.databinding.AnexoAttendanceHistoryViewBinding
import br.com.bradafen.gui.AttendanceHistoryMessageActivity
import br.com.bradafen.santacasaba.pacientes.R

class AnexoAttendanceHistoryView(context: Context, val viewActivity: AttendanceHistoryMessageActivity):
    LinearLayout(context, null, 0)  {

    val binding: AnexoAttendanceHistoryViewBinding

    init {

        // Passing false returns the layout's own root rather than this container, which is the
        // view bind expects.
        val view = LayoutInflater.from(context).inflate(R.layout.anexo_attendance_history_view, this, false)

        addView(view)

        binding = AnexoAttendanceHistoryViewBinding.bind(view)
    }
}
