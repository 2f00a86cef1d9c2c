package com.rensarix.octopus_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_user.ui.ForgetPwdActivity;
import com.rensarix.octopus_user.ui.LoginActivity;
import com.rensarix.octopus_user.ui.UserInfoWaitApprovalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.server.StandInServer;
import standin.server.Store;

/** A forgotten password is reset with an SMS code, and the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    private static final String SEED = "../src/test/resources/seed/user-reset.json";
    private static final String MOBILE = "13700000031";

    private static ForgetPwdActivity openFromLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tap.on(login.findViewById(R.id.forgetText));
        Intent intent = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        // the code step moves the focus 250 ms after it shows; a person types after that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return forget;
    }

    private static View enabled(View view) {
        return LogIn.await(() -> view.isEnabled() ? view : null);
    }

    @Test
    public void theNewPasswordWorksAtTheNextLogIn() {
        StandInServer server = StandInServer.start(new File(SEED));
        ForgetPwdActivity forget = openFromLogIn();

        // Step 1 (ForgetPwdCodeFragment): the number, the code the server sent to it.
        EditText phone = forget.findViewById(R.id.phoneEditor);
        phone.setText(MOBILE);
        assertEquals("137 0000 0031", phone.getText().toString());
        Tap.on(enabled(forget.findViewById(R.id.getCode)));
        JsonObject issued = LogIn.await(() -> server.store().find("validCodes", "mobile", MOBILE));
        ((EditText) forget.findViewById(R.id.codeEditor)).setText(Store.str(issued, "code"));
        Tap.on(enabled(forget.findViewById(R.id.nextBtn)));

        // Step 2 (ForgetPwdResetFragment, reached through the navigation graph): the new password twice.
        EditText pwd = LogIn.await(() -> forget.findViewById(R.id.pwd2Editor) != null ? forget.findViewById(R.id.pwdEditor) : null);
        pwd.setText("Fresh@2024");
        ((EditText) forget.findViewById(R.id.pwd2Editor)).setText("Fresh@2024");
        Tap.on(enabled(forget.findViewById(R.id.confirmBtn)));
        LogIn.await(() -> forget.isFinishing() ? forget : null);

        Intent next = LogIn.as(MOBILE, "Fresh@2024");
        assertEquals(UserInfoWaitApprovalActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void differentPasswordsAreRefusedBeforeAnyRequest() {
        StandInServer server = StandInServer.start(new File(SEED));
        ForgetPwdActivity forget = openFromLogIn();
        ((EditText) forget.findViewById(R.id.phoneEditor)).setText(MOBILE);
        Tap.on(enabled(forget.findViewById(R.id.getCode)));
        JsonObject issued = LogIn.await(() -> server.store().find("validCodes", "mobile", MOBILE));
        ((EditText) forget.findViewById(R.id.codeEditor)).setText(Store.str(issued, "code"));
        Tap.on(enabled(forget.findViewById(R.id.nextBtn)));
        EditText pwd = LogIn.await(() -> forget.findViewById(R.id.pwd2Editor) != null ? forget.findViewById(R.id.pwdEditor) : null);

        pwd.setText("Fresh@2024");
        ((EditText) forget.findViewById(R.id.pwd2Editor)).setText("Fresh@2025");
        ShadowToast.reset();
        Tap.on(enabled(forget.findViewById(R.id.confirmBtn)));

        assertEquals("两次输入的密码不一致", LogIn.await(ShadowToast::getTextOfLatestToast));
        assertTrue(server.store().find("users", "mobile", MOBILE).has("password"));
    }
}
