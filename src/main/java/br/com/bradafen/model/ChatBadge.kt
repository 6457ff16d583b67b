/*
 * Pairs two string ids; both must be assigned before either is read.
 */
package br.com.bradafen.model

class ChatBadge {

    lateinit var threadId: String
    lateinit var contextId: String
}
