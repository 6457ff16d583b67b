/*
 * Serializable message record; each lateinit field throws if read before it is assigned.
 */
package br.com.bradafen.model

import java.io.Serializable

class Message:Serializable{
    /**
     * Holds -1 until a value is set.
     */
    var created_at:Int = -1
    lateinit var assistant_id:String
    lateinit var thread_id:String
    lateinit var id:String
    lateinit var content:List<Content>
    lateinit var role:String
}
