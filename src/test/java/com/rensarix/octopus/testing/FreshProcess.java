package com.rensarix.octopus.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Each Robolectric test starts a new Application, as a new process would, but static state lives on in the
 * one test JVM. Before each test's Application is made, this forgets the process-wide state that would tie
 * the new run to an earlier one: ARouter's initialisation (its context is the first Application, so routes
 * would start activities there), the user database and store handles (so no earlier log-in is found) and the
 * activity tracker (registered with the first Application only).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            set("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
            set("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            set("com.quaravel.libs.common.api.user.room.UserRoomDatabase", "sInstance", null);
            set("com.quaravel.libs.common.api.user.room.UserRepository", "sInstance", null);
            set("com.quaravel.libs.common.api.user.room.UserCache", "sInstance", null);
            set("com.quaravel.libs.common.utils.MmkvStore", "userStore", null);
            set("com.quaravel.libs.common.utils.ActivityTracker", "instance", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String className, String field, Object value) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
