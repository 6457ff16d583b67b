/*
 * Runs a chat screen that exchanges messages over a Socket.IO connection and uses a REST task to
 * load the documents of the chosen context. onCreate reads contextId and threadId from the intent,
 * requests the context, themes the header from company info, registers socket handlers and then
 * connects. Incoming "chat_message" events are appended to the messages list on the UI thread, and
 * sendMessage emits "user_message" with the names of the selected documents. Selection changes
 * from the file adapter flow through a PublishSubject that drives a badge counter, and REST
 * results come back through onConnectionSuccess, told apart by request code.
 */
package br.com.bradafen.gui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import br.com.bradafen.FrameworkApp
import br.com.bradafen.adapters.ChatBotAdapter
import br.com.bradafen.adapters.ChatBotFileAdapter
import br.com.bradafen.databinding.ChatbotActivityBinding
import br.com.bradafen.framework.conn.ConnectionHandler
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.model.ChatBotMessageDTO
import br.com.bradafen.model.ChooseContext
import br.com.bradafen.model.ChooseThread
import br.com.bradafen.model.GenAiContext
import br.com.bradafen.model.GenAiContextDTO
import br.com.bradafen.model.GenAiDocument
import br.com.bradafen.model.GThread
import br.com.bradafen.model.MessageChat
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.task.RestApiTask

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.readystatesoftware.viewbadger.BadgeView

import io.reactivex.rxjava3.subjects.PublishSubject
import io.socket.client.Socket
import io.socket.emitter.Emitter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as its own ConnectionHandler, so every RestApiTask result lands in onConnectionSuccess or
 * onConnectionError below.
 */
class ChatBotActivity : BaseActivity(), ConnectionHandler {

    lateinit var binding: ChatbotActivityBinding
    lateinit var task: RestApiTask
    var socket: Socket? = null
    /**
     * Overwritten in onCreate by the intent extra, which can be null when the extra is missing.
     */
    var contextId: String? = ""
    var threadId: String? = ""
    var filesExpanded: Boolean = false
    /**
     * Newest-first list of the context's documents; the file adapter is built over this same list,
     * so in-place inserts show up in it, but reassigning the field needs a new adapter.
     */
    private var documents: ArrayList<GenAiDocument> = arrayListOf()
    /**
     * Shared with ChatBotAdapter by reference, so adding here and notifying the adapter is enough
     * to show a message.
     */
    val messages = ArrayList<ChatBotMessageDTO>()
    lateinit var adapter: ChatBotAdapter
    var context: GenAiContext? = GenAiContext()
    /**
     * Set on the task before the context request so that onConnectionSuccess can recognise the
     * reply.
     */
    private val contextRequestCode: Int = 8569
    /**
     * A success carrying this code is treated as a finished upload of fileSelected.
     */
    val uploadRequestCode: Int = 6347
    /**
     * Must be assigned before an upload success arrives, otherwise reading it in
     * onConnectionSuccess throws UninitializedPropertyAccessException.
     */
    lateinit var fileSelected: String
    val allowedFileTypes: String = "pdf, xlsx, txt, doc"

    // The picked document goes to the context's ingest upload.
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { data: ActivityResult ->
        ChatBotActivityResultCallback(this, 0).onActivityResult(data)
    }

    private val contextRequestCodeListener = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        Toast.makeText(this, it.toString(), Toast.LENGTH_SHORT).show()
    }

    // The thread chosen in the history screen.
    val folderPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { data: ActivityResult ->
            ChatBotActivityResultCallback(this, 1).onActivityResult(data)
        }




    /**
     * Number of documents currently selected, counted from the events on deviceLogObserable.
     */
    private var badgeCount = 0




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatbotActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.llLoadingContainer.visibility = View.VISIBLE
        task = RestApiTask(this)
        task.setHandler(this)
        // Must exist before any ChatBotFileAdapter is built with it and before the subscription
        // further down.
        deviceLogObserable = PublishSubject.create<GenAiDocument>()


        // The badge is attached to the countNotification view and shows how many documents are
        // selected.
        badge = BadgeView(this, binding.countNotification)
        badge.setTextColor(Color.WHITE) //texto branco

        badge.setBadgeBackgroundColor(Color.RED) //marcador vermelho

        badge.setBadgePosition(5)

        if (badge.isShown) {

            badge.setVisibility(View.GONE)

            badge.hide(false)

        } else {

            badge.show(false)

        }


        // Both branches read the same "contextId" extra; on API 33 and above it is read through
        // the extras bundle, which yields null when there are no extras.
        if(Build.VERSION.SDK_INT >= 33){
            contextId = intent.extras?.getString("contextId")
        }else{
            contextId = intent.getStringExtra("contextId")
        }

        if(Build.VERSION.SDK_INT >= 33){
            threadId = intent.extras?.getString("threadId")
        }else{
            threadId = intent.getStringExtra("threadId")
        }

        // The context's documents (onConnectionSuccess, contextRequestCode).
        task.setRequestCode(contextRequestCode)
        // The reply is handled in onConnectionSuccess, which fills documents and hides the loading
        // overlay.
        task.getContextById(NewMenuPrincipalActivity.companyInfo.id, contextId)

        binding.header.binding.headerRightTextIcon.setOnClickListener{
            if(Build.VERSION.SDK_INT >= 33){
                setResult(Activity.RESULT_OK,Intent().putExtra("contextDocumentsDrawer", true))
            }else{
                setResult(Activity.RESULT_OK,Intent().putExtra("contextDocumentsDrawer", true))
            }
            finish()

        }

        val companyInfo = NewMenuPrincipalActivity.companyInfo
        // White is used unless the company defines colorBaseFont.
        var textColor = "#FFF"

        if(companyInfo.color != null && companyInfo.color != ""){
            binding.header.setBackgroundColor(companyInfo.color)
        }
        if(companyInfo?.colorBaseFont != null){
            textColor = companyInfo.colorBaseFont
        }

        // SET TEXT COLOR
        binding.header.binding.headerLeftTextIcon.visibility = View.VISIBLE
        binding.header.binding.headerRightTextIcon.visibility = View.GONE
        binding.header.binding.headerLeftTextIcon.text = resources.getString(R.string.icon_arrow_left)
        binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(textColor))
        binding.header.binding.headerLeftTextIcon.setOnClickListener{ view: View ->
            finish()
        }
        binding.header.binding.headerTitle.setTextColor(Utils.parseColor(textColor))
        binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(textColor))
        // Runs after the color check above, so colorBase is the header background that remains.
        binding.header.setBackgroundColor(Utils.parseColor(companyInfo.colorBase))
        // Uses colorBaseFont directly rather than the textColor fallback.
        binding.sendButton.setTextColor(Utils.parseColor(companyInfo.colorBaseFont))

        binding.header.binding.headerRightTextIcon.text = resources.getString(R.string.icon_clock)
        binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(textColor))
        binding.header.binding.headerRightTextIcon.visibility = View.VISIBLE
        binding.header.binding.headerRightTextIcon.setOnClickListener(ChatBotClickListener(this, 4))

        binding.fragContent.visibility = View.VISIBLE
        val requestManager = Glide.with(this)
        // The animated waiting GIF stays visible until the first chat_message arrives and hides
        // it.
        val drawableRequest = requestManager.load(R.raw.waiting)
        drawableRequest.asGif().into(binding.loading)

        // The cast lets the send button's shape be filled with the company's colorBase; it fails
        // if the resource is not a shape drawable.
        val drawableSend = this.resources.getDrawable(R.drawable.chatbot_send_btn, theme) as GradientDrawable
        drawableSend.setColor(Utils.parseColor(companyInfo.colorBase))

        binding.sendButton.setBackgroundDrawable(drawableSend)

        binding.attachButton.setTextColor(Utils.parseColor(companyInfo.colorBase))

        // Any exception while obtaining or wiring the socket is swallowed, which can leave socket
        // null; sendMessage dereferences it with !!.
        try{
            socket = FrameworkApp.instance.connectSocket()

            // off removes every listener already registered for each event, so each event ends up
            // with only the handler added below and none stacked from earlier registrations.
            this.socket!!.off(Socket.EVENT_CONNECT)
            this.socket!!.off("login_success")
            this.socket!!.off("choose_context_success")
            this.socket!!.off("choose_thread_success")
            this.socket!!.off("chat_message")
            this.socket!!.off("login_error")
            this.socket!!.off("create_thread_success")

            this.socket!!.on(Socket.EVENT_CONNECT, Emitter.Listener { })
            // After login the context is looked up and chosen; the first message sent creates the
            // thread, whose title it becomes (ChatBotSocketListener).
            this.socket!!.on("login_success", ChatBotSocketListener(this, 0))
            this.socket!!.on("choose_context_success", object : Emitter.Listener {
                override fun call(vararg args: Any?) {
                    // Socket.IO calls handlers on its own thread, so the work is posted to the UI
                    // thread before views are touched.
                    runOnUiThread{
                        val response = Gson().fromJson(args[0].toString(), ChooseContext::class.java)
                        // Shows the server's message from the context choice, or an empty toast
                        // when it has none.
                        Toast.makeText(this@ChatBotActivity, response.message ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
            })

            this.socket!!.on("choose_thread_success", ChatBotSocketListener(this, 2))

            this.socket!!.on("chat_message", object : Emitter.Listener {
                override fun call(vararg args: Any?) {

                    // Both the messages list and the RecyclerView are touched only on the main
                    // thread.
                    runOnUiThread(Runnable {

                        val message = Gson().fromJson(args[0].toString(), MessageChat::class.java)

                        val messageText = message.message

                        val timeFormat = SimpleDateFormat("HH:mm")
                        val messageTime = message.time

                        // Combines today's date with the received time of day
                        fun parseDate(horaStr: String): Date {
                            return try{
                                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                sdf.parse(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + " " + horaStr)!!
                            }catch (e: Exception){
                                Date()
                            }
                        }

                        // For "14:05:09" this gives today at 14:05:09, shown as "14:05"; an
                        // unparsable time falls back to the current moment.
                        val date: Date = parseDate(messageTime)

                        val formattedMessageTime = timeFormat.format(date)
                        val messageDto = ChatBotMessageDTO(
                            messageText,
                            true,
                            formattedMessageTime,
                            null
                        )
                        messages.add(messageDto)

                        // The safe call lets a message that arrives before setupMessageList still
                        // be stored in the list; it appears once the adapter is attached.
                        binding.recyclerView.adapter?.notifyItemInserted(messages.size - 1)
                        binding.recyclerView.scrollToPosition(messages.size - 1)
                        binding.loading.visibility = View.GONE

                    })
                }
            })
            this.socket!!.on("login_error", Emitter.Listener { })
            this.socket!!.on("create_thread_success", ChatBotSocketListener(this, 4))
            // Connects only after every handler is registered, so no early event is missed.
            this.socket!!.connect()
        }catch (ex: Exception){
            ex.message
        }



        //***********//
        //MESSAGE LIST
        setupMessageList()
        //***********//


        val viewLoading = binding.llLoadingContainer
        viewLoading.visibility = View.VISIBLE
        viewLoading.isClickable = true
        viewLoading.isFocusable = true

        // Any edit to the input hides the file list and the empty label and collapses the toolbar
        // back to its default icons.
        binding.inputMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                binding.recyclerFiles.visibility = View.GONE
                binding.tvpEmpty.visibility = View.GONE

                resetToolbarIcons()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })


        binding.sendButton.setOnClickListener(ChatBotClickListener(this, 1))

        // Both branches launch the same uploader screen; its result goes to filePickerLauncher.
        binding.attachButton.setOnClickListener {
            resetToolbarIcons()

            if(Build.VERSION.SDK_INT >= 33 ){
                filePickerLauncher.launch(Intent(this@ChatBotActivity, ChatBotFileUploader::class.java))
            }else{
                filePickerLauncher.launch(Intent(this@ChatBotActivity, ChatBotFileUploader::class.java))
            }
        }

        binding.recyclerView.setOnTouchListener(ActivityTouchListener(this@ChatBotActivity, 1))

        // Each emitted document adds one if it is selected and subtracts one if not; for example,
        // selecting two documents and then deselecting one leaves a count of 1, so the badge reads
        // "1" and flFolder is visible.
        deviceLogObserable.subscribe {
            if(it.selected){
                badgeCount++
            }else{
                badgeCount--
            }

            if (badgeCount >0) {
                badge.text = "" + badgeCount
                badge.visibility = View.VISIBLE
                badge.setTextSize(10f)
                badge.show(false)
            } else {
                badge.text = "" + badgeCount
                badge.setTextSize(10f)
                badge.visibility = View.GONE
            }
            if (badgeCount >0) {
                binding.flFolder.visibility = View.VISIBLE;
            }else{
                binding.flFolder.visibility = View.GONE;
            }
        }


    }

    /**
     * Restores the send and attach glyphs and marks the file panel as collapsed; it is called on
     * text edits and before picking a file.
     */
    fun resetToolbarIcons() {
        binding.sendButton.text = getString(R.string.icon_arrow_up)
        binding.attachButton.text = getString(R.string.icon_plus)
        filesExpanded = false
    }

    fun setupMessageList() {
        adapter = ChatBotAdapter(messages, this)
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    /**
     * Reads the text from the companion's pendingMessage, which must be set before the call, and
     * requires socket to be non-null.
     */
    fun sendMessage() {
        val body = JSONObject().apply {
            put("message", pendingMessage)
            // org.json drops a key whose value is null, so a null threadId or userId leaves that
            // field out of the payload.
            put("thread", threadId)
            put("user_id", FrameworkApp.userData.userId)

            // The documents key is present whenever the context has documents, even if none are
            // selected, in which case it is an empty array; for documents A (selected) and B (not)
            // it is ["A"].
            if(documents.size > 0) {
                val documentArray = JSONArray()

                for (doc in documents) {
                    if (doc.selected == true) {
                        documentArray.put(doc.file_name)
                    }
                }

                put("documents", documentArray)

            }
        }

        socket!!.emit("user_message", body)
        // The input is cleared right after the emit, without waiting for a reply.
        binding.inputMessage.text?.clear()
    }

    /**
     * Builds a fresh adapter over the current documents and the shared subject each time, then
     * hides the list again if it has no items.
     */
    private fun showFiles(visible: Boolean) {
        if(!visible){
            binding.recyclerFiles.visibility = View.GONE
            return
        }

        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        binding.recyclerFiles.layoutManager = layoutManager
        val adapter = ChatBotFileAdapter(documents, this, deviceLogObserable)
        binding.recyclerFiles.adapter = adapter

        binding.recyclerFiles.visibility = View.VISIBLE

        val itemCount = binding.recyclerFiles.adapter!!.itemCount

        if(itemCount > 0){
            binding.recyclerFiles.visibility = View.VISIBLE
            binding.tvpEmpty.visibility = View.GONE
        }else{
            binding.recyclerFiles.visibility = View.GONE
        }

    }

    private lateinit var badge : BadgeView

    private lateinit var deviceLogObserable: PublishSubject<GenAiDocument>

    override fun onDestroy() {
        // Disconnecting stops further socket events from reaching this activity's views after it
        // is destroyed.
        socket?.disconnect()
        super.onDestroy()
    }

    companion object{
        /**
         * Companion fields live for the whole process and are shared by every instance of this
         * screen.
         */
        public var documentCache: ArrayList<GenAiDocument>? = null
        public var pendingMessage: String = ""
        // Threads of the chat known on this device; the history screen lists them.
        public var genAithreads: ArrayList<GThread> = arrayListOf()

        /**
         * Reads the first 19 characters as "a-b-c d:e:f", taking the third dash part as the year
         * and the first as the day, so the input is read as day-month-year; any malformed or short
         * string falls back to the current time.
         */
        fun parseDate(dataStr: String): Date {
            return try {
                val convertedDate = dataStr.substring(0, 19)
                val dateAndTime = convertedDate.split(" ")
                val date = dateAndTime[0].split("-")
                val time = dateAndTime[1].split(":")
                val calendar = Calendar.getInstance()
                // Calendar months are zero-based
                calendar.set(date[2].toInt(), date[1].toInt() - 1, date[0].toInt(), time[0].toInt(), time[1].toInt(), time[2].toInt())
                calendar.time
            } catch (e: Exception) {
                Date()
            }
        }
    }

    // region Connection Handler Implementation

    override fun onConnectionSuccess(
        requestCode: Int,
        extra: Int,
        data: Any?
    ) {
        // An upload success inserts the new file at index 0 to keep the list newest-first; for
        // example, [B, A] followed by an upload of C becomes [C, B, A].
        if(requestCode == uploadRequestCode){
            val file = GenAiDocument().apply {
                file_name = fileSelected
            }

            documents.add(0, file)
            binding.recyclerFiles.adapter?.notifyItemInserted(0)
            binding.recyclerFiles.scrollToPosition(0)

            if(binding.recyclerFiles.adapter!!.itemCount > 0){
                binding.recyclerFiles.visibility = View.VISIBLE
                binding.tvpEmpty.visibility = View.GONE
            }

        }

        if(requestCode == contextRequestCode){
            // A data value of any other type throws ClassCastException here.
            val task = data as GenAiContextDTO
            // The server's order is reversed, so [A, B, C] is shown as [C, B, A], and a new
            // adapter is needed because the field now holds a new list.
            documents = ArrayList(task.context.documents.reversed())
            val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
            binding.recyclerFiles.layoutManager = layoutManager
            val adapter = ChatBotFileAdapter(documents, this, deviceLogObserable)
            binding.recyclerFiles.adapter = adapter
        }

        // Runs for every successful request code, so any reply dismisses the overlay.
        binding.llLoadingContainer.visibility = View.GONE

    }

    override fun onConnectionError(
        requestCode: Int,
        extra: Int,
        data: Any?
    ) {
        data.toString()
        // A failure only dismisses the overlay; no error is shown to the user.
        binding.llLoadingContainer.visibility = View.GONE
    }

    override fun onNoConnection() {}
    override fun onDialogCanceled() {
        TODO("Not yet implemented")
    }

    // endregion
}
