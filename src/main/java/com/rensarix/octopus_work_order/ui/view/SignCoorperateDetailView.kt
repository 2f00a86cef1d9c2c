/*
 * Shows a single title line summarising a list of FkjgBean entries: each constructor inflates the
 * layout through data binding, and setData writes the chosen name, or the default title, into
 * tvTitle.
 */
package com.rensarix.octopus_work_order.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.FkjgBean
import com.rensarix.octopus_work_order.databinding.SignTypeCoorperatorDetailBinding

class SignCoorperateDetailView : FrameLayout {

    private lateinit var bindingView: SignTypeCoorperatorDetailBinding

    val DEF_TITLE = "合作方业务"

    constructor(context: Context): super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, value: Int): super(context, attributeSet, value) {
        initView(context)
    }


    private fun initView(context: Context) {
        bindingView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_sign_type_coorperator_detail, this, true)
    }

    /**
     * Scans the whole list and keeps the last entry whose fklxmc is non-empty, so for names [a,
     * "", b] the title is b. An empty list, or one with no names, shows DEF_TITLE; a null list
     * leaves the current title untouched.
     */
    fun setData(values: List<FkjgBean>?) {
        var coorperatorString = ""
        values?.let {
            values.forEach {
                if (!TextUtils.isEmpty(it.fklxmc)) {
                    coorperatorString = it.fklxmc ?: ""
                }
            }
            bindingView.tvTitle.text = if (!coorperatorString.isNullOrEmpty()) coorperatorString else DEF_TITLE
        }


    }
}
