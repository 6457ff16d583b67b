/*
 * Mutable holder for a form's reply: an answer, an attendance id, a return message and an array of
 * actions. All of them are set and read through plain accessors.
 */
package br.com.bradafen.model;

import br.com.bradafen.model.ws.contents.ActionDTO;

/**
 * @ Classe destinada a auxiliar a identificar mensagens de retorno
 * para o formulário.
 */
@SuppressWarnings("all")
public class FormMessageReturn {

    private String answer;
    private String attendanceId;
    private ActionDTO [] actions;
    private String returnMessage;

    public ActionDTO[] getActions() {
        return actions;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAttendanceId() {
        return attendanceId;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getActions.
     */
    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAttendanceId(String attendanceId) {
        this.attendanceId = attendanceId;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }
}
