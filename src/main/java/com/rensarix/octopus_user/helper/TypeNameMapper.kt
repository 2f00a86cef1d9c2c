/*
 * Maps stored field values back to TypeBean display names for gender, relation and ID type. An
 * unmatched value gives an empty string instead of null.
 */
package com.rensarix.octopus_user.helper

import android.text.TextUtils

import com.quaravel.lib_bean.bean.TypeBean

/**
 * 把字段值转换成对应 [TypeBean] 的 name 的小工具集合。
 */
class TypeNameMapper {

    companion object {

        /** 性别 value -> [TypeBean] name，未命中返回空串。 */
        fun genderName(value: String): String = when {
            // TextUtils.equals compares by content and also treats two nulls as equal.
            TextUtils.equals(value, TypeBean.MALE.value) -> TypeBean.MALE.getName()
            TextUtils.equals(value, TypeBean.FEMALE.value) -> TypeBean.FEMALE.getName()
            else -> ""
        }

        /** 关系 value -> [TypeBean] name，未命中返回空串。 */
        fun relationName(value: String): String = when (value) {
            TypeBean.PARENT.value -> TypeBean.PARENT.getName()
            TypeBean.SPOUSE.value -> TypeBean.SPOUSE.getName()
            TypeBean.CHILD.value -> TypeBean.CHILD.getName()
            TypeBean.RELATIVE.value -> TypeBean.RELATIVE.getName()
            TypeBean.FRIEND.value -> TypeBean.FRIEND.getName()
            else -> ""
        }

        /** 证件类型 value -> [TypeBean] name，未命中返回空串。 */
        fun idTypeName(value: String?): String = when (value) {
            TypeBean.ID_CARD.value -> TypeBean.ID_CARD.getName()
            TypeBean.PASS_CARD.value -> TypeBean.PASS_CARD.getName()
            TypeBean.PASS_PORT.value -> TypeBean.PASS_PORT.getName()
            else -> ""
        }
    }
}
