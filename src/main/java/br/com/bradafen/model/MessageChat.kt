/*
 * Serializable chat entry; all four string fields must be assigned before they are read.
 */
package br.com.bradafen.model

import java.io.Serializable

class MessageChat:Serializable{
    lateinit var message:String
    lateinit var time:String
    lateinit var type:String
    lateinit var thread:String
}
