package androidx.compose.material.ripple

import android.os.Trace
import android.view.MotionEvent
import android.view.View

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import br.com.bradafen.FrameworkApp
import br.com.bradafen.adapters.genericadapters.indicators.WCViewPagerIndicator
import br.com.bradafen.conn.LoggingInterceptor
import br.com.bradafen.databinding.BottomSheetLayoutBinding
import br.com.bradafen.databinding.FragmentConteudoGroupBinding
import br.com.bradafen.forms.SimpleSelectListFormView
import br.com.bradafen.forms.TextFormView
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.fragments.BottomSheetFragment
import br.com.bradafen.gui.fragments.ListaGroupViewConteudo
import br.com.bradafen.gui.fragments.ListaMensagemFragment
import br.com.bradafen.gui.views.CarrosselCViewPager
import br.com.bradafen.model.LogDTO
import br.com.bradafen.model.UserLogDTO
import br.com.bradafen.model.realmobjects.UserLogRealm
import br.com.bradafen.tabelas.gui.ListaFragmentTabelas

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations

import java.util.UUID

/**
 * A Runnable whose kind selects the action; target must be the type cast for that kind, else run
 * throws ClassCastException.
 */
class a_2(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> RippleHostView.a(target as RippleHostView)
            1 -> {
                val view = target as AndroidComposeView
                view.K0 = false
                // The pending hover event must still be a hover exit; anything else means it was
                // replaced before this delayed run, which is treated as an error.
                val event: MotionEvent = view.C0!!
                if (event.actionMasked != MotionEvent.ACTION_HOVER_EXIT) {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.")
                }
                view.S(event)
            }
            2 -> {
                val delegate = target as AndroidComposeViewAccessibilityDelegateCompat
                // Layout runs before the semantics check so the check sees up-to-date nodes; each
                // step has its own trace section, closed in finally even on throw.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.a.D(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.e()
                } finally {
                    Trace.endSection()
                }
                // The flag is cleared only after both steps succeed, so an exception leaves it
                // set.
                delegate.I = false
            }
            3 -> {
                val owner = target as ProcessLifecycleOwner
                val count = owner.b
                val registry: LifecycleRegistry = owner.f
                // Pause is dispatched only when the b counter is zero, and stop only when a is
                // zero and pause has already happened, so stop never precedes pause.
                if (count == 0) {
                    owner.c = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }
            4 -> {
                val app = target as FrameworkApp
                val lista: List<LogDTO>? = UserLogRealm()
                    .getLista(
                        FrameworkApp.getLogSource(FrameworkApp.instance), FrameworkApp.getLogFilter(),
                        NewMenuPrincipalActivity.currentMenu.id, UUID.randomUUID().toString()
                    )
                // An empty log list is treated like a missing one and aborts the run with an
                // exception.
                if (lista == null || lista.isEmpty()) {
                    throw NullPointerException()
                }
                val dto = UserLogDTO(
                    FrameworkApp.currentUser.userId, FrameworkApp.getDeviceIdentifier().toString(),
                    FrameworkApp.currentUser.email, NewMenuPrincipalActivity.currentMenu.id,
                    "YOUR_APP_ID"
                )
                dto.setRequest(lista)
                // A null installer package name is replaced by a fixed label for APK installs.
                dto.setInstallationSource(
                    if (app.packageManager.getInstallerPackageName(app.packageName) == null)
                        "Instala\u00e7\u00e3o via apk"
                    else app.packageManager.getInstallerPackageName(app.packageName)
                )
                app.connection.setHandler(app)
                app.connection.setRequestCode(159)
                lista.size
            }
            5 -> SimpleSelectListFormView.onSelectorPopupEnable(target as SimpleSelectListFormView)
            6 -> (target as TextFormView).onTextChangedUpdate()
            7 -> {
                val fragment = target as BottomSheetFragment
                // Content is refreshed only while a current menu exists; any failure is printed
                // and leaves the container's visibility unchanged.
                if (NewMenuPrincipalActivity.currentMenu != null) {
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
                conteudo.state++
            }
            9 -> {
                val fragment = target as ListaMensagemFragment
                FrameworkApp.currentDialog = FrameworkApp.instance.showDialog(
                    fragment.activity, fragment.dialogText, FrameworkApp.currentDialog, null
                )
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
                pager.currentPage++
            }
            11 -> ListaFragmentTabelas.run(target as ListaFragmentTabelas)
            12 -> WorkInitializer.b(target as WorkInitializer)
            13 -> FirebaseInstallations.d(target as FirebaseInstallations)
            else -> (target as LoggingInterceptor).enabled = true
        }
    }
}
