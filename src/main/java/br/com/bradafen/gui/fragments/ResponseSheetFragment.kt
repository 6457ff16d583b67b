/*
 * Builds its whole view in code, with no layout file: a vertical column centred horizontally,
 * holding the message text and a button.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The sheet shown after the user sends the support request from SupportSheetFragment: it confirms
 * the request was taken and closes on OK.
 */
class ResponseSheetFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        // setPadding takes pixels, so 48 here is 48 px on every screen density.
        root.setPadding(48, 48, 48, 48)
        val text = TextView(context)
        text.text = "Solicita\u00e7\u00e3o enviada ao suporte."
        // In Kotlin this calls setTextSize(float), whose unit is sp, so the text follows the
        // user's font scale.
        text.textSize = 16f
        root.addView(text)
        val ok = Button(context)
        ok.text = "OK"
        // dismiss closes the sheet through its DialogFragment base class.
        ok.setOnClickListener { dismiss() }
        root.addView(ok)
        return root
    }
}
