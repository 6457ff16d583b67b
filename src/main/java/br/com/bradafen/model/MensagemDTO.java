package br.com.bradafen.model;

import br.com.bradafen.model.ws.contents.ActionDTO;

/**
 * @ Classe destinada a auxiliar a identificar mensagens de retorno
 * do WebService.
 */

@SuppressWarnings("all")
public class MensagemDTO {

    /**
     * Message returned by the web service, with optional actions to offer the user.
     */
    private String message;
    private ActionDTO [] actions;

    public ActionDTO[] getActions() {
        return actions;
    }

    public String getMessage() {
        return message;
    }

    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
