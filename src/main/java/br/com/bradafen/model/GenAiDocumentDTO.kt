/*
 * Wraps a Source list with answer and template strings, all lateinit.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiDocumentDTO: Serializable {


    lateinit var sources: List<Source>
    lateinit var answer: String
    lateinit var template: String
}
