/*
 * Serializable wrapper around a MessageChat list that must be set before it is read.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiChatSocketBotDTO : Serializable {

    lateinit var data: List<MessageChat>
}
