package com.rensarix.octopus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_home.ui.fragment.BkHomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import standin.server.StandInServer;

/** A TaiCang (BK) staff member's log-in is routed to /app/TcMainActivity, whose home is BkHomeFragment. */
@RunWith(RobolectricTestRunner.class)
public class TcMainTest {

    @Test
    public void taiCangLogInOpensTheBkHome() {
        StandInServer.start(new File("../src/test/resources/seed/main-shell.json"));
        Intent next = LogIn.as("13900000003", "Bank@1234");
        assertEquals(TcMainActivity.class.getName(), next.getComponent().getClassName());

        TcMainActivity tc = Robolectric.buildActivity(TcMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment home = tc.getSupportFragmentManager().findFragmentById(R.id.tc_main_container);
        assertTrue(home instanceof BkHomeFragment);
        assertTrue(home.isVisible());
    }
}
