/*
 * Bottom sheet offering three actions: one opens an ErrorSheetFragment, one opens a
 * ResponseSheetFragment, and one turns debugging off through FrameworkApp.disableDebug. Each
 * button dismisses this sheet first and then acts, and follow-up sheets are shown on
 * parentFragmentManager. Button colours come from NewMenuPrincipalActivity.companyInfo, read in
 * onViewCreated.
 */
package br.com.bradafen.gui.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup


import br.com.bradafen.FrameworkApp
import br.com.bradafen.adapters.TouchActionListener
import br.com.bradafen.databinding.SupportSheetLayoutBinding
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.santacasaba.pacientes.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SupportSheetFragment: BottomSheetDialogFragment(){
    private lateinit var binding: SupportSheetLayoutBinding
    /**
     * Controls whether the follow-up sheets open; it starts true and this class never changes it.
     */
    private var enabled = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener { existingDialog: DialogInterface ->
            val bottomSheetDialog = existingDialog as BottomSheetDialog
            // Runs when the dialog is shown, after the sheet view exists. Setting STATE_EXPANDED
            // opens the sheet at full height instead of peek height, and the !! throws if the
            // material container view is not found.
            val bottomSheet = bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            (BottomSheetBehavior.from(bottomSheet!!) as BottomSheetBehavior<View>).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = layoutInflater.inflate(R.layout.support_sheet_layout, null, false)
        binding = SupportSheetLayoutBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Prefers useTermsButtonColor and falls back to colorBase when it is null.
        val color = if (NewMenuPrincipalActivity.companyInfo.useTermsButtonColor != null) {
            NewMenuPrincipalActivity.companyInfo.useTermsButtonColor
        } else {
            NewMenuPrincipalActivity.companyInfo.colorBase
        }

        // Configuring buttons
        val btnBackground = GradientDrawable()
        // Without companyInfo the outline drawable gets no stroke, only the 16-pixel corner
        // radius.
        if (NewMenuPrincipalActivity.companyInfo != null) {
            // A 4-pixel stroke in the chosen colour gives btnDisable an outlined look, and its
            // text uses the same colour.
            btnBackground.setStroke(4, Utils.parseColor(color))
        }
        btnBackground.cornerRadius = 16f
        binding.btnDisable.background = btnBackground
        binding.btnDisable.setTextColor(Utils.parseColor(color))

        binding.errorMessage.setOnTouchListener(TouchActionListener(3))

        binding.btnDisable.setOnClickListener {
            // Dismissing first means the follow-up sheet replaces this one rather than stacking on
            // it.
            dismiss()

            if (enabled) {
                presentErrorSheetFragment()
            }
        }

        binding.btnSend.setOnClickListener {
            dismiss()

            if (enabled) {
                presentResponseSheetFragment()
            }
        }

        binding.btnOk.setOnClickListener {
            dismiss()

            // Closes the sheet and turns debugging off, without opening another sheet.
            FrameworkApp.disableDebug()
        }

        // btnSend and btnOk share this one filled drawable, so any later change to it shows on
        // both.
        val btnBackground2 = GradientDrawable()
        if (NewMenuPrincipalActivity.companyInfo != null) {
            btnBackground2.setColor(Utils.parseColor(color))
        }
        btnBackground2.cornerRadius = 16f
        binding.btnSend.background = btnBackground2
        binding.btnOk.background = btnBackground2
    }

    private fun presentResponseSheetFragment() {
        val supportSheetFragment = ResponseSheetFragment()
        // The tag names the fragment so it can be found later with findFragmentByTag.
        supportSheetFragment.show(parentFragmentManager, "Response Bottom Sheet Fragment")
    }

    private fun presentErrorSheetFragment() {
        val supportSheetFragment = ErrorSheetFragment()
        supportSheetFragment.show(parentFragmentManager, "Error Bottom Sheet Fragment")
    }
}
