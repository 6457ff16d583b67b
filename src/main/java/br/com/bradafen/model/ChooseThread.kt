/*
 * Holds only thread_id, which stays null until something sets it.
 */
package br.com.bradafen.model

import java.io.Serializable

/**
 * The chat socket's reply to choosing or starting a thread; later messages go to thread_id.
 */
class ChooseThread : Serializable {
    var thread_id: String? = null
}
