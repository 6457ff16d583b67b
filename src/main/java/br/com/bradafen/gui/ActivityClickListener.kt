/*
 * Handles clicks for several activities with one listener class: kind chooses the action, and
 * activity is cast to the class that action needs, so a kind paired with the wrong activity throws
 * ClassCastException only when the view is clicked. Kinds 0 and 4 close their screen, 1 opens the
 * request log bottom sheet, 2 frees an image and closes, 3 turns a ringing alarm into a login
 * launch, and 5 acts as the back button. Every other kind saves passes from a wallet screen.
 */
package br.com.bradafen.gui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import br.com.bradafen.gui.fragments.BottomSheetFragment
import br.com.bradafen.model.ws.contents.ActionDTO
import br.com.bradafen.model.ws.contents.ParameterDTO
import br.com.bradafen.model.ws.contents.ValueToSave

class ActivityClickListener(val activity: Activity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (activity as CodigoInvalidoActivity).finish()
            }
            1 -> {
                val logActivity: FragmentActivity = activity as LogActivity
                val bottomSheetFragment: BottomSheetFragment = BottomSheetFragment()
                bottomSheetFragment.show(
                    logActivity.supportFragmentManager,
                    bottomSheetFragment.tag
                )
            }
            2 -> {
                val popupActivity = activity as PopupViewImageActivity
                // Dropping the popup's image reference before finishing lets it be collected;
                // System.gc only requests a collection and does not force one.
                popupActivity.image = null
                System.gc()
                popupActivity.finish()
            }
            3 -> {
                val ringActivity = activity as RingActivity
                // subscribe() with no consumers runs whatever AlarmService.flowable does when
                // subscribed to, and ignores the items it emits.
                AlarmService.flowable.subscribe()
                val intent: Intent = Intent(ringActivity, LoginActivity::class.java)
                // The alarm reaches LoginActivity as an ActionDTO under the actionFromPush extra,
                // with empty parameter and value arrays; its id and description travel as separate
                // extras.
                intent.putExtra(
                    "actionFromPush",
                    ActionDTO(
                        "alarme",
                        arrayOfNulls<ParameterDTO>(0),
                        arrayOfNulls<ValueToSave>(0),
                        null,
                        "Alarme",
                        0,
                        "",
                        1,
                        1
                    )
                )
                intent.putExtra("alarmeId", ringActivity.alarmId)
                intent.putExtra("descricao", ringActivity.description)
                // Setting flags replaces any flags already on the intent, leaving only
                // FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ringActivity.startActivity(intent)
                ringActivity.finish()
            }
            4 -> (activity as SimpleListActionPopupActivity).finish()
            5 -> {
                (activity as VueMotionActivity).onBackPressed()
            }
            else -> {
                // Any kind outside 0 to 5 ends up here, so an unexpected kind on a non-wallet
                // activity fails at this cast.
                val walletActivity = activity as WalletActivity
                walletActivity.payClient.savePassesJwt(
                    walletActivity.walletResult,
                    walletActivity,
                    walletActivity.activityRequestCode
                )
            }
        }
    }
}
