/*
 * Tracks the most recently created, started or resumed Activity by registering one singleton as
 * the application's lifecycle callback. It uses that Activity's application context to show short
 * toasts through the etoast2 Toast class. install must run first; until it does, no Activity is
 * tracked and the CharSequence toast shows nothing.
 */
package com.quaravel.libs.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once by install; the lifecycle callbacks write the tracked Activity through it, and both
     * showToast overloads read it from here.
     */
    private static ActivityTracker instance;

    private Activity currentActivity;

    private ActivityTracker() {

    }

    /**
     * 传递应用实例，监听Activity
     */
    public static ActivityTracker install(Application app) {
        // Repeat calls return the existing instance without registering again, even when given
        // another Application, so each lifecycle event reaches the tracker once.
        if (instance == null) {
            instance = new ActivityTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Shows nothing when install has not run or no Activity is tracked; any exception from the
     * toast call is swallowed.
     */
    public static void showToast(CharSequence charSequence) {
        try {
            if (instance != null && instance.currentActivity != null) {
                com.mic.etoast2.Toast.makeText(instance.currentActivity.getApplicationContext(), charSequence, android.widget.Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    public static void showToast(int resid) {
        if (instance.currentActivity != null) {
            com.mic.etoast2.Toast.makeText(instance.currentActivity.getApplicationContext(), resid, android.widget.Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (instance != null) {
            instance.currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (instance != null) {
            instance.currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (instance != null) {
            instance.currentActivity = activity;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the tracked Activity itself is destroyed; destroying an older Activity
        // lower in the stack leaves the pointer on the newer one.
        if (activity == currentActivity)
            currentActivity = null;
    }
}
