/*
 * Routes each list item click to a handler on one of several form views or screens, chosen by the
 * integer kind fixed at construction. The target is cast to the concrete type that matches its
 * kind, so a target of any other type throws ClassCastException when an item is clicked. Kinds 0
 * to 8 pass the click arguments through unchanged. Any other value, including negatives, hands the
 * ToolsData item at the clicked position to SelecionarProcedimentosActivity.
 */
package br.com.bradafen.forms;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import br.com.bradafen.tabelas.gui.SelecionarProcedimentosActivity;
import br.com.bradafen.tabelas.tools.ToolsData;

// Routes item clicks to the handler of the target selected by kind.
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * Selects the case in onItemClick and must agree with the runtime type of target.
     */
    public final int kind;
    /**
     * Held as KeyEvent.Callback so views and an activity can share one field; it is cast back to
     * its concrete type on every click.
     */
    public final KeyEvent.Callback target;

    public ItemClickDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                ((AssignatureFormViewV2) target).onGridItemClick(parent, view, position, id);
                break;
            case 1:
                ((AudioFormViewV2) target).requestAudioPermissions(parent, view, position, id);
                break;
            case 2:
                ((AudiosFormView) target).handleItemClick(parent, view, position, id);
                break;
            case 3:
                ((CalendarScheduleFormView.CustomCalendarView) target).handleDayClick(parent, view, position, id);
                break;
            case 4:
                ((DesenhoFormViewV2) target).handleImageItemClick(parent, view, position, id);
                break;
            case 5:
                ((FileUploadFormView) target).onGridItemClick(parent, view, position, id);
                break;
            case 6:
                // This kind goes through a static method that receives the view as its first
                // argument, not through an instance method.
                ImageFormView.handleGridItemClick((ImageFormView) target, parent, view, position, id);
                break;
            case 7:
                ((ImageFormViewV2) target).handleItemClick(parent, view, position, id);
                break;
            case 8:
                ((SimpleSelectFormView) target).onAutoCompleteItemClicked(parent, view, position, id);
                break;
            // Reached for every kind outside 0 to 8, so it assumes the adapter's items are
            // ToolsData.
            default:
                ((SelecionarProcedimentosActivity) target).onItemClickLista((ToolsData) parent.getItemAtPosition(position));
                break;
        }
    }
}
