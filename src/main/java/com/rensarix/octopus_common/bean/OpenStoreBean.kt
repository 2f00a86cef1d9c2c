/*
 * A serializable data holder for one form item. The descriptive fields are read-only, while the
 * value and photo fields are var so the filled-in answer can be written back onto the same
 * instance. xxList carries that item's choices.
 */
package com.rensarix.octopus_common.bean

import java.io.Serializable
import java.util.ArrayList

data class OpenStoreBean(val xmdm: String? = null,//项目代码
                         val xmmc: String? = null,//项目名称
                         val bxbs: String? = null,//必选标识
                         val xlx: String? = null,//选项类型
                         var zpcjbs: String? = null,//照片采集标识
                         var xmz: String? = null,//项目值
                         var zpjh: String? = null,//照片集合
                         var imageList: ArrayList<String>? = null, //照片集合
                         val xxList: List<OpenStoreChoice>? = null): Serializable{
        //选项集合

        companion object {
                /**
                 * A fixed serialVersionUID stops Java serialization from deriving one from the
                 * class shape, which changes whenever fields change.
                 */
                private const val serialVersionUID = 1001L
        }
}
