/*
 * Shows one exam report in a ViewPager, with a report page and, when the server returns history, a
 * charts page and an evolution page. onCreate reads the company, exam and action from the intent
 * and builds the pager with the report page. It then calls openExame, which sends a list request
 * through RestApiTask. Responses come back through the ConnectionHandler callbacks: a listing
 * fills the report fragment, toolbar, header, footer buttons and history pages, while auth error
 * codes start a re-login. pendingExame and pendingRequest let a later login response send the same
 * exam request again. The page change listener builds the chart and evolution views the first time
 * their page is shown with data.
 */
package br.com.bradafen.gui

import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.viewpager.widget.ViewPager
import br.com.bradafen.FrameworkApp
import br.com.bradafen.adapters.MeusExamesPagerAdapter
import br.com.bradafen.adapters.genericadapters.templates.generic.ClickDispatchListener
import br.com.bradafen.databinding.ActvLaudoExamesBinding
import br.com.bradafen.forms.FormUtils2
import br.com.bradafen.framework.conn.ConnectionHandler
import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.fragments.LaudoEvolutivoFragment
import br.com.bradafen.gui.fragments.LaudoExameFragment
import br.com.bradafen.gui.fragments.LaudoGraficosFragment
import br.com.bradafen.gui.items.ItemExameEvolutivo
import br.com.bradafen.gui.items.ItemExameGrafico
import br.com.bradafen.model.CompanyInfo
import br.com.bradafen.model.ExameDTO
import br.com.bradafen.model.PageHeaderDTO
import br.com.bradafen.model.prefs.EndPointPrefsCripto
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO
import br.com.bradafen.model.ws.Detail
import br.com.bradafen.model.ws.Item
import br.com.bradafen.model.ws.ListagemResponseGenericDTO
import br.com.bradafen.model.ws.PageNavigationDTO
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO
import br.com.bradafen.model.ws.contents.ActionDTO
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.task.RestApiTask
import br.com.bradafen.utils.EncripUtils
import br.com.bradafen.widgets.ButtonPlus
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

/**
 * Acts as its own ConnectionHandler. apiTask is pointed at this activity in onCreate and again
 * before a 498 re-login, so responses to the requests started here arrive in onConnectionSuccess,
 * onConnectionError or onNoConnection.
 */
class LaudoExamesActivity : BaseActivity(), ConnectionHandler {

    // --- Propriedades Late/Nullable ---
    var companyInfo: CompanyInfo? = null
    /**
     * Exam taken from the intent extra "exame". It feeds the first request in openExame and goes
     * into the report page's argument bundle in setupViewPager.
     */
    var exame: ExameDTO? = null
    /**
     * Action from the intent extra "act". openExame uses it only when exame is null.
     */
    var action: ActionDTO? = null
    /**
     * Fragment added to the pager container with tag "EXAM" in setupViewPager. The report content
     * itself is written to the adapter's page 0 fragment, not to this field.
     */
    lateinit var examFragment: LaudoExameFragment
    /**
     * Last non-empty color seen in a page header. It is kept across updateHeader calls, so a later
     * header with no color still uses the earlier one.
     */
    var headerColor: String? = null
    /**
     * Rebuilt for each footer action, so after the footer loop it holds the URL of the last
     * action.
     */
    var footerUrl: String? = null

    /**
     * Created in onCreate. onBackPressed checks isInitialized because the back key can arrive
     * before that point.
     */
    lateinit var apiTask: RestApiTask
    lateinit var endPointPrefs: EndPointPrefsCripto
    /**
     * Exam to request again after a successful login response. It is set only when openExame
     * received a non-null exam.
     */
    var pendingExame: ExameDTO? = null
    lateinit var binding: ActvLaudoExamesBinding
    /**
     * The value 321 means the last request came from an ExameDTO. Both login success branches
     * check for it before calling openExame(pendingExame, null) again. The value 0 means no such
     * request.
     */
    var pendingRequest: Int = 0
    /**
     * Stays null until setupViewPager runs. The response handlers and the page listener use it
     * with !!, so setupViewPager must run before any response arrives.
     */
    var pagerAdapter: MeusExamesPagerAdapter? = null

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Chooses the action to request. If an exam is given, its "open-exame" action is used and act
     * is ignored, and the exam is recorded as pending with code 321. If no exam is given, act is
     * used. A null final action sends nothing.
     */
    fun openExame(ex: ExameDTO?, act: ActionDTO?) {
        var action: ActionDTO? = null
        ex?.let {
            pendingExame = ex
            pendingRequest = 321
            action = ex.getAction("open-exame")
        } ?: run {
            action = act
        }

        action?.let { a ->
            var url = prefs.baseUrl + "integration/" + a.getPath()
            if (a.firstParameter != null) url += "|?|" + a.firstParameter.value

            try {
                val task = apiTask
                if (!prefs.usuario.isNullOrEmpty()) {
                    EncripUtils.decrypt(prefs.usuario)
                }
                if (!prefs.senha.isNullOrEmpty()) {
                    EncripUtils.decrypt(prefs.senha)
                }
                // Sends the request with the company id and the stored access token. A null
                // companyInfo throws here; the catch below only prints it, so the loading view
                // shown in onCreate stays visible.
                task.fetchListByUrl(url, companyInfo!!.id, endPointPrefs.access_token)

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * The view's tag must be a String that holds a page index. A non-numeric tag throws
     * NumberFormatException. When the page actually changes, onPageSelected also runs and selects
     * the matching button.
     */
    fun changeTabs(v: View) {
        setSelectedButton(v)
        binding.viewPagerLaudo.currentItem = Integer.parseInt(v.tag as String)
    }

    /**
     * Cancels every running and queued call on apiTask's dispatcher before the activity closes, so
     * requests in flight are dropped.
     */
    override fun onBackPressed() {
        if (::apiTask.isInitialized) {
            val dispatcher = apiTask.dispatcher
            for (call in dispatcher.runningCalls()) {
                call.cancel()
            }
            for (call in dispatcher.queuedCalls()) {
                call.cancel()
            }
        }

        super.onBackPressed()
    }

    /**
     * Receives failures from apiTask and from onConnectionSuccess, which forwards a non-200
     * pageResult code with its message. The refresh and loading indicators are cleared first, so
     * every branch below ends with them hidden.
     */
    override fun onConnectionError(requestId: Int, responseCode: Int, response: Any?) {
        binding.srl.isRefreshing = false
        showLoading(false)

        try {
            util.removeDialog()

            when (responseCode) {
                // A 400 logs the user out once authFailCount has reached 2. In every case it shows
                // the generic error and closes the screen.
                400 -> {
                    if (FrameworkApp.authFailCount >= 2) {
                        app.logout()
                    }

                    binding.fl.visibility = GONE
                    Utils.errorMessage(this, "", getString(
                            R.string.msg_erro
                    ), getString(R.string.msg_erro_generico), getString(
                            R.string.bt_ok
                    ), "", false)

                    finish()
                }

                // Stores the count returned by retryLogin, so the next 400 compares against the
                // updated number.
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    FrameworkApp.authFailCount = app.retryLogin(
                            this,
                            apiTask,
                            FrameworkApp.authFailCount,
                            null
                    )

                }

                // The response is used as the message text. A non-String response makes the cast
                // throw, and the outer catch then shows the generic error without finishing.
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    Utils.errorMessage(this, "", getString(
                            R.string.msg_erro
                    ), response as String?, getString(
                            R.string.bt_ok
                    ), "", false)

                    finish()
                }

                411 -> {
                    Utils.tratamento411(this, response, apiTask, false)
                }

                // After two or more failed syncs the user is logged out and shown an
                // authentication error. Otherwise a new login is registered, and its
                // RegistrarLoginLocalResponseDTO success resets syncFailCount to 0.
                498 -> {
                    if (FrameworkApp.syncFailCount >= 2) {
                        app.logout()
                        Utils.errorMessage(this, "", getString(
                                R.string.msg_erro
                        ), getString(R.string.falha_autenticacao), getString(
                                R.string.bt_ok
                        ), "", false)
                    } else {
                        try {
                            apiTask.setHandler(this)
                            // Uses the preferences file named by the user id followed by the
                            // company id. The RegistrarLoginLocalResponseDTO branch writes
                            // CompanyToken to the same file.
                            val preferences = getSharedPreferences(FrameworkApp.userData.userId + companyInfo!!.getId(), 0)
                            // The login path depends on authType. "password" sends the decrypted
                            // user and password with the refresh token. "action" runs the
                            // company's auth action with an item typed "authAction". Any other
                            // type sends the decrypted PIN with an empty password.
                            if (companyInfo!!.authType.equals("password")) {
                                apiTask.registerLocalLogin(
                                        EncripUtils.decrypt(preferences.getString("usuario", "")), EncripUtils.decrypt(preferences.getString("senha", "")), companyInfo!!.getId(),
                                        null, "", preferences.getString("refresh_token", ""), true
                                )
                            } else if (companyInfo!!.authType.equals("action")) {
                                val item = Item().apply { type = "authAction" }
                                companyInfo!!.authAction.getListener(this, item).onClick(null)
                            } else {
                                apiTask.registerLocalLogin(
                                        EncripUtils.decrypt(preferences.getString("pin", "")), "", companyInfo!!.getId(),
                                        null, "",
                                        preferences.getString("refresh_token", ""), true
                                )
                            }
                            // The counter grows only when the login call above did not throw.
                            FrameworkApp.syncFailCount++
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                }

                else -> if (response is SocketTimeoutException || response is IllegalStateException) {
                    // Any other code shows a message only when the response is a
                    // SocketTimeoutException or an IllegalStateException. For other codes, the
                    // only effect is that the indicators are hidden.
                    Utils.errorMessage(this, "", getString(
                            R.string.msg_erro
                    ), getString(R.string.msg_demora_servidor), getString(
                            R.string.bt_ok
                    ), "", false)
                }
            }

        } catch (ex: Exception) {
            // If a branch above throws, a timeout response still gets the slow-server message.
            // Every other failure gets the generic error.
            response?.let {
                if (it is SocketTimeoutException || it is IllegalStateException) {
                    Utils.errorMessage(this, "", getString(
                            R.string.msg_erro
                    ), getString(R.string.msg_demora_servidor), getString(
                            R.string.bt_ok
                    ), "", false)
                    return
                }
            }

            Utils.errorMessage(this, "", getString(
                    R.string.msg_erro
            ), getString(R.string.msg_erro_generico), getString(
                    R.string.bt_ok
            ), "", false)
        }

    }

    /**
     * Handles a response according to its type: a page listing, a local-login registration or an
     * authentication. Other response types are ignored.
     */
    override fun onConnectionSuccess(requestId: Int, responseCode: Int, response: Any?) {
        Utils.checkFlagCredenciamentoRecente(false)
        binding.srl.isRefreshing = false

        response?.let { resp ->
            when (resp) {
                is ListagemResponseGenericDTO -> {
                    try {
                        // A body whose pageResult code is not 200 is sent to onConnectionError.
                        // For example, a 498 in the body takes the same re-login path as an HTTP
                        // 498.
                        if (resp.pageResult != null) {
                            val pageResult = resp.pageResult
                            if (pageResult.code != 200) {
                                onConnectionError(
                                        requestId,
                                        resp.pageResult.code,
                                        resp.pageResult.message
                                )
                                // Returning here skips the overlay and loading reset at the end of
                                // this branch. onConnectionError already hides the loading
                                // container.
                                return
                            }
                        }

                        binding.barraTitulo.titleText.visibility = VISIBLE
                        val secList = resp.pageContent.sectionList
                        // Only the first section of the first section list is shown. An empty list
                        // throws, and the catch below shows the generic error and closes the
                        // screen.
                        val section = secList[0].sections[0]
                        val fragment = pagerAdapter!!.getItem(0) as LaudoExameFragment

                        // The title is copied before updateToolbar runs, so the fragment gets the
                        // header text from before this response.
                        fragment.title = binding.header.binding.headerTitle.text.toString()
                        fragment.item = section
                        // The HTML is loaded now when the fragment has a view and is attached;
                        // otherwise when its view is created.
                        if (fragment.view != null && fragment.isAdded) {
                            fragment.loadHtml()
                        }

                        updateToolbar(resp.pageNavigation)
                        updateHeader(resp.pageHeader)

                        // Footer buttons are built only when the footer has at least one action.
                        // Failures in this block are printed and do not stop the rest of the page.
                        if (resp.pageFooter?.actions?.isNotEmpty() == true) {
                            try {
                                binding.llFooter.visibility = VISIBLE


                                ActionDTO.getFloatingButtonGroup(
                                        this, binding.llFooter, resp.pageFooter.actions, binding.bgActions,
                                        companyInfo!!.color, true, this, companyInfo!!.colorBaseFont
                                )

                                resp.pageFooter.actions.forEach { action ->
                                    action.setScreenName(binding.header.binding.headerTitle.text.toString())
                                    footerUrl = prefs.baseUrl + "integration/" + action.path

                                    val parameters = action.parameters
                                    if (parameters != null) {
                                        footerUrl += ("|?|" + action.parameters[0].value)

                                        action.getIcon(this,false)
                                        action.title
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                        // History adds two pages: index 1 for charts and index 2 for evolution.
                        // This matches the indices that onPageSelected casts to
                        // LaudoGraficosFragment and LaudoEvolutivoFragment.
                        if (resp.pageContent.historyList?.isNotEmpty() == true) {
                            pagerAdapter!!.apply {
                                addTab(getString(R.string.lb_graficos), LaudoGraficosFragment::class.java, null)
                                addTab(getString(R.string.lb_evolutivo), LaudoEvolutivoFragment::class.java, null)
                            }

                            binding.btpLaudo.visibility = VISIBLE
                            binding.btpEvolutivo.visibility = VISIBLE
                            binding.btpGraficos.visibility = VISIBLE

                            // The charts page receives the page template as its title.
                            // onPageSelected later uses that title to choose between renderChart,
                            // when it is non-empty, and addEvolutivoItem.
                            resp.pageContent?.let { page ->
                                val history = page.historyList
                                val graphicsFragment = pagerAdapter!!.getItem(1) as LaudoGraficosFragment
                                val template = page.template

                                graphicsFragment.apply {
                                    historyItems = history
                                    title = template
                                }

                                (pagerAdapter!!.getItem(2) as LaudoEvolutivoFragment).historyItems = history
                            }
                        }
                    } catch (ex: Exception) {
                        // Any failure while filling the page shows the generic error and closes
                        // the screen.
                        Utils.errorMessage(this, "", getString(
                                R.string.msg_erro
                        ), getString(R.string.msg_erro_generico), getString(
                                R.string.bt_ok
                        ), "", false)
                        finish()

                        ex.printStackTrace()
                    }

                    // Runs after both success and a caught failure, and removes the overlay and
                    // loading view.
                    binding.fl.visibility = GONE
                    showLoading(false)
                }
                is RegistrarLoginLocalResponseDTO -> {
                    resp?.let {
                        try {
                            val preferences = getSharedPreferences(FrameworkApp.userData.userId + companyInfo!!.getId(), 0)
                            val editor = preferences.edit()
                            editor.putString("CompanyToken", it.getAccess_token())
                            editor.commit()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Sends the pending exam request again and clears the sync failure count.
                    if (pendingRequest == 321) {
                        openExame(pendingExame, null)
                    }
                    FrameworkApp.syncFailCount = 0
                }
                is AutenticacaoResponseGenericDTO -> {
                    // Saves the authentication, hides the loading view, repeats the pending exam
                    // request and clears authFailCount. The count is cleared only if no earlier
                    // step in this block threw.
                    try {
                        FrameworkApp.saveAuthentication(resp)
                        showLoading(false)

                        if (pendingRequest == 321) {
                            openExame(pendingExame, null)
                        }

                        FrameworkApp.authFailCount = 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Clears only the refresh indicator and the dialog, then tells the user the device has no
     * connection.
     */
    override fun onNoConnection() {
        binding.srl.isRefreshing = false
        util.showToast(
                resources.getString(R.string.msg_aparelho_sem_conexao), false
        )
        util.removeDialog()
    }

    override fun onDialogCanceled() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActvLaudoExamesBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Each extra is read as Serializable, and a missing extra becomes null. A null companyInfo
        // makes the first !! in the try block below throw, and that skips all the setup steps
        // after it.
        companyInfo = intent.getSerializableExtra("companyInfo") as CompanyInfo?
        exame = intent.getSerializableExtra("exame") as ExameDTO?
        action = intent.getSerializableExtra("act") as ActionDTO?
        apiTask = RestApiTask(this)
        endPointPrefs = EndPointPrefsCripto(this)

        // Falls back to the application object when the base class has not set app.
        if (app == null) {
            app = application as FrameworkApp
        }

        // Index 3 on the back image is outside the three pager pages; what it does is up to
        // LaudoExamesTabClickListener.
        binding.btpLaudo.setOnClickListener(LaudoExamesTabClickListener(this, 0))
        binding.btpEvolutivo.setOnClickListener(LaudoExamesTabClickListener(this, 1))
        binding.btpGraficos.setOnClickListener(LaudoExamesTabClickListener(this, 2))
        binding.header.binding.headerLeftIcon.setOnClickListener(LaudoExamesTabClickListener(this, 3))

        // Builds each page's content the first time it is shown and keeps the tab buttons in step
        // with the visible page.
        binding.viewPagerLaudo.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                with (binding) {
                    val viewPager = viewPagerLaudo

                    when (position) {
                        // The report page reloads its HTML every time it is selected.
                        0 -> {
                            viewPager.enableScroll()

                            val fragment = pagerAdapter!!.getItem(0) as LaudoExameFragment
                            fragment.loadHtml()
                            setSelectedButton(btpLaudo)
                        }
                        // Scrolling is disabled while the charts page is shown. Each history item
                        // becomes one ItemExameGrafico view.
                        1 -> {
                            viewPager.disableScroll()

                            val fragment = pagerAdapter!!.getItem(1) as LaudoGraficosFragment

                            try {
                                if (fragment.isAdded && !fragment.loaded) {
                                    if (fragment.historyItems != null) {
                                        for (i in fragment.historyItems.indices) {
                                            val item = fragment.historyItems[i]
                                            val chart = ItemExameGrafico(fragment.activity)
                                            val title = fragment.title

                                            if (title != null && !title.equals("")) {
                                                chart.renderChart(item, fragment.title)
                                                fragment.binding.graphicsLayout.addView(chart)
                                            } else {
                                                chart.addEvolutivoItem(item)
                                                fragment.binding.graphicsLayout.addView(chart)
                                            }
                                        }

                                        // loaded is set only when history exists. Selecting the
                                        // page again while history is null tries again.
                                        fragment.loaded = true
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                            setSelectedButton(btpGraficos)
                            // Adds a LaudoGraficosFragment tagged "GRAPHICS" to the pager
                            // container only when none exists yet. Otherwise an empty transaction
                            // is committed.
                            val transaction = supportFragmentManager.beginTransaction()
                            if (supportFragmentManager.findFragmentByTag("GRAPHICS") == null) transaction.add(R.id.view_pager_laudo, LaudoGraficosFragment(), "GRAPHICS")
                            transaction.commit()
                            return
                        }
                        // Records the screen name as the LaboratorialTabela string, followed by
                        // "::" and the header title when the title is non-empty. For example,
                        // title "Hemograma" gives "<LaboratorialTabela>::Hemograma". The fragment
                        // must be attached here: context!! throws otherwise, and this line is
                        // outside the try block.
                        2 -> {
                            viewPager.enableScroll()

                            val fragment = pagerAdapter!!.getItem(2) as LaudoEvolutivoFragment
                            val screenTitle = header.binding.headerTitle.text.toString()
                            val df = fragment.context!!.getString(R.string.LaboratorialTabela) + if (screenTitle.isNotEmpty())
                                "::" + screenTitle else ""
                            fragment.app.trackScreen(df)

                            try {
                                // loaded is set before the views are added. If adding an item
                                // throws, the page is not rebuilt on a later selection.
                                if (fragment.view != null && fragment.isAdded && !fragment.loaded) {
                                    if (fragment.historyItems != null) {
                                        fragment.loaded = true

                                        for (item in fragment.historyItems) {
                                            val evolutiveItem = ItemExameEvolutivo(fragment.activity)
                                            evolutiveItem.populate(item)

                                            fragment.binding.llListaItemExame.addView(evolutiveItem)

                                            fragment.binding.llLoadingContainer.visibility = GONE
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                            setSelectedButton(btpEvolutivo)
                            val transaction = supportFragmentManager.beginTransaction()
                            // Adds a LaudoEvolutivoFragment tagged "EVOLUTION" to the pager
                            // container only once.
                            if (supportFragmentManager.findFragmentByTag("EVOLUTION") == null) transaction.add(R.id.view_pager_laudo, LaudoEvolutivoFragment(), "EVOLUTION")
                            transaction.commit()
                        }
                        else -> setSelectedButton(btpLaudo)
                    }
                }
            }
        })

        apiTask.setHandler(this)
        try {
            with(binding.srl) {
                // Pull-to-refresh is disabled. The refresh view serves only as an indicator,
                // cleared in the connection callbacks, and both of its colors are the company
                // color.
                isEnabled = false
                setColorSchemeColors(Utils.parseColor(companyInfo!!.color), Utils.parseColor(
                        companyInfo!!.color
                ))
            }

            apiTask.setHandler(this)
            val views = binding
            views.barraTitulo.titleText.visibility = GONE
            // The overlay is a 60%-opaque loading background. It is hidden when a listing has been
            // handled or after a 400 error.
            views.fl.setBackgroundColor(resources.getColor(R.color.loading_background_color))
            views.fl.setAlpha(0.6f)

            // The order matters. setupViewPager must run before openExame, because the response
            // handler reads pagerAdapter with !!.
            showLoading(true)
            setupViewPager()
            setSelectedButton(binding.btpLaudo)
            openExame(exame, action)
            applyCompanyColors()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The header takes the raw color string, while the title bar and tab strip take the parsed
     * color. companyInfo must not be null.
     */
    fun applyCompanyColors() {
        with (binding) {
            header.setBackgroundColor(companyInfo!!.color)
            barraTitulo.titleText.setBackgroundColor(Utils.parseColor(companyInfo!!.color))
            llTabContainer.setBackgroundColor(Utils.parseColor(companyInfo!!.color))
        }
    }

    /**
     * With an offscreen limit of 2, all three pages stay alive once they are added. The adapter's
     * page 0 gets the exam in its "exame" argument.
     */
    fun setupViewPager() {
        binding.viewPagerLaudo.offscreenPageLimit = 2
        pagerAdapter = MeusExamesPagerAdapter(this, binding.viewPagerLaudo)

        val bundle = Bundle().also {
            it.putSerializable("exame", exame)
        }

        pagerAdapter?.addTab(
                getString(R.string.lb_laudo),
                LaudoExameFragment::class.java,
                bundle
        )

        examFragment = LaudoExameFragment()

        with(supportFragmentManager.beginTransaction()) {
            val tag = "EXAM"
            add(R.id.view_pager_laudo, examFragment, tag)
            commit()
        }
    }

    /**
     * Resets all three tab buttons to the unselected look and then highlights v. v must be a
     * ButtonPlus, or the cast throws ClassCastException.
     */
    fun setSelectedButton(v: View) {
        with (binding) {

            btpLaudo.setTextColor(resources.getColor(R.color.semi_translucid_white))
            btpGraficos.setTextColor(resources.getColor(R.color.semi_translucid_white))
            btpEvolutivo.setTextColor(resources.getColor(R.color.semi_translucid_white))

            btpLaudo.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg)
            btpGraficos.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg)
            btpEvolutivo.setBackgroundResource(R.drawable.selector_pager_tab_strip_meus_exames_bg)

            v.setBackgroundResource(R.drawable.pager_tab_strip_meus_exames_bg_selected)
            (v as ButtonPlus).setTextColor(resources.getColor(android.R.color.white))
        }
    }

    /**
     * When shown with a light company color, the label and the loading background take the company
     * color. With a dark color, the label turns white. companyInfo must not be null when show is
     * true.
     */
    fun showLoading(show: Boolean) {
        with (binding) {
            if (show) {
                if (!Utils.isColorDark(Utils.parseColor(companyInfo!!.color))) {
                    FormUtils2.applyCompanyColor(companyInfo, tvpLableCarregando)
                    Utils.loadingBackgroundColor(this@LaudoExamesActivity, viewloading, companyInfo!!.color)
                } else {
                    tvpLableCarregando.setTextColor(resources.getColor(R.color.white))
                }

                binding.llLoadingContainer.visibility = VISIBLE
            } else {
                llLoadingContainer.visibility = GONE
            }
        }
    }

    // Aplica o título, as cores e as ações do pageNavigation no cabeçalho superior
    fun updateToolbar(pageNavigationDTO: PageNavigationDTO?) {
        // Falls back to the exam results title when there is no navigation title.
        if (pageNavigationDTO?.title != null) {
            binding.header.binding.headerTitle.text = pageNavigationDTO.title
        } else {
            binding.header.binding.headerTitle.text = getString(R.string.title_resultado_exames)
        }

        // A null pageNavigationDTO throws here. Inside onConnectionSuccess that leads to the
        // generic error and finish. The left text icon is shown only when the first left action is
        // named "back", ignoring case. An empty action list throws.
        pageNavigationDTO!!.left?.actions?.let {
            if (it[0].name.equals("back", true)) {

                binding.header.binding.headerLeftTextIcon.visibility = VISIBLE
            } else {
                binding.header.binding.headerLeftTextIcon.visibility = GONE
            }
        }

        binding.header.binding.headerLeftTextIcon.setText(resources.getString(R.string.icon_home))

        binding.header.binding.headerTitle.text = pageNavigationDTO.title
        binding.header.binding.headerSubtitle.text = pageNavigationDTO.subtitle

        val pageColor = pageNavigationDTO.background
        // The background and the text colors are applied only when they are non-empty, so the
        // earlier values stay otherwise.
        if (!pageColor.isNullOrEmpty()) {
            binding.header.setBackgroundColor(pageNavigationDTO.background)
        }

        val color = pageNavigationDTO.color
        if (!color.isNullOrEmpty()) {
            binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(pageNavigationDTO.color))
            binding.header.binding.headerRightLabel.setTextColor(Utils.parseColor(pageNavigationDTO.color))
            binding.header.binding.headerRightTextIcon.setTextColor(Utils.parseColor(pageNavigationDTO.color))
            binding.header.binding.headerRightLabel.setTextColor(Utils.parseColor(pageNavigationDTO.color))
            binding.header.binding.headerTitle.setTextColor(Utils.parseColor(pageNavigationDTO.color))
            binding.header.binding.headerSubtitle.setTextColor(Utils.parseColor(pageNavigationDTO.color))
        }

        // Only when there are left navigation actions
        if ((pageNavigationDTO.left != null && pageNavigationDTO.left.actions != null &&
                        pageNavigationDTO.left.actions.isNotEmpty())) {
            // With more than one left action, the right icon shows vertical dots and opens a
            // ClickDispatchListener of type 2 over the whole navigation object.
            if (pageNavigationDTO.left.actions.size > 1) {
                binding.header.binding.headerRightTextIcon.text = getString(R.string.icon_dots_v)

                binding.header.binding.headerRightTextIcon.setOnClickListener(ClickDispatchListener(2, this, pageNavigationDTO))
            } else if (color != null && (color.isNotEmpty() || !pageNavigationDTO.left.actions[0].name.equals("back", true))) {
                val leftAction = pageNavigationDTO.left.actions[0]
                binding.header.binding.headerLeftIcon.visibility = GONE
                binding.header.binding.headerLeftTextIcon.visibility = VISIBLE

                binding.header.binding.headerLeftTextIcon.text = leftAction.getIcon(this, false)
                binding.header.binding.headerLeftTextIcon.setTextColor(Utils.parseColor(pageNavigationDTO.color))

                binding.header.binding.headerLeftTextIcon.setOnClickListener(leftAction.getListener(this,null))
            } else {
                binding.header.binding.headerLeftTextIcon.visibility = GONE
                binding.header.binding.headerLeftIcon.setImageResource(R.drawable.ic_chevron_left)
            }
        }
    }

    fun updateHeader(header: PageHeaderDTO?) {
        // The title bar text is shown only when the header item has details, and it shows the
        // first detail's value. Its color comes from this header or from a color remembered from
        // an earlier header.
        if (header?.item != null) {
            binding.barraTitulo.titleText.visibility = GONE

            if (header.color?.isNotEmpty() == true) {
                headerColor = header.color
            }

            if (header.item.details != null && header.item.details.size > 0) {
                binding.barraTitulo.titleText.visibility = VISIBLE
                binding.barraTitulo.headerDetail.visibility = VISIBLE
                binding.barraTitulo.titleText.text = (header.item.details[0] as Detail).value

                val color = headerColor
                if (color != null && !color.isEmpty()) {
                    binding.barraTitulo.titleText.setTextColor(Utils.parseColor(headerColor))
                }
            }
        } else {
            // A null header or a header with no item hides the title text.
            binding.barraTitulo.titleText.visibility = View.GONE
        }

    }
}
