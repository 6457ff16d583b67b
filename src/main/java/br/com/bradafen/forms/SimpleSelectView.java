/*
 * Maps a select-type string from the form definition to the FormView subclass that renders it.
 */
package br.com.bradafen.forms;

import android.content.Context;

import br.com.bradafen.model.CompanyInfo;

public class SimpleSelectView {

    public static final String SELECT_TYPE_LIST = "List";
    public static final String SELECT_TYPE_EXTENSE_LIST = "ExtensiveList";
    public static final String SELECT_TYPE_RADIO = "Radio";
    public static final String SELECT_TYPE_BUTTON = "Button";
    public static final String SELECT_TYPE_AUTOCOMPLETE = "AutoComplete";
    public static final String SELECT_TYPE_SLIDER = "Slider";
    public static final String SELECT_TYPE_CHECK = "CheckBox";
    public static final String SELECT_TYPE_SWITCH = "YesOrNo";
    public static final String SELECT_TYPE_CALENDARIO = "Calendario";
    public static final String SELECT_TYPE_SCHEDULE = "Schedule";

    /**
     * The switch on a String throws NullPointerException for a null type, and matching is
     * case-sensitive. Types without a case, such as "Button", "AutoComplete", "Slider", "CheckBox"
     * or "Schedule", fall to the radio-style default. List and ExtensiveList views always get
     * false as their last constructor argument, whatever isAgendamento is. Example: "Calendario"
     * builds a CalendarScheduleFormView with isAgendamento passed through.
     */
    public static FormView build(Context context, CompanyInfo info, String animationDescription, String selectType, boolean isAgendamento) {

        FormView formView = null;
        switch (selectType){
            case SELECT_TYPE_RADIO:
                formView = new SimpleSelectFormView(context, info, animationDescription, isAgendamento);
                break;
            case SELECT_TYPE_LIST:
                formView = new SimpleSelectListFormView(context, info, animationDescription, false);
                break;
            case SELECT_TYPE_EXTENSE_LIST:
                formView = new SimpleSelectExtensiveListFormView(context, info, animationDescription, false);
                break;
            case SELECT_TYPE_SWITCH:
                formView = new SwitchFormView(context, info, animationDescription);
                break;

            case SELECT_TYPE_CALENDARIO:
                formView = new CalendarScheduleFormView(context, info, animationDescription, isAgendamento);
                break;
            default:
                formView = new SimpleSelectFormView(context, info, animationDescription, isAgendamento);
        }

        return formView;
    }
}
