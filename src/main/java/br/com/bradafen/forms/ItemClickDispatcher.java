package br.com.bradafen.forms;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import br.com.bradafen.tabelas.gui.SelecionarProcedimentosActivity;

// Routes item clicks to the handler of the target selected by kind.
public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    /**
     * kind picks the handler: 0 to 8 map to form view types in the switch below, and any other
     * value goes to SelecionarProcedimentosActivity.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    /**
     * target must be the type matching kind, or the cast in onItemClick throws ClassCastException
     * on the first click.
     */
    public ItemClickDispatcher(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                AssignatureFormViewV2.forwardSetAdapterItemClick((AssignatureFormViewV2) target, parent, view, position, id);
                break;
            case 1:
                AudioFormViewV2.dispatchItemClick((AudioFormViewV2) target, parent, view, position, id);
                break;
            case 2:
                AudiosFormView.handleAdapterItemClick((AudiosFormView) target, parent, view, position, id);
                break;
            case 3:
                CalendarScheduleFormView.CustomCalendarView.onDayClick((CalendarScheduleFormView.CustomCalendarView) target, parent, view, position, id);
                break;
            case 4:
                DesenhoFormViewV2.onImageItemClick((DesenhoFormViewV2) target, parent, view, position, id);
                break;
            case 5:
                FileUploadFormView.onGridItemClick((FileUploadFormView) target, parent, view, position, id);
                break;
            case 6:
                ImageFormView.handleGridItemClick((ImageFormView) target, parent, view, position, id);
                break;
            case 7:
                ImageFormViewV2.forwardItemClick((ImageFormViewV2) target, parent, view, position, id);
                break;
            case 8:
                SimpleSelectFormView.onAutoCompleteItemClicked((SimpleSelectFormView) target, parent, view, position, id);
                break;
            default:
                SelecionarProcedimentosActivity.onItemClick((SelecionarProcedimentosActivity) target, parent, view, position, id);
                break;
        }
    }
}
