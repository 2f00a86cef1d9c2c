package com.rensarix.octopus.testing;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import standin.server.StandInServer;

/**
 * Each Robolectric test starts a new Application, as a new process would, but static state lives on in the
 * one test JVM. Before each test's Application is made, this waits until the earlier test's program has
 * stopped sending requests to the stand-in server, then forgets the process-wide state that would tie
 * the new run to an earlier one: ARouter's initialisation (its context is the first Application, so routes
 * would start activities there), the user database and store handles (so no earlier log-in is found), the
 * activity tracker (registered with the first Application only), the location callbacks that earlier screens
 * left waiting, and the program's Timer threads (a screen's polling or clock would otherwise send requests
 * and touch views in the tests after it).
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // first let the earlier test's program finish talking to its server, with its log-in
            StandInServer.awaitQuiet(300, 3000);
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
            ((java.util.List<?>) field(Class.forName("com.rensarix.octopus_common.helper.LocationHelper"), "callbacks").get(null)).clear();
            endProgramTimers();
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Cancels, as Timer.cancel does, each Timer thread that holds a task of the program's own. */
    private static void endProgramTimers() throws ReflectiveOperationException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!"java.util.TimerThread".equals(t.getClass().getName())) {
                continue;
            }
            Object queue = field(t.getClass(), "queue").get(t);
            synchronized (queue) {
                Object[] tasks = (Object[]) field(queue.getClass(), "queue").get(queue);
                boolean program = false;
                for (Object task : tasks) {
                    program |= task != null && task.getClass().getName().matches("com\\.(rensarix|quaravel|example)\\..*");
                }
                if (program) {
                    field(t.getClass(), "newTasksMayBeScheduled").setBoolean(t, false);
                    Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(String className, String field, Object value) throws ReflectiveOperationException {
        field(Class.forName(className), field).set(null, value);
    }
}
