/*
 * Serializable record of four lateinit strings; icon defaults to empty and documents to an empty
 * list.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiContext : Serializable {
    lateinit var type: String
    lateinit var name: String
    lateinit var title: String
    lateinit var description: String
    var icon: String = ""
    var documents: List<GenAiDocument> = mutableListOf()
}
