/*
 * Displays four status labels for a WorkDetailBean. Each constructor inflates the layout and
 * caches the four TextViews, after which setData can be called any number of times to refresh
 * them. Three labels show an opened or not-opened text with a colour for each state, and the
 * fourth shows xxwcd as a percentage.
 */
package com.rensarix.octopus_work_order.ui.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.rensarix.octopus_work_order.R
import com.rensarix.octopus_work_order.bean.WorkDetailBean

class SignStateView : FrameLayout {

    /**
     * Nullable and filled by initView; the safe calls in setData let it run even if findViewById
     * finds no view for one of these ids.
     */
    private var quanStateView: TextView? = null
    private var streetStateView: TextView? = null
    private var redpackStateView: TextView? = null
    private var storeStateView: TextView? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, value: Int) : super(context, attributeSet, value) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_work_sign_state_layout, this)
        quanStateView = findViewById(R.id.tvQuanState)
        redpackStateView = findViewById(R.id.tvRedpackState)
        streetStateView = findViewById(R.id.tvStreetState)
        storeStateView = findViewById(R.id.tvStoreState)
    }

    fun setData(value: WorkDetailBean?) {
        if (value != null) {
            // Shared not-opened colour for the three toggle labels; each opened state uses its own
            // colour instead.
            val grayColor = Color.parseColor("#989BA3")
            if (value.isQuanOpened()) {
                quanStateView?.setTextColor(Color.parseColor("#15BB83"))
                quanStateView?.text = "已开通"
            } else {
                quanStateView?.setTextColor(grayColor)
                quanStateView?.text = "未开通"
            }

            if (value.isHbmOpened()) {
                redpackStateView?.setTextColor(Color.parseColor("#FA7979"))
                redpackStateView?.text = "已开通"
            } else {
                redpackStateView?.setTextColor(grayColor)
                redpackStateView?.text = "未开通"
            }

            if (value.isGzhOpened()) {
                streetStateView?.setTextColor(Color.parseColor("#35C4F1"))
                streetStateView?.text = "已关注"
            } else {
                streetStateView?.setTextColor(grayColor)
                streetStateView?.text = "未关注"
            }
            // The store label only gets text, never a colour, so it keeps the colour from the
            // layout; a value of "85" shows as "85%", and a null or empty value clears the label.
            if (!TextUtils.isEmpty(value.xxwcd)) {
                storeStateView?.text = "${value.xxwcd}%"
            } else {
                storeStateView?.text = ""
            }
        } else {
            // A null bean blanks every label but leaves the colours from the last call in place.
            quanStateView?.text = ""
            redpackStateView?.text = ""
            streetStateView?.text = ""
            storeStateView?.text = ""
        }

    }

}
