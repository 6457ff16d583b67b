/*
 * Serializable wrapper around a Message list that must be set before it is read.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiChatBotDTO : Serializable {

    lateinit var data: List<Message>
}
