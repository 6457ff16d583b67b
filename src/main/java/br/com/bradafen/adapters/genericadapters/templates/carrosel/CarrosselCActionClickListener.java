/*
 * Runs the actions of a carousel C item when its action view is tapped, using the adapter's
 * context. Mode 0 runs the only action directly, or for two or more shows a drop-down popup of all
 * of them under the tapped view. Any other mode runs the item's default action, chosen by index,
 * unless the item is locked. Both paths disable the tapped view for two seconds first.
 */
package br.com.bradafen.adapters.genericadapters.templates.carrosel;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.model.realmobjects.ActionRealm;
import br.com.bradafen.model.ws.Item;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;

import io.realm.RealmList;

import java.util.ArrayList;

public final class CarrosselCActionClickListener implements View.OnClickListener {

    public final int mode;
    public final CarrosselCAdapter adapter;
    public final Item item;

    public CarrosselCActionClickListener(CarrosselCAdapter adapter, Item item, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View anchor) {
        switch (mode) {
            case 0:
                anchor.setEnabled(false);
                // Re-enable the view after the delay to block repeated taps
                anchor.postDelayed(() -> anchor.setEnabled(true), 2000L);
                RealmList<ActionRealm> actions = item.getActions();
                Context context = adapter.context;
                // With no actions nothing happens. With exactly one, its DTO listener is run with
                // the anchor view as if that view had been tapped.
                if (actions == null || item.getActions().size() <= 1) {
                    if (item.getActions() == null || item.getActions().size() != 1) {
                        return;
                    }
                    item.getActions().get(0).getDTO().getListener(context, item).onClick(anchor);
                    return;
                }
                // Three actions, for example, give a three-entry DTO list in the same order for
                // Utils.getActionPopup.
                ArrayList<ActionDTO> actions2 = new ArrayList<>();
                for (int i3 = 0; i3 < item.getActions().size(); i3++) {
                    actions2.add(item.getActions().get(i3).getDTO());
                }
                Utils.getActionPopup(context, actions2).showAsDropDown(anchor);
                return;
            default:
                anchor.setEnabled(false);
                anchor.postDelayed(() -> anchor.setEnabled(true), 2000L);
                if (item.getActions() == null || item.getActions().size() <= 0) {
                    return;
                }
                if (item.getActionDefault() != null) {
                    if (!item.isLocked()) {
                        // actionDefault is an index into actions. With three actions and
                        // actionDefault 3, the check 3 <= 3 holds and a short toast reports the
                        // missing default; actionDefault 1 runs the second action.
                        if (item.getActions().size() <= item.getActionDefault()) {
                            try {
                                Toast.makeText(adapter.context, adapter.context.getString(R.string.action_default_notfound), 0).show();
                                return;
                            } catch (Exception e) {
                                return;
                            }
                        }
                        item.getActions().get(item.getActionDefault()).getDTO().getListener(adapter.context, item).onClick(anchor);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
