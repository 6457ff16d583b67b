/*
 * Groups one GenAiContext, a list of them and a user string, all lateinit.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiContextDTO : Serializable {

    lateinit var context: GenAiContext
    lateinit var contexts: List<GenAiContext>
    lateinit var user: String
}
