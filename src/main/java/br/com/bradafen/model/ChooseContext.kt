/*
 * Holds only message, which stays null until something sets it.
 */
package br.com.bradafen.model

import java.io.Serializable

/**
 * The chat socket's reply to choosing a context; message is shown to the user.
 */
class ChooseContext : Serializable {
    var message: String? = null
}
