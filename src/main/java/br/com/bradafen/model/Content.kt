/*
 * Serializable pair of type and text strings, both lateinit.
 */
package br.com.bradafen.model

import java.io.Serializable

class Content : Serializable {
    lateinit var type: String
    lateinit var text: String
}
