/*
 * Serializable record of three strings; reading any field before assignment throws.
 */
package br.com.bradafen.model

import java.io.Serializable

class Source:Serializable{
    lateinit var page:String
    lateinit var file:String
    lateinit var content:String
}
