/*
 * Builds the sheet in code each time its view is created, and turns debug mode off as a side
 * effect of that creation, not of a button press. Recreating the view, for example after rotation,
 * therefore calls FrameworkApp.disableDebug again; the OK button only closes the sheet.
 */
package br.com.bradafen.gui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import br.com.bradafen.FrameworkApp
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet SupportSheetFragment's disable button opens: it turns the device-log (debug) mode off
 * and says so.
 */
class ErrorSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FrameworkApp.disableDebug()
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        // These padding values are raw pixels, not dp.
        root.setPadding(48, 48, 48, 48)
        val text = TextView(context)
        text.text = "Registro de depura\u00e7\u00e3o desativado."
        text.textSize = 16f
        root.addView(text)
        val ok = Button(context)
        ok.text = "OK"
        ok.setOnClickListener { dismiss() }
        root.addView(ok)
        return root
    }
}
