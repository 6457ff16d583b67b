/*
 * Supplies spinner rows for country codes from two layouts: spinner_country_item for drop-down
 * entries and spinner_country_selected_item for the closed spinner. A fresh row gets its code text
 * color once, when first inflated, and a recycled convertView keeps the color it already has. The
 * color of the selected row depends on the hosting context. CadastroActivity and
 * EsqueciSenhaActivity use a fixed black, while other contexts use the login splash text-field
 * color when it is present and a resource color otherwise.
 */
package br.com.bradafen.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import br.com.bradafen.FrameworkApp
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.CadastroActivity
import br.com.bradafen.gui.EsqueciSenhaActivity
import br.com.bradafen.santacasaba.pacientes.R

/**
 * Spinner adapter for country codes, built on the given context with no backing list.
 */
class CountryAdapter protected constructor(context: Context) :
    ArrayAdapter<String?>(
        context,
        0
    ) {

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var outer = convertView

        // Styling runs only for a freshly inflated row, so a recycled convertView keeps the color
        // set when it was created.
        if (outer == null) {

            if (outer == null) {
                outer = LayoutInflater.from(context)
                    .inflate(R.layout.spinner_country_item, parent, false)
            }

            // Drop-down rows always use black_circle, whatever screen hosts the spinner.
            outer!!.findViewById<TextView>(R.id.country_code)!!.setTextColor(
                context.resources.getColor(
                    R.color.black_circle,
                    context.theme
                )
            )
        }

        val flag = outer!!.findViewById<ImageView>(R.id.flag)
        val code = outer.findViewById<TextView>(R.id.country_code)
        // No country data is available to bind into the row
        throw NullPointerException()
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var outer = convertView

        if (outer == null) {

            if (outer == null) {
                outer = LayoutInflater.from(context)
                    .inflate(R.layout.spinner_country_selected_item, parent, false)
            }

            // The context's concrete type picks the color: these two activities get black from the
            // Places library resources, and any other context falls through to the login colors.
            if (context is CadastroActivity || context is EsqueciSenhaActivity) {
                outer!!.findViewById<TextView>(R.id.country_code)!!.setTextColor(
                    context.resources.getColor(
                        com.google.android.libraries.places.R.color.quantum_black_text,
                        context.theme
                    )
                )
            } else {
                // loginSplashColors may be null, and in that case the app's login_textcolor
                // resource is used instead.
                if (FrameworkApp.loginSplashColors != null) {
                    outer!!.findViewById<TextView>(R.id.country_code)!!.setTextColor(
                        Utils.parseColor(FrameworkApp.loginSplashColors!!.login.textFieldTextColor)
                    )
                } else {
                    outer!!.findViewById<TextView>(R.id.country_code)!!.setTextColor(
                        context.resources.getColor(
                            R.color.login_textcolor,
                            context.theme
                        )
                    )
                }
            }
        }

        val flag = outer!!.findViewById<ImageView>(R.id.flag)
        val code = outer.findViewById<TextView>(R.id.country_code)
        // No country data is available to bind into the row
        throw NullPointerException()
    }
}
