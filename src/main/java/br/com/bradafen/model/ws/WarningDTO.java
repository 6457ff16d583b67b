/*
 * Holds a warning's type and message along with the actions offered with it, and it can return
 * those actions as a list or as an array.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;
import java.util.List;

public class WarningDTO implements Serializable {
    /**
     * setActions keeps the caller's list itself rather than a copy, and getActions returns that
     * same list.
     */
    private List<ActionDTO> actions;
    private String message;
    private String type;

    public List<ActionDTO> getActions() {
        return this.actions;
    }

    /**
     * Copies the list into a new array of the same length, so a list with 2 actions gives an array
     * of 2 in the same order. The call throws NullPointerException if no list has been set.
     */
    public ActionDTO[] getArrayActions() {
        return this.actions.toArray(new ActionDTO[this.actions.size()]);
    }

    public String getMessage() {
        return this.message;
    }

    public String getType() {
        return this.type;
    }

    public void setActions(List<ActionDTO> actions) {
        this.actions = actions;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
