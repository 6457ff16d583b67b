/*
 * Bundles several small jobs behind one Runnable so that handlers and timers can post them. run
 * picks the job from kind and casts target to the type that job needs. Kind 4 sends the logged
 * user's stored logs through the app's RestApiTask, 7 refreshes a bottom sheet, 8 and 10 are
 * auto-scrollers for a list and a pager that post themselves again, and 9 shows a loading dialog.
 * Kinds 5, 6 and 11 hand over to the target, and any other kind switches a LoggingInterceptor on.
 */
package br.com.bradafen.gui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import br.com.bradafen.FrameworkApp
import br.com.bradafen.adapters.genericadapters.indicators.WCViewPagerIndicator
import br.com.bradafen.conn.LoggingInterceptor
import br.com.bradafen.databinding.BottomSheetLayoutBinding
import br.com.bradafen.databinding.FragmentConteudoGroupBinding
import br.com.bradafen.forms.SimpleSelectListFormView
import br.com.bradafen.forms.TextFormView
import br.com.bradafen.gui.fragments.BottomSheetFragment
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo
import br.com.bradafen.gui.fragments.ListaMensagemFragment
import br.com.bradafen.gui.views.CarrosselCViewPager
import br.com.bradafen.model.LogDTO
import br.com.bradafen.model.UserLogDTO
import br.com.bradafen.model.realmobjects.UserLogRealm
import br.com.bradafen.santacasaba.pacientes.R
import br.com.bradafen.tabelas.gui.ListaFragmentTabelas

import java.util.UUID

/**
 * A Runnable whose kind selects the action; target must be the type cast for that kind, else run
 * throws ClassCastException.
 */
class MultiTaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val app = target as FrameworkApp
                // Logs are read from Realm for the logged user and the current company, with a
                // fresh random UUID passed on every run.
                val lista: List<LogDTO>? = UserLogRealm()
                    .getLista(
                        FrameworkApp.openRealm(FrameworkApp.instance), FrameworkApp.getLoggedUserId(),
                        NewMenuPrincipalActivity.companyInfo.id, UUID.randomUUID().toString()
                    )
                // With nothing logged there is nothing to send.
                if (lista == null || lista.isEmpty()) {
                    return
                }
                // The DTO is filled from the static user data, the device id and the current
                // company, so those must be set before this kind runs.
                val dto = UserLogDTO(
                    FrameworkApp.userData.userId, FrameworkApp.getDeviceInfo().deviceId.toString(),
                    FrameworkApp.userData.email, NewMenuPrincipalActivity.companyInfo.id,
                    "YOUR_APP_ID"
                )
                dto.setRequest(lista)
                // A null installer package name is replaced by a fixed label for APK installs.
                dto.setInstallationSource(
                    if (app.packageManager.getInstallerPackageName(app.packageName) == null)
                        "Instala\u00e7\u00e3o via apk"
                    else app.packageManager.getInstallerPackageName(app.packageName)
                )
                // The handler and the request code are set on the app-wide task right before the
                // send, replacing any that an earlier caller left there.
                app.restApiTask.setHandler(app)
                app.restApiTask.setRequestCode(159)
                app.restApiTask.sendUserLog(dto)
            }
            5 -> SimpleSelectListFormView.onSelectorPopupEnable(target as SimpleSelectListFormView)
            6 -> (target as TextFormView).onTextChangedUpdate()
            7 -> {
                val fragment = target as BottomSheetFragment
                // Content is refreshed only while a current menu exists; any failure is printed
                // and leaves the container's visibility unchanged.
                if (NewMenuPrincipalActivity.companyInfo != null) {
                    try {
                        fragment.filterRequests()
                        val binding: BottomSheetLayoutBinding = fragment.binding
                        binding.list.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            8 -> {
                val conteudo = target as ListaGroupViewConteudo
                // state is both the position to scroll to and the counter advanced below.
                val position = conteudo.state
                val binding: FragmentConteudoGroupBinding = conteudo.binding
                // The position resets to 0 only when strictly greater than itemCount, so a
                // position equal to itemCount still gets scrolled to.
                if (position > binding.rvContent.adapter!!.itemCount) {
                    conteudo.state = 0
                }
                val recyclerView: RecyclerView = binding.rvContent
                recyclerView.smoothScrollToPosition(conteudo.state)
                recyclerView.scrollToPosition(conteudo.state)
                // The runnable re-posts itself every 2000 ms, advancing one item per tick until
                // the handler's callbacks are removed.
                conteudo.handler.postDelayed(conteudo.delayedRunnable, 2000L)
                // Incrementing after the post means the next tick scrolls one item further. With 3
                // items the list goes to 0, 1, 2 and 3, and then state 4 resets to 0.
                conteudo.state++
            }
            9 -> {
                val fragment = target as ListaMensagemFragment
                fragment.utils.showDialog(fragment.getString(R.string.msg_carregando))
            }
            10 -> {
                val pager = target as CarrosselCViewPager
                // Wraps to 0 once past the last page index (count - 1), then re-posts after
                // autoScrollSeconds * delayMillis ms; e.g. 3 * 1000 waits 3000 ms.
                if (pager.currentPage > pager.indicator.getViewPager().adapter!!.count - 1) {
                    pager.currentPage = 0
                }
                val indicator: WCViewPagerIndicator = pager.indicator
                val page = pager.currentPage
                indicator.viewPager.setCurrentItem(page, true)
                indicator.setSelectedindicator(page)
                pager.handler.postDelayed(
                    pager.autoScrollTask,
                    (pager.autoScrollSeconds * pager.delayMillis).toLong()
                )
                // With 3 pages the pager shows 0, 1 and 2; at currentPage 3 the check above wraps
                // it to 0 before the next move.
                pager.currentPage++
            }
            // Kind 11 hands over to ListaFragmentTabelas. Any kind not matched above, including 0
            // to 3, falls to the else branch and enables the LoggingInterceptor.
            11 -> ListaFragmentTabelas.run(target as ListaFragmentTabelas)
            else -> (target as LoggingInterceptor).enabled = true
        }
    }
}
