/*
 * Shows the response side of one logged HTTP exchange, taken from the LogDTO at index position of
 * FrameworkApp.queuedParams, in the same layout the request view uses. onViewCreated fills time,
 * URL, response headers, method with status and the response body, each in its own try block so a
 * failing section does not stop the others. The query-parameter section is hidden, and the body
 * goes into the layout's requestBody view.
 */
package br.com.bradafen.gui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import br.com.bradafen.FrameworkApp
import br.com.bradafen.databinding.BottomSheetResponseFragmentLayoutBinding
import br.com.bradafen.model.LogDTO
import br.com.bradafen.santacasaba.pacientes.R

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class LogResponseFragment(): Fragment() {

    /** Keeps position in the arguments, so the system can recreate the fragment. */
    constructor(position: Int) : this() {
        // Stored in the arguments so the position survives recreation through the no-argument
        // constructor.
        arguments = Bundle().apply { putInt("position", position) }
    }

    val position: Int
        get() = requireArguments().getInt("position")

    private lateinit var binding: BottomSheetResponseFragmentLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BottomSheetResponseFragmentLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val calendar = Calendar.getInstance()
            // The time comes from request.time, read as epoch milliseconds, exactly as in the
            // request view.
            calendar.setTime(Date((FrameworkApp.queuedParams[position] as LogDTO).request.time))
            val formattedHour =  DateFormat.getTimeInstance(DateFormat.FULL).format(calendar.time)
            val formatedDate =  DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.time)
            // Only the first eight characters of the full time text are kept; a shorter string
            // throws and the field stays unset.
            binding.time.text = "${formattedHour.subSequence(0,8)}  $formatedDate"
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            binding.requestUrl.text = (FrameworkApp.queuedParams[position] as LogDTO).url
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            // Only a HashMap passes this cast; any other type throws and no header rows are added.
            val headers = (FrameworkApp.queuedParams[position] as LogDTO).response.responseHeaders as HashMap<*, *>
            for (item in headers.entries) {
                val headerView: View = layoutInflater.inflate(R.layout.bottom_sheet_response_headers_layout, null)
                if (item != null){
                    headerView.findViewById<TextView>(R.id.key)!!.text = item.key.toString()
                    // Values whose text is one character or shorter display blank, so "0" shows
                    // empty while "10" shows 10.
                    headerView.findViewById<TextView>(R.id.value)!!.text = if (item.value.toString().length > 1) {
                        item.value.toString()
                    } else {
                        ""
                    }
                    binding.responseHeaders.addView(headerView)
                }
            }
            // These two lines run only when the header loop finishes; an exception earlier skips
            // them, and the parameter section stays as the layout defines it.
            binding.titleParams.visibility = GONE
            binding.responseParams.visibility = GONE
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            binding.method.text = "${(FrameworkApp.queuedParams[position] as LogDTO).method} ${(FrameworkApp.queuedParams[position] as LogDTO).response.statusCode}"
            // 400 to 499 uses cbhpm_5_edicao, 500 and above uses quantum_orange800, and all other
            // codes use color_green.
            if ((FrameworkApp.queuedParams[position] as LogDTO).response.statusCode in 400..499) {
                binding.method.setBackgroundColor(binding.method.context.getColor(R.color.cbhpm_5_edicao))
            } else if ((FrameworkApp.queuedParams[position] as LogDTO).response.statusCode >= 500) {
                binding.method.setBackgroundColor(binding.method.context.getColor(R.color.quantum_orange800))
            } else {
                binding.method.setBackgroundColor(binding.method.context.getColor(R.color.color_green))
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        // Response Body
        try{
                // Every method gets a body here. Valid JSON is pretty-printed, a syntax error
                // shows Invalid JSON, and any other exception leaves the view unset.
                binding.requestBody.text = try {
                    val parsedJson = JsonParser().parse((FrameworkApp.queuedParams[position] as LogDTO).response.responseBody)
                    GsonBuilder().setPrettyPrinting().create().toJson(parsedJson)
                } catch (e: JsonSyntaxException) {
                    "Invalid JSON"
                }

        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
