/*
 * Serializable record where parent and selected have defaults, while the other fields throw if
 * read unassigned.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiDocument : Serializable {
    lateinit var external_id: String
    lateinit var file_name: String
    lateinit var extension: String
    var parent: String = ""
    lateinit var parenttype: String
    var selected: Boolean = false
}
