/*
 * Shows a searchable list of earlier chatbot conversation threads and returns the chosen thread's
 * id to the activity that opened it. On create it takes the threads held by ChatBotActivity, sorts
 * them newest first and binds them to a RecyclerView. The adapter publishes a tapped thread on a
 * PublishSubject, and the subscriber sends that thread's id back as the result. Typing in the
 * search field is debounced through a main-looper Handler, and each search rebuilds the adapter
 * with the matching threads. As a ConnectionHandler it also takes REST responses: a context
 * response sets the header title, and a history response rebuilds the message list.
 */
package br.com.bradafen.gui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.bradafen.adapters.ChatBotHistoryAdapter
import br.com.bradafen.databinding.ChatbothistoryActivityBinding
import br.com.bradafen.framework.conn.ConnectionHandler
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.model.ChatBotMessageDTO
import br.com.bradafen.model.CompanyInfo
import br.com.bradafen.model.Content
import br.com.bradafen.model.GThread
import br.com.bradafen.model.GenAiChatBotDTO
import br.com.bradafen.model.GenAiContext
import br.com.bradafen.model.GenAiContextDTO
import br.com.bradafen.model.ws.contents.ActionDTO
import br.com.bradafen.model.ws.contents.ParameterDTO
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.task.RestApiTask
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONException
import org.json.JSONObject

class ChatBotHistoryActivity : BaseActivity(), ConnectionHandler  {
    lateinit var binding: ChatbothistoryActivityBinding
    /**
     * Holds every thread; fileListFilter is the subset bound to the adapter, and it equals
     * fileList until a search narrows it.
     */
    private lateinit var fileList: List<GThread>
    private lateinit var fileListFilter: List<GThread>
    /**
     * The adapter emits the thread the user picks here, and the subscriber registered in onCreate
     * turns it into the activity result.
     */
    private lateinit var deviceLogObserable: PublishSubject<GThread>
    /**
     * Compared with "ajuda" when a history response arrives, and reset to empty once its actions
     * have been attached.
     */
    private var pendingCommand = ""
    private val messages = ArrayList<ChatBotMessageDTO>()

    private var companyInfo: CompanyInfo = NewMenuPrincipalActivity.companyInfo

    private val genAiContext = GenAiContext()

    /**
     * Response type that sends onConnectionSuccess into the context branch; any other type is
     * treated as a history response.
     */
    private val contextRequestCode = 321

    private lateinit var contextId: String



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatbothistoryActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stays visible until the thread list is bound or a connection response is handled.
        binding.llLoadingContainer.visibility = VISIBLE


        RestApiTask(this).setHandler(this)
        deviceLogObserable = PublishSubject.create()

        companyInfo = NewMenuPrincipalActivity.companyInfo

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val extras: Bundle? = intent.extras
            // On both branches, a missing extra becomes the string "null", because toString() on a
            // null String? returns "null" rather than throwing.
            contextId = extras?.getString("contextId").toString()
        }else{

            contextId = intent.getStringExtra("contextId").toString()
        }

        binding.header.binding.headerLeftIcon.setOnClickListener(ChatBotHistoryClickListener(this, 1))

        if (!companyInfo.color.isNullOrEmpty()) {
            binding.header.setBackgroundColor(companyInfo.color)
        }

        // Falls back to white when the company defines no font color.
        val colorBaseFont = companyInfo.colorBaseFont ?: "#FFF"

        binding.header.binding.headerRightIcon.visibility = VISIBLE
        binding.header.binding.headerLeftIcon.visibility = View.GONE
        binding.header.binding.headerRightTextIcon.text = resources.getString(R.string.icon_arrow_left)

        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(colorBaseFont))
        binding.header.binding.headerRightIcon.setOnClickListener(ChatBotHistoryClickListener(this, 2))

        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(colorBaseFont))
        binding.header.binding.headerTitle.text =  getString(R.string.label_historico)
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(colorBaseFont))

        // Runs after the color check above, so the header always ends up with colorBase.
        binding.header.setBackgroundColor(Utils.parseColor(companyInfo.colorBase))

        val drawable = resources.getDrawable(R.drawable.chatbot_send_btn, theme)

        // The cast throws ClassCastException if the drawable is not a GradientDrawable; the send
        // button shape is then tinted with colorBase.
        val shape = drawable as GradientDrawable
        shape.setColor(Utils.parseColor(NewMenuPrincipalActivity.companyInfo.colorBase))


        // Each emitted thread puts its thread_id under "threadId" in a RESULT_OK intent and closes
        // the screen, so the caller only receives a result after a selection.
        deviceLogObserable.subscribe {threadSelected ->
            val intent = Intent()
            intent.putExtra("threadId", threadSelected.thread_id)
            setResult(RESULT_OK, intent)
            finish()
        }



        //Text change search
        binding.etPesquisa.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.isNotEmpty()) {
                    binding.tvIconClear.visibility = VISIBLE
                }else{
                    binding.tvIconClear.visibility = INVISIBLE
                }

                // Searches start at three characters and are debounced: typing "abc" then "abcd"
                // quickly cancels the first pending filter, so one filter runs 400 ms after the
                // last keystroke. Going back to one or two characters does not filter again.
                if (s.length >= 3) {
                    searchQuery = binding.etPesquisa.text.toString()

                    searchHandler.removeCallbacks(searchRunnable)
                    searchHandler.postDelayed(searchRunnable, searchDelayMs.toLong())
                }

            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    // Only when the field is fully cleared after a search does the full list come
                    // back; the guard avoids rebuilding the adapter when no search was active.
                    if (searchQuery != "") {
                        searchQuery = ""
                        fileListFilter = fileList
                        binding.recycleview.adapter = ChatBotHistoryAdapter(fileList, this@ChatBotHistoryActivity, deviceLogObserable)
                        binding.tvSemresult.visibility = INVISIBLE
                    }
                }
            }
        })


        binding.tvIconClear.setOnClickListener(ChatBotHistoryClickListener(this, 0))


        try {
            // fileList is the same object as ChatBotActivity.genAithreads, so the in-place sort
            // below also reorders fileList.
            fileList = ChatBotActivity.genAithreads
            if (fileList.size > 1) {
                ChatBotActivity.genAithreads.sortByDescending { it.creation }
            }
            fileListFilter  = fileList
            // The safe call skips this when no adapter is attached yet.
            binding.recycleview.adapter?.notifyItemInserted(0)
            binding.recycleview.scrollToPosition(0)

            setupList()

            binding.llLoadingContainer.visibility = GONE

            val json = JSONObject()
            try {
                json.put("id", contextId)
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }

        }catch (ex: java.lang.Exception){
            // Any failure above is swallowed here; if it happens before the loading container is
            // hidden, the spinner stays on screen.
            ex.message
        }
    }

    var searchQuery: String = ""
    /**
     * These initializers run at construction, before onCreate, so the text watcher can use them
     * from its first event.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    private val searchRunnable = Runnable { applyFilter() }
    private val searchDelayMs = 400


    fun applyFilter() {
        // Matching is a case-sensitive substring test on the title, so an empty query keeps every
        // thread.
        fileListFilter = fileList.filter {
            it.title.contains(searchQuery)
        }
        // A new adapter is built on every search rather than updating the existing one.
        binding.recycleview.adapter = ChatBotHistoryAdapter(fileListFilter, this@ChatBotHistoryActivity, deviceLogObserable)

        if (fileListFilter.isEmpty()){
            binding.tvSemresult.visibility =  VISIBLE
        }else{
            binding.tvSemresult.visibility =  INVISIBLE
        }


    }




    private fun setupList() {
        val layoutManager2: LinearLayoutManager = LinearLayoutManager(this)
        // Also called again after a context response, so the list is rebound with whatever
        // fileListFilter holds at that moment.
        binding.recycleview.layoutManager = layoutManager2

        binding.recycleview.adapter = ChatBotHistoryAdapter(fileListFilter, this, deviceLogObserable)
    }





    override fun onConnectionError(type: Int, code: Int, msg: Any?) {
        msg.toString()
    }

    override fun onConnectionSuccess(type: Int, code: Int, msg: Any?) {
        var dto: GenAiContext?
        if (type == contextRequestCode){
            // The title is forced with !!, so a response without a context throws
            // NullPointerException.
            dto = (msg as GenAiContextDTO).context
            binding.header.binding.headerTitle.text = dto!!.title
            setupList()
        }else {

            val history = msg as GenAiChatBotDTO
            messages.clear()
            // Each message is inserted at index 0, which reverses the order: data [m1, m2, m3]
            // becomes messages [m3, m2, m1].
            for (message in history.data) {
                var actions: List<ActionDTO>? = null

                //alterar se houver ações
                if (pendingCommand == "ajuda" && message.role != "user") {
                    val action1 = ActionDTO("open-view", arrayOf(ParameterDTO("url", "https://site.example")), null, null, "Acessar Site", 0, "E005", 0, 0)

                    val action2 = ActionDTO("open-pdf", arrayOf(ParameterDTO("url", "https://docs.example/conteudo/uploads/2024/01/Modelo-de-Boleto.pdf")), null, null, "Download", 0, null, 0, 0)
                    val action3 = ActionDTO("open-pdf", arrayOf(ParameterDTO("url", "https://docs.example/conteudo/uploads/2024/01/Modelo-de-Boleto.pdf")), null, null, "Visualizar boleto", 0, null, 0, 0)
                    val action4 = ActionDTO("open-pdf", arrayOf(ParameterDTO("url", "https://docs.example/conteudo/uploads/2024/01/Modelo-de-Boleto.pdf")), null, null, "Visualizar boleto ou fazer download", 0, null, 0, 0)
                    actions = listOf(action1, action2, action3, action4)
                    pendingCommand = ""
                }

                messages.add(
                    0, ChatBotMessageDTO(
                        (message.content[0] as Content).text,
                        message.role != "user",
                        "",
                        actions
                    )
                )
            }

        }
        // Hidden for both branches once a response has been handled.
        binding.llLoadingContainer.visibility = GONE
}

    override fun onDialogCanceled() {
        TODO("Not yet implemented")
    }

    override fun onNoConnection() {
    }
}
