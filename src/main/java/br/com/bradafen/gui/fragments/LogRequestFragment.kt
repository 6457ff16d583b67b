/*
 * Shows the details of one logged HTTP request, taken from the LogDTO at index position of
 * FrameworkApp.queuedParams. onViewCreated fills the shared bottom-sheet layout in separate try
 * blocks: time, URL, query parameters, request headers, method with status code, and body. Each
 * block catches and prints its own exception, so a failed cast, a missing index or a malformed
 * field leaves only that section unfilled while the others still render. position must be in the
 * arguments before the view is created, and the Int constructor puts it there.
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

class LogRequestFragment(): Fragment() {

    /** Keeps position in the arguments, so the system can recreate the fragment. */
    constructor(position: Int) : this() {
        // Arguments survive recreation while constructor parameters do not; the system restores
        // the fragment through the no-argument constructor.
        arguments = Bundle().apply { putInt("position", position) }
    }

    /**
     * requireArguments throws if the fragment was built with the no-argument constructor and never
     * given arguments; a missing key reads as 0.
     */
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
            // The Date constructor treats request.time as epoch milliseconds.
            calendar.setTime(Date((FrameworkApp.queuedParams[position] as LogDTO).request.time))
            val formattedHour =  DateFormat.getTimeInstance(DateFormat.FULL).format(calendar.time)
            val formatedDate =  DateFormat.getDateInstance(DateFormat.SHORT).format(calendar.time)
            // Keeps the first eight characters of the full time text, so a string starting
            // 14:05:09 shows as 14:05:09; a shorter string makes subSequence throw and the time
            // field stays unset.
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
            // The query string is the text after "?"; when there are two or more "?", the text
            // after the second one is used, so "a?b?c=2" yields c=2 and "a?x=1&y" yields x=1 and
            // y.
            val split = ((FrameworkApp.queuedParams[position] as LogDTO).url.split("?"))
            if (split.size > 1) {
                val splitParams = if (split.size > 2){
                    split[2].split("&")
                } else {
                    split[1].split("&")
                }
                for (item in splitParams.indices) {
                    val headerView: View = layoutInflater.inflate(R.layout.bottom_sheet_request_headers_layout, null)
                    if (splitParams[item]!= null){
                        // Each pair splits on "=": the first piece is the key and the second is
                        // the value, or empty if absent, so "y" shows a blank value and "k=a=b"
                        // shows value a.
                        val responseParams = splitParams[item].split("=")
                        headerView.findViewById<TextView>(R.id.key)!!.text = responseParams[0]
                        headerView.findViewById<TextView>(R.id.value)!!.text = if(responseParams.size >1) {
                            responseParams[1]
                        } else {
                            ""
                        }
                        binding.responseParams.addView(headerView)
                    }
                }
            } else {
                // With no "?" in the URL, the parameter title and list are both hidden.
                binding.titleParams.visibility = GONE
                binding.responseParams.visibility = GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            // The cast succeeds only for a HashMap; anything else throws and the header list stays
            // empty. Rows follow the map's own iteration order.
            val headers = (FrameworkApp.queuedParams[position] as LogDTO).request.requestHeaders as HashMap<*, *>
            for (item in headers.entries) {
                val headerView: View = layoutInflater.inflate(R.layout.bottom_sheet_request_headers_layout, null)
                if (item != null){
                    headerView.findViewById<TextView>(R.id.key)!!.text = item.key.toString()
                    headerView.findViewById<TextView>(R.id.value)!!.text = item.value.toString()
                    binding.responseHeaders.addView(headerView)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        try {
            // Shows method and status code together, for example "GET 404".
            binding.method.text = "${(FrameworkApp.queuedParams[position] as LogDTO).method} ${(FrameworkApp.queuedParams[position] as LogDTO).response.statusCode}"
            // Background by status: 400 to 499 uses cbhpm_5_edicao, 500 and above uses
            // quantum_orange800, and every other code, including those below 400, uses
            // color_green.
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

        // Request Body
        try{
            // Sets the URL again, with the same value as the earlier block.
            binding.requestUrl.text = (FrameworkApp.queuedParams[position] as LogDTO).url

            // Only POST and PUT show a body; the comparison is case-sensitive, so "post" hides the
            // body and its title.
            if ((FrameworkApp.queuedParams[position] as LogDTO).method == "POST" || (FrameworkApp.queuedParams[position] as LogDTO).method == "PUT"){
                binding.requestBody.text = try {
                    // Parsing and then pretty-printing re-indents valid JSON. A syntax error shows
                    // the fixed text Invalid JSON, while any other exception falls to the outer
                    // catch and leaves the body unset.
                    val parsedJson = JsonParser().parse((FrameworkApp.queuedParams[position] as LogDTO).request.requestBody)
                    GsonBuilder().setPrettyPrinting().create().toJson(parsedJson)
                } catch (e: JsonSyntaxException) {
                    "Invalid JSON"
                }
            } else {
                binding.requestBody.visibility = GONE
                binding.bodyTitle.visibility = GONE
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
