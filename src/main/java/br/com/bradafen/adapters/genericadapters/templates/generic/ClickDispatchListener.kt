/*
 * Handles every click through one View.OnClickListener: the integer kind picks a behaviour, and
 * the untyped target and payload are cast to whatever that behaviour needs. The behaviours are
 * showing or running a group's actions, running a search, showing header navigation popups,
 * starting offline sync, opening a generative AI context screen, running a chat bot action, and
 * running a listener before dismissing a snackbar. The caller must pair each kind with the right
 * target and payload types, because each branch casts with as, and a mismatch throws
 * ClassCastException only when the view is clicked.
 */
package br.com.bradafen.adapters.genericadapters.templates.generic

import android.app.Activity
import android.content.Intent
import android.view.View

import br.com.bradafen.framework.utils.Utils
import br.com.bradafen.gui.AtendimentoActivity
import br.com.bradafen.gui.ChatBotActivity
import br.com.bradafen.gui.GenAiContextActivity
import br.com.bradafen.gui.LaudoExamesActivity
import br.com.bradafen.gui.ListaOffLineFormsActivity
import br.com.bradafen.gui.NewMenuPrincipalActivity
import br.com.bradafen.gui.PesquisaOpniaoActivity
import br.com.bradafen.gui.SinteseActivity
import br.com.bradafen.gui.fragments.ListaConteudoFragment
import br.com.bradafen.gui.views.ItemListChatBotView
import br.com.bradafen.model.GenAiContext
import br.com.bradafen.model.PageSearchDTO
import br.com.bradafen.model.realmobjects.ActionRealm
import br.com.bradafen.model.ws.Group
import br.com.bradafen.model.ws.Item
import br.com.bradafen.model.ws.PageNavigationDTO
import br.com.bradafen.model.ws.contents.ActionDTO
import br.com.bradafen.santacasaba.pacientes.R

import com.google.android.material.snackbar.Snackbar

import io.realm.RealmList

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Arrays

class ClickDispatchListener(
    val kind: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {

    /**
     * The branches of the when do not depend on each other's order, so KIND_OFFLINE_SYNC can sit
     * after KIND_PESQUISA_NAVIGATION; no constant exists for the final else branch.
     */
    companion object {
        // Selects which click behaviour this listener carries out.
        private const val KIND_GROUP_ACTIONS = 0
        private const val KIND_ATENDIMENTO_SEARCH = 1
        private const val KIND_LAUDO_NAVIGATION = 2
        private const val KIND_OFFLINE_SYNC = 3
        private const val KIND_PESQUISA_NAVIGATION = 4
        private const val KIND_CONTEUDO_ACTIONS = 5
        private const val KIND_GEN_AI_CONTEXT = 6
        private const val KIND_CHAT_BOT_ACTION = 7
    }

    override fun onClick(v: View) {
        when (kind) {
            KIND_GROUP_ACTIONS -> {
                val vh: GroupViewHolder = target as GroupViewHolder
                // Prevent double clicks
                v.isEnabled = false
                // The view is re-enabled 2000 ms later through its own message queue; it is
                // disabled even when the group has null or zero actions and nothing else happens.
                v.postDelayed({ v.isEnabled = true }, 2000L)
                val item: Group = payload as Group
                // With two or more actions the user chooses from a popup anchored under the
                // clicked view; one action runs at once in the next block, and null or empty
                // actions do nothing.
                if (item.actions != null && item.actions.size > 1) {
                    val actions: List<ActionDTO> = item.actions
                    v.visibility = View.VISIBLE
                    // The actions are copied one by one into a new mutable list, which is what
                    // Utils.getActionPopup receives.
                    val actionDTOs: MutableList<ActionDTO> = ArrayList()
                    for (action in actions) {
                        actionDTOs.add(action)
                    }
                    val popup = Utils.getActionPopup(v.context, actionDTOs)
                    popup.showAsDropDown(v)
                }
                if (item.actions != null && item.actions.size == 1) {
                    // A single action is stored on the view holder and wrapped in a temporary Item
                    // whose only action is an ActionRealm built from the DTO, so getListener gets
                    // an Item; the listener is then fired with a new detached View instead of v.
                    vh.action = item.actions[0]
                    val fake = Item()
                    val fakeActions = RealmList<ActionRealm>()
                    val actionRealm = ActionRealm().ActionRealm(
                        item.actions[0]
                    )
                    fakeActions.add(actionRealm)
                    fake.setActions(fakeActions)
                    vh.action.getListener(v.context, fake).onClick(View(v.context))
                }
            }
            KIND_ATENDIMENTO_SEARCH -> {
                val activity: AtendimentoActivity = target as AtendimentoActivity
                val actionSearch: PageSearchDTO = payload as PageSearchDTO
                var query = activity.query
                query = "$query?${actionSearch.paramToSearch}=${URLEncoder.encode(activity.binding.searchBar.binding.searchInput.text.toString(), "UTF-8")}"
                activity.fetchUrl(query)
            }
            KIND_LAUDO_NAVIGATION -> {
                val activity: LaudoExamesActivity = target as LaudoExamesActivity
                val content: PageNavigationDTO = payload as PageNavigationDTO
                // The left header's action array is spread into a fixed-size list, and the popup
                // is anchored to the header's left icon.
                val actionDTOs = Arrays.asList<ActionDTO>(*content.left.actions)
                val popup = Utils.getActionPopup(
                    activity, actionDTOs
                )
                popup.showAsDropDown(activity.binding.header.binding.headerLeftTextIcon)
            }
            KIND_PESQUISA_NAVIGATION -> {
                val activity: PesquisaOpniaoActivity = target as PesquisaOpniaoActivity
                val content: PageNavigationDTO = payload as PageNavigationDTO
                // This is the same flow as the exam navigation branch, but the anchor comes from
                // the appHeader binding of this activity.
                val actionDTOs = Arrays.asList<ActionDTO>(*content.left.actions)
                val popup = Utils.getActionPopup(
                    activity, actionDTOs
                )
                popup.showAsDropDown(activity.binding.appHeader.binding.headerLeftTextIcon)
            }
            KIND_OFFLINE_SYNC -> {
                val activity: NewMenuPrincipalActivity = target as NewMenuPrincipalActivity
                val dialogActivity: Activity = payload as Activity
                // The intent uses the payload activity as its context but is started from the
                // target activity; companyInfo is read from NewMenuPrincipalActivity's companion,
                // and the sync dialog is dismissed only after the start.
                val syncIntent = Intent(dialogActivity, ListaOffLineFormsActivity::class.java)
                syncIntent.putExtra("companyInfo", NewMenuPrincipalActivity.companyInfo)
                syncIntent.putExtra("isAutomatic", true)
                syncIntent.putExtra(
                    "syncScreenTitle", activity.getString(R.string.label_sincronização)
                )
                activity.startActivity(syncIntent)
                activity.syncDialog.dismiss()
            }
            KIND_CONTEUDO_ACTIONS -> {
                val activity: ListaConteudoFragment = target as ListaConteudoFragment
                // Prevent double clicks
                v.isEnabled = false
                v.postDelayed({ v.isEnabled = true }, 2000L)
                val item: Group = payload as Group
                // This is the same logic as the group branch, except that a single action is
                // stored on the fragment's action field.
                if (item.actions != null && item.actions.size > 1) {
                    val actions: List<ActionDTO> = item.actions
                    v.visibility = View.VISIBLE
                    val actionDTOs: MutableList<ActionDTO> = ArrayList()
                    for (action in actions) {
                        actionDTOs.add(action)
                    }
                    val popup = Utils.getActionPopup(v.context, actionDTOs)
                    popup.showAsDropDown(v)
                }
                if (item.actions != null && item.actions.size == 1) {
                    activity.action = item.actions[0]
                    val fake = Item()
                    val fakeActions = RealmList<ActionRealm>()
                    val actionRealm = ActionRealm().ActionRealm(
                        item.actions[0]
                    )
                    fakeActions.add(actionRealm)
                    fake.setActions(fakeActions)
                    activity.action.getListener(v.context, fake).onClick(View(v.context))
                }
            }
            KIND_GEN_AI_CONTEXT -> {
                val item: GenAiContext = target as GenAiContext
                val dialogActivity: GenAiContextActivity = payload as GenAiContextActivity
                // Only the type "Assistant" opens ChatBotActivity; "Summarizer" and any other
                // type, null included, open SinteseActivity, and every case passes the context
                // name as contextId.
                val isChat = item.type == "Assistant"
                if (isChat) {
                    val syncIntent = Intent(ActionDTO.context, ChatBotActivity::class.java)
                    syncIntent.putExtra("contextId", item.name)
                    dialogActivity.startActivity(syncIntent)
                } else if (item.type == "Summarizer") {
                    val syncIntent = Intent(ActionDTO.context, SinteseActivity::class.java)
                    syncIntent.putExtra("contextId", item.name)
                    dialogActivity.startActivity(syncIntent)
                } else {
                    val syncIntent = Intent(ActionDTO.context, SinteseActivity::class.java)
                    syncIntent.putExtra("contextId", item.name)
                    dialogActivity.startActivity(syncIntent)
                }
            }
            KIND_CHAT_BOT_ACTION -> {
                val item: ActionDTO = target as ActionDTO
                val dialog: ItemListChatBotView = payload as ItemListChatBotView
                // Prevent double clicks
                v.isEnabled = false
                v.postDelayed({ v.isEnabled = true }, 2000L)
                // The listener is built with the dialog view's context and a null item, and unlike
                // the single-action group case it is fired with the clicked view itself.
                item.getListener(dialog.context, null).onClick(v)
            }
            else -> {
                // Any kind that matches no constant, including values outside 0 to 7, ends up
                // here; the payload listener runs first and the snackbar is dismissed afterwards.
                val snackBar: Snackbar = target as Snackbar
                val listener: View.OnClickListener = payload as View.OnClickListener
                listener.onClick(v); snackBar.dismiss()
            }
        }
    }
}
