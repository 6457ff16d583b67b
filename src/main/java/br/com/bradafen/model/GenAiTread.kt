/*
 * Serializable record where thread and history are lateinit, while time and name default to empty.
 */
package br.com.bradafen.model

import java.io.Serializable

class GenAiTread : Serializable {

    lateinit var thread: String

    var time: String = ""
    var name: String = ""
    lateinit var history: List<AiHistory>
}
