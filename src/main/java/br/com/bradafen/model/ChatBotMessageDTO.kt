/*
 * Message data whose actions list may be null.
 */
package br.com.bradafen.model

import br.com.bradafen.model.ws.contents.ActionDTO

data class ChatBotMessageDTO(
    val text: String,
    val isBot: Boolean,
    val modified: String,
    val actions: List<ActionDTO>?
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var sendError: Boolean = false
}
