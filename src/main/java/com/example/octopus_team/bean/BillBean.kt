/*
 * Holds one year and month with three string values, and can be passed around using Java
 * serialization.
 */
package com.example.octopus_team.bean

import java.io.Serializable

data class BillBean(val year:Int,val month:Int,val newAdd:String,val all:String,val goal:String):Serializable{
    companion object {
        private const val serialVersionUID = -119L
    }

}
