/*
 * Serializable record of lateinit string fields plus a list of AiHistory entries.
 */
package br.com.bradafen.model

import java.io.Serializable

class GThread : Serializable {
    lateinit var owner: String
    lateinit var user: String
    lateinit var ai_application: String
    lateinit var ai_context: String
    lateinit var name: String
    lateinit var title: String
    lateinit var thread_id: String
    lateinit var creation: String
    lateinit var modified: String
    /**
     * Starts as an empty list, so unlike the strings it can be read without being assigned.
     */
    var ai_history: List<AiHistory> = mutableListOf()
}
