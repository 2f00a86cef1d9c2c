/*
 * A serializable data class whose isSelected is mutable, defaults to false, and is part of equals
 * and hashCode.
 */
package com.rensarix.octopus_street.data.bean

import java.io.Serializable

data class IndustryType(val flbm: String?, val flmc: String?,val level: String?,var isSelected:Boolean=false ): Serializable{

    companion object {
        private const val serialVersionUID: Long = 615576508193403464
    }

}
