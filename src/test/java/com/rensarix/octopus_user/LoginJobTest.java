package com.rensarix.octopus_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_user.ui.CodeDialog;
import com.rensarix.octopus_user.ui.LoginActivity;
import com.rensarix.octopus_user.ui.UserInfoApprovalFailureActivity;
import com.rensarix.octopus_user.ui.UserInfoWaitApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** A seeded user logs in and lands where the log-in state sends it; failures show the server's message. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static final String SEED = "../src/test/resources/seed/user-login.json";

    /** The app's click handlers drop a second tap within 1 s (ViewEvents.clicks' throttle). */
    private static void tapAfterThrottle(View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Tap.on(view);
    }

    @Test
    public void normalStaffLogsInUploadsPushIdsAndLandsOnTheMainRoute() {
        StandInServer server = StandInServer.start(new File(SEED));

        Intent next = LogIn.as("13700000001", "Staff@123");

        assertEquals("com.rensarix.octopus.main.MainActivity", next.getComponent().getClassName());
        assertEquals("30001", UserInfoProvider.getZyid());
        JsonObject push = LogIn.await(() -> server.store().find("users", "zyid", "30001").getAsJsonObject("push"));
        assertFalse(Store.str(push, "gttsid").isEmpty());
    }

    @Test
    public void staffInReviewLandsOnTheWaitScreen() {
        StandInServer.start(new File(SEED));

        Intent next = LogIn.as("13700000002", "Wait@1234");

        assertEquals(UserInfoWaitApprovalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void staffWithoutIdentityIsRoutedToIdentitySelection() {
        StandInServer.start(new File(SEED));

        Intent next = LogIn.as("13700000003", "New@12345");

        assertEquals("com.rensarix.octopus_user.ui.IdentitySelectActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("key_common_data", false));
    }

    @Test
    public void refusedStaffLandsOnTheFailureScreenWithTheReason() {
        StandInServer.start(new File(SEED));

        Intent next = LogIn.as("13700000004", "Back@1234");

        assertEquals(UserInfoApprovalFailureActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("身份证照片不清晰", next.getStringExtra("key_common_data"));
    }

    @Test
    public void theAgreementLinksOpenTheProtocolPagesInTheBrowser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Spanned text = (Spanned) ((TextView) login.findViewById(R.id.agreeText)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(login.findViewById(R.id.agreeText));
        Intent page = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.quaravel.libs.common.webview.BrowserActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("commonUrl").endsWith("/assets/html/protocol/user-agreements.html"));

        links[1].onClick(login.findViewById(R.id.agreeText));
        page = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(page.getStringExtra("commonUrl").endsWith("/assets/html/protocol/privacy-policy.html"));
    }

    @Test
    public void wrongPasswordsShowTheServersMessageThenAPictureCodeLetsTheLogInThrough() {
        StandInServer server = StandInServer.start(new File(SEED));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.phoneEditor);
        EditText pwd = login.findViewById(R.id.pwdEditor);
        phone.setText("13700000001");
        Tap.on(login.findViewById(R.id.agreePrivacy));

        for (int i = 1; i <= 2; i++) {
            ShadowToast.reset();
            pwd.setText("Wrong@" + i);
            tapAfterThrottle(login.findViewById(R.id.loginBtn));
            // the program's own toast view carries the server's message
            Toast toast = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().filter(t -> t.getView() != null)
                    .findFirst().orElse(null));
            assertEquals("手机号或密码错误", ((TextView) toast.getView().findViewById(com.quaravel.libs.common.R.id.tv_toast)).getText().toString());
        }
        assertEquals("2", Store.str(server.store().find("users", "mobile", "13700000001"), "cwcs"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // From the second failure on, log-in goes through the picture code the server draws.
        pwd.setText("Staff@123");
        tapAfterThrottle(login.findViewById(R.id.loginBtn));
        shadowOf(Looper.getMainLooper()).idle();
        CodeDialog dialog = login.getPicCodeDialog();
        assertTrue(dialog.isShowing());
        JsonObject issued = LogIn.await(() -> server.store().all("picCodes").stream().findFirst().orElse(null));
        ((EditText) dialog.findViewById(R.id.codeEditor)).setText(Store.str(issued, "code"));
        Tap.on(dialog.findViewById(R.id.confirmBtn));

        Intent next = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.rensarix.octopus.main.MainActivity", next.getComponent().getClassName());
    }
}
