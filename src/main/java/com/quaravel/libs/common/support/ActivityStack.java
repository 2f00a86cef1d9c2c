/*
 * Keeps a process-wide list of live activities, filled by the lifecycle callbacks once this object
 * is registered with the Application: creation pushes, destruction removes. The top and previous
 * lookups drop finishing or destroyed entries as they go, and finishAllExcept finishes every other
 * tracked activity and keeps only the given one. A separate started-activity count drives two
 * app-wide signals: an EventBus post when an activity resumes while exactly one is started, and an
 * analytics upload when the last one stops. Every access to the list is synchronized on the stack
 * object.
 */
package com.quaravel.libs.common.support;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.quaravel.libs.common.eventbus.IndexedValue;
import com.rensarix.analytics.HyxAnalytics;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

/**
 * desc : 栈
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStack instance;
    private ActivityStack() {
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * Ordered oldest first, so the last element is the most recently created activity.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * 将新的Activity压入堆栈
     *
     * @param activity 新的Activity
     */
    public void push(Activity activity) {
        synchronized (activityStack) {
            activityStack.add(activity);
        }
    }

    /**
     * 从栈中移除Activity
     *
     * @param activity 要移除的Activity
     */
    public void remove(Activity activity) {
        if (activity != null) {
            synchronized (activityStack) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 从栈中获取顶部的Activity，并排除已结束的Activity
     *
     * @return 最顶部的Activity，如果没有则返回null
     */
    public Activity getTopActivity() {
        synchronized (activityStack) {
            // Example: with [A, B, C] and C finishing, C is popped and B is returned, leaving [A,
            // B].
            while (!activityStack.isEmpty()) {
                Activity activity = activityStack.lastElement();
                boolean isDestroyed = false;
                // isDestroyed exists only from API 17, so older devices check isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = activity.isDestroyed();
                }
                if (activity.isFinishing() || isDestroyed) {
                    activityStack.pop(); // 移除并继续查找
                } else {
                    return activity;
                }
            }
            return null;
        }
    }

    /**
     * 获取前一个Activity，并排除已结束的Activity
     *
     * @return 前一个Activity，如果没有则返回null
     */
    public Activity getPreviousActivity() {
        synchronized (activityStack) {
            while (activityStack.size() >= 2) {
                // Example: with [A, B, C] and B destroyed, B is removed, the list becomes [A, C]
                // and A is returned. The top element is not checked here.
                Activity activity = activityStack.elementAt(activityStack.size() - 2);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    activityStack.removeElementAt(activityStack.size() - 2); // 移除已结束的Activity
                } else {
                    return activity;
                }
            }
            return null; // 栈中不足2个Activity，或者都已经结束
        }
    }

    public void finishAllExcept(Activity activity) {
        synchronized (activityStack) {
            // 结束除传入Activity外的所有Activity
            for (Activity it : activityStack) {
                if (it != activity && it != null) {
                    it.finish();
                }
            }
            // The list is rebuilt to hold only the kept activity, or nothing if it is null,
            // without waiting for the others' destroy callbacks. Their later remove calls find
            // nothing.
            activityStack.clear();
            if (activity != null) {
                activityStack.add(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        push(activity);
    }

    /**
     * Count of activities between onStart and onStop; 0 means none is started.
     */
    private int startedCount;

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A value of 1 at resume holds at launch or on a return from the background. It does not
        // hold when one activity opens another, because the new one starts before the old one
        // stops.
        if (startedCount == 1) {
            EventBus.getDefault().post(new IndexedValue<>(3, null));
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decrements first and then compares, so the upload runs exactly when the last started
        // activity stops.
        if (--startedCount == 0) {
            HyxAnalytics.upload();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
    }

}
