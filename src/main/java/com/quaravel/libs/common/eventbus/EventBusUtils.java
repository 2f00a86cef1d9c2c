/*
 * Wraps the default EventBus with idempotent register and unregister calls. Each call checks the
 * current registration first, so repeated calls do nothing, and exceptions such as those from
 * subscribers without handler methods are logged rather than thrown.
 */
package com.quaravel.libs.common.eventbus;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object object) {
        try {
            boolean register = EventBus.getDefault().isRegistered(object);
            if (!register) {
                EventBus.getDefault().register(object);
            }
        } catch (Exception e) {
            Log.d("EventBusUtils","register: " + e.toString());
        }
    }

    public static void unregister(Object object) {
        try {
            boolean register = EventBus.getDefault().isRegistered(object);
            if (register) {
                EventBus.getDefault().unregister(object);
            }
        } catch (Exception e) {
            Log.d("EventBusUtils","unregister: " + e.toString());
        }
    }

}
