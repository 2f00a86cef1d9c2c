/*
 * Implements a two-option toggle whose options are mutually exclusive and can both be off. It
 * inflates a layout holding two text views, and their labels come from the toggleText1 and
 * toggleText2 XML attributes. A tap on either option updates checkedState, passes the matching
 * string from getCheckedParams to mChangeCallback, and then restyles both options from that state.
 * Code outside the view can read the current value with getCheckedParams or clear it with reset.
 */
package com.rensarix.octopus_home.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.rensarix.octopus_home.R

class BusinessSearchToggleView : FrameLayout {
    companion object {
        /**
         * These three values are the only states checkedState takes. stateNone means neither
         * option is selected.
         */
        private const val stateNone: Int = 0
        private const val stateFirst: Int = 1
        private const val stateSecond: Int = 2
    }

    private var firstTextView: TextView? = null
    private var secondTextView: TextView? = null

    /**
     * At most one option is selected at a time, because each click handler replaces the whole
     * state rather than combining it with the old one.
     */
    private var checkedState: Int = stateNone

    /**
     * This is invoked after every tap, including a tap that deselects. It is not invoked by reset.
     */
    var mChangeCallback: ((String) -> Unit)? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_business_search_toogle_view, this)

        firstTextView = findViewById(R.id.tvCondition1)
        // This second option is bound to tvConditionNone, so it is the view that reports "0" when
        // selected.
        secondTextView = findViewById(R.id.tvConditionNone)

        // Labels are read only when the view is built from XML with attributes. When an attribute
        // is missing, getString returns null and the text view shows nothing.
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.BusinessSearchToggleView)
            val text1 = a.getString(R.styleable.BusinessSearchToggleView_toggleText1)
            val text2 = a.getString(R.styleable.BusinessSearchToggleView_toggleText2)
            // The TypedArray is recycled once both strings have been copied out, before they are
            // applied to the views.
            a.recycle()
            firstTextView?.text = text1
            secondTextView?.text = text2
        }

        firstTextView?.setOnClickListener {
            onFirstClicked(it)
        }

        secondTextView?.setOnClickListener {
            onSecondClicked(it)
        }
    }

    private fun onFirstClicked(view: View) {
        // Tapping the option that is already selected clears it. For example, in stateFirst a tap
        // on the first option gives stateNone and the callback receives "".
        checkedState = if (checkedState == stateFirst) stateNone else stateFirst
        // The callback runs before updateToggleStyle, so a listener sees the new value while the
        // old colours are still on screen.
        mChangeCallback?.invoke(getCheckedParams())
        updateToggleStyle()
    }

    private fun onSecondClicked(view: View) {
        checkedState = if (checkedState == stateSecond) stateNone else stateSecond
        mChangeCallback?.invoke(getCheckedParams())
        updateToggleStyle()
    }

    /**
     * This clears the selection visually without notifying mChangeCallback.
     */
    fun reset() {
        checkedState = stateNone
        updateToggleStyle()
    }

    /**
     * The result maps stateFirst to "1", stateSecond to "0", and no selection to an empty string.
     */
    fun getCheckedParams(): String = when (checkedState) {
        stateFirst -> "1"
        stateSecond -> "0"
        else -> ""
    }

    private fun updateToggleStyle() {
        // Both colours are parsed on every restyle.
        val selectedColor = Color.parseColor("#1882FB")
        val unselectedColor = Color.parseColor("#989BA3")
        // Each branch sets both views' background and text colour, so no styling from an earlier
        // state survives.
        when (checkedState) {
            stateFirst -> {
                firstTextView?.setBackgroundResource(R.drawable.shape_store_search_toggle_button_sel)
                secondTextView?.setBackgroundResource(R.drawable.shape_store_search_toggle_button_unsel)
                firstTextView?.setTextColor(selectedColor)
                secondTextView?.setTextColor(unselectedColor)
            }

            stateSecond -> {
                firstTextView?.setBackgroundResource(R.drawable.shape_store_search_toggle_button_unsel)
                secondTextView?.setBackgroundResource(R.drawable.shape_store_search_toggle_button_sel)
                firstTextView?.setTextColor(unselectedColor)
                secondTextView?.setTextColor(selectedColor)
            }

            else -> {
                firstTextView?.setBackgroundResource(R.drawable.shape_store_search_toggle_button_unsel)
                secondTextView?.setBackgroundResource(R.drawable.shape_store_search_toggle_button_unsel)
                firstTextView?.setTextColor(unselectedColor)
                secondTextView?.setTextColor(unselectedColor)
            }
        }
    }
}
