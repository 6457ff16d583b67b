/*
 * Handles taps on rows of three list adapters, chosen by the mode constant given at construction.
 * For file and summary rows it flips the tapped GenAiDocument's selected flag and pushes that
 * document through the adapter's deviceLogObserable subject; summary rows then also open
 * SinteseDetailActivity. Thread rows only push the GThread. The adapter, row position and mode are
 * fixed per listener, so a listener must be rebuilt whenever its row moves to another position.
 */
package br.com.bradafen.adapters

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import br.com.bradafen.gui.SinteseDetailActivity
import br.com.bradafen.model.GThread
import br.com.bradafen.model.GenAiDocument
import br.com.bradafen.model.ws.contents.ActionDTO
import br.com.bradafen.santacasaba.pacientes.R
import java.io.Serializable

class AdapterItemClickListener(private val adapter: RecyclerView.Adapter<*>, private val position: Int, private val mode: Int) : View.OnClickListener{

    override fun onClick(view: View) {
       when (mode){
            SINTESE
            -> {
                // The cast throws ClassCastException if a listener made with SINTESE is attached
                // to another adapter type; after it, adapter is smart-cast for the rest of this
                // branch.
                adapter as SinteseFileAdapter
                if ((adapter.documents[position] as GenAiDocument).selected){
                    (adapter.documents[position] as GenAiDocument).selected = false
                }
                else{
                    (adapter.documents[position] as GenAiDocument).selected = true
                }
                // The flag is flipped before publishing, so subscribers receive the document with
                // its new selected state.
                adapter.deviceLogObserable.onNext(adapter.documents[position])

                val intent = Intent(ActionDTO.context, SinteseDetailActivity::class.java)
                val parent = (adapter.documents[position] as GenAiDocument).parent
                // An empty parent means the summary is not ready: the user only gets a toast, but
                // the selection change above has already been published.
                if (parent == ""){
                    Toast.makeText(adapter.activity, R.string.mgs_doc_summarize_not_ready, Toast.LENGTH_SHORT).show()
                }else {
                    intent.putExtra("genAiDocument", adapter.documents[position] as Serializable)
                    adapter.activity!!.startActivity(intent)
                }
            }
            CHATLIST
            -> {
                adapter as ChatBotFileAdapter
                if ((adapter.documents[position] as GenAiDocument).selected) {
                    (adapter.documents[position] as GenAiDocument).selected = false
                } else {
                    (adapter.documents[position] as GenAiDocument).selected = true
                }
                // Same toggle and publish as the summary branch, but no screen is opened for chat
                // file rows.
                adapter.deviceLogObserable.onNext(adapter.documents[position])
            }

            else
            -> {
               // THREAD and any other unknown mode land here, publishing the thread.
               adapter as ChatBotHistoryAdapter
               val thread = adapter.documents[position] as GThread
               adapter.deviceLogObserable.onNext(thread)
            }

        }
    }
    /**
     * Mode values passed to the constructor; THREAD is not matched by name and is handled by the
     * else branch.
     */
    companion object{
        const val CHATLIST = 0
        const val THREAD = 1
        const val SINTESE = 2
    }
}
