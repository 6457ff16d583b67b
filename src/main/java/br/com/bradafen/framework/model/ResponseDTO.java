/*
 * Base response that inherits the token fields and JSON toString of RequestDTO. It adds a message,
 * a security flag, a page total, a Retorno item, fields to clear and actions.
 */
package br.com.bradafen.framework.model;

import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class ResponseDTO extends RequestDTO implements Serializable {
    private static final long serialVersionUID = 837904528086460366L;

    public ArrayList<String> fieldsToClear;
    public boolean isSecurity;
    public String message;
    public long NumPaginaTotal;
    public ItemDTO Retorno;
    
    public ActionDTO[] actions;

    public String getMessage() {
        return message;
    }

    public static boolean hasMessageText(Object o) {
        if (o instanceof ResponseDTO) {
            String text = ((ResponseDTO) o).message;
            // True only for a ResponseDTO whose message is non-null and non-empty. A message of
            // only spaces counts as text, and null or any other object gives false.
            return ((text != null) && (!"".equals(text)));
        }
        else {
            return false;
        }
    }
}
