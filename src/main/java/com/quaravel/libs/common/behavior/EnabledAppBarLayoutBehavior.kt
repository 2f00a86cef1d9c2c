/*
 * Customizes how the app bar handles touches inside a CoordinatorLayout. Dragging on the app bar
 * itself is left to the standard behavior only while an internal flag allows it, and nested flings
 * from scrolling children pass through unchanged.
 */
package com.quaravel.libs.common.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class EnabledAppBarLayoutBehavior : AppBarLayout.Behavior {
    // 为 false 时不拦截触摸事件
    private var enabled = false

    constructor() : super()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)


    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        ev: MotionEvent
    ): Boolean {
        // While enabled is false, this returns false without asking the superclass, so a touch
        // that starts on the app bar is never intercepted for dragging.
        return if (enabled) {
            super.onInterceptTouchEvent(parent, child, ev)
        } else false
    }

    override fun onNestedFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed)
    }


}
