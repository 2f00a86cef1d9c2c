/*
 * Adjusts AppBarLayout scrolling so that flings stop cleanly. On touch-down, abortFlingOnTouch
 * finds the inherited scroller by reflection and aborts its animation before the default intercept
 * logic runs. After nested pre-scrolls and scrolls, stopFlingAtEdge ends a non-touch nested scroll
 * once the bar is fully expanded or fully collapsed and the motion still pushes past that edge.
 */
package com.quaravel.libs.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, @NonNull AppBarLayout child, MotionEvent ev) {
        return abortFlingOnTouch(parent, child, ev);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        dispatchNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }


    /**
     * 按下时终止正在进行的惯性滚动，再交给默认的拦截逻辑
     */
    public boolean abortFlingOnTouch(CoordinatorLayout parent, @NonNull AppBarLayout child, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The field is private to a superclass, so reflection is the only way to reach it. A
            // null result skips the abort.
            Object result = readSuperField(this, "scroller");
            if (null != result && result instanceof OverScroller) {
                OverScroller scroller = (OverScroller) result;
                scroller.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }

    /**
     * 获取对象的类层级中声明的属性，失败时返回null
     */
    private Object readSuperField(Object obj, String fieldName) {
        Object result = null;
        try {
            // Walks up from the runtime class until a class declaring the field is found.
            Field field = null;
            for (Class<?> c = obj.getClass(); c != null && field == null; c = c.getSuperclass()) {
                try {
                    field = c.getDeclaredField(fieldName);
                } catch (NoSuchFieldException ignored) {
                }
            }
            // If no class in the hierarchy declares the field, field is still null here. The
            // resulting NullPointerException is caught below and the method returns null.
            field.setAccessible(true);
            result = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 派发嵌套滚动，之后在边界处停止非触摸的惯性滚动
     */
    public void dispatchNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target,
                                     int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Default handling runs first, so the offset checked next already includes this scroll.
        super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

        //stopFling 当滑动到顶部或底部时
        stopFlingAtEdge(dyUnconsumed, abl, target, type);
    }

    /**
     * 预滚动后，在边界处停止非触摸的惯性滚动
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        // Pre-scroll passes the full dy, while nested scroll passes only the unconsumed part.
        stopFlingAtEdge(dy, abl, target, type);
    }

    private void stopFlingAtEdge(int dy, AppBarLayout abl, View target, int type) {
        // Scrolls driven by a finger are never stopped here, only flings.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int offset = getTopAndBottomOffset();
            // Offset 0 means fully expanded and -totalScrollRange means fully collapsed. With a
            // range of 300, offset -300 and dy 20 stops the fling, and so do offset 0 and dy -15.
            if ((dy < 0 && offset == 0) || (dy > 0 && offset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
