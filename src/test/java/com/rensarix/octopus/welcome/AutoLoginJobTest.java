package com.rensarix.octopus.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus.welcome.activity.WelcomeActivity;
import com.rensarix.octopus_user.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.server.StandInServer;

/** On a later launch the splash logs the stored user in again, or sends it to the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginJobTest {

    private static final String SEED = "../src/test/resources/seed/user-login.json";

    /** First launch: consent on the splash, then the program's own log-in, which stores the user. */
    private static void consentAndLogIn(String mobile, String password) {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree));
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LogIn.as(mobile, password);
    }

    private static Intent relaunch() {
        ShadowDialog.reset();
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.auto_login_loading).getVisibility());
        return LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aStoredUserIsLoggedInAgainAndRoutedToTheMainScreen() {
        StandInServer.start(new File(SEED));
        consentAndLogIn("13700000001", "Staff@123");

        Intent next = relaunch();

        assertEquals("com.rensarix.octopus.main.MainActivity", next.getComponent().getClassName());
    }

    @Test
    public void aStoredUserWhoseStateIsNoLongerNormalIsSentToLogIn() {
        StandInServer server = StandInServer.start(new File(SEED));
        consentAndLogIn("13700000001", "Staff@123");
        server.store().find("users", "zyid", "30001").getAsJsonObject("init").addProperty("zt", "2");

        Intent next = relaunch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
