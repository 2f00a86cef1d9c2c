package com.rensarix.octopus.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.quaravel.libs.common.utils.MmkvStore;
import com.rensarix.octopus.R;
import com.rensarix.octopus.privacy.PrivacyDialog;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus.welcome.activity.WelcomeActivity;
import com.rensarix.octopus_user.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The first launch shows the splash and the privacy dialog; the choice decides what follows. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    private WelcomeActivity launch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void acceptingStoresConsentAndOpensLogin() {
        WelcomeActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());

        Tap.on(dialog.findViewById(R.id.tv_agree));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningEndsTheProcessWithoutConsent() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Tap.on(dialog.findViewById(R.id.tv_exit));

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(MmkvStore.getDefaultStore().decodeBool("isFirstUseApp", true));
    }
}
