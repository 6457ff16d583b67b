/*
 * Holds eight string fields as a Java-serializable object; every field is lateinit, so reading one
 * before it is assigned throws.
 */
package br.com.bradafen.model

import java.io.Serializable

class AiHistory : Serializable {
    lateinit var owner: String
    lateinit var parent: String
    lateinit var name: String
    lateinit var creation: String
    lateinit var modified: String
    lateinit var event_request: String
    lateinit var event_response: String
    lateinit var user: String
}
