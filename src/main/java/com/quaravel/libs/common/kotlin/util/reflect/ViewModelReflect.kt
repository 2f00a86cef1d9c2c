package com.quaravel.libs.common.kotlin.util.reflect

import androidx.lifecycle.ViewModel
import java.lang.reflect.ParameterizedType

/**
 * Finds the ViewModel class given as a type argument of obj's generic superclass, walking up the
 * class chain. Returns null when no superclass names one.
 */
@Suppress("UNCHECKED_CAST")
fun <VM : ViewModel> getViewModelClass(obj: Any): Class<VM>? {
    var clazz: Class<*>? = obj.javaClass
    while (clazz != null && clazz != Any::class.java) {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            for (argument in type.actualTypeArguments) {
                if (argument is Class<*> && ViewModel::class.java.isAssignableFrom(argument)) {
                    return argument as Class<VM>
                }
            }
        }
        clazz = clazz.superclass
    }
    return null
}
