package com.rensarix.octopus.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rensarix.octopus.main.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

/** Logs the home seeds' staff member (13900000011) in and opens, from the main screen, the screen a launcher of the program starts. */
public final class HomeScreens {

    private HomeScreens() {
    }

    public static MainActivity main() {
        Intent next = LogIn.as("13900000011", "User@1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the launcher from the main screen and builds the activity it started. */
    public static <T extends Activity> T open(Class<T> type, Consumer<Activity> launcher) {
        MainActivity main = main();
        launcher.accept(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
