/*
 * A ViewPager that switches pages without animation and ignores all swipes, so pages change only
 * through setCurrentItem calls in code.
 */
package com.rensarix.octopus_home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

    override fun setCurrentItem(item: Int) {
        // Every single-argument call is forced to jump straight to the page with no smooth scroll.
        super.setCurrentItem(item, false)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false from both touch methods leaves touches to child views.
        return false
    }
    
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
