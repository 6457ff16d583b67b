/*
 * Serializable pairing of a context id string with a list of GThread records.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiTreads : Serializable {
    lateinit var contextId: String
    lateinit var threads: List<GThread>


}
