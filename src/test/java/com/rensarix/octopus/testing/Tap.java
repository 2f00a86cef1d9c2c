package com.rensarix.octopus.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

/** Taps a view as a user does: only one that the screen shows, with an area a finger can hit. */
public final class Tap {

    private Tap() {
    }

    public static void on(View view) {
        // lets pending layout passes run, so the view has its size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no area: " + view + " " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
