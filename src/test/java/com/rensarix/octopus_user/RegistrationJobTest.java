package com.rensarix.octopus_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_user.ui.AuditActivity;
import com.rensarix.octopus_user.ui.LoginActivity;
import com.rensarix.octopus_user.ui.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** Registering from the log-in screen stores a new account that waits for identity data. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {

    private static final String SEED = "../src/test/resources/seed/user-register.json";

    private static RegistrationActivity openFromLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tap.on(login.findViewById(R.id.to_reg_btn));
        Intent intent = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    /** Types the number, taps "get code" and returns the code the server issued to it. */
    private static String requestCode(StandInServer server, RegistrationActivity reg, String mobile) {
        ((EditText) reg.findViewById(R.id.et_phone)).setText(mobile);
        View send = reg.findViewById(R.id.btn_countdown_login);
        LogIn.await(() -> send.isEnabled() ? send : null);
        Tap.on(send);
        JsonObject issued = LogIn.await(() -> server.store().find("validCodes", "mobile", mobile));
        return Store.str(issued, "code");
    }

    private static void fillAndSubmit(RegistrationActivity reg, String code) {
        ((EditText) reg.findViewById(R.id.et_code)).setText(code);
        ((EditText) reg.findViewById(R.id.et_name)).setText("林新人");
        ((EditText) reg.findViewById(R.id.et_ygh)).setText("E0009");
        ((EditText) reg.findViewById(R.id.et_jgh)).setText("示例银行城北支行");
        View submit = reg.findViewById(R.id.tjBtn);
        LogIn.await(() -> submit.isEnabled() ? submit : null);
        Tap.on(submit);
    }

    @Test
    public void aNewAccountIsStoredAndTheAuditScreenOpens() {
        StandInServer server = StandInServer.start(new File(SEED));
        RegistrationActivity reg = openFromLogIn();

        fillAndSubmit(reg, requestCode(server, reg, "13700000029"));

        Intent next = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(AuditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = server.store().find("users", "mobile", "13700000029");
        assertEquals("林新人", Store.str(user, "name"));
        assertEquals("0", Store.str(user.getAsJsonObject("init"), "zt"));
        assertEquals("E0009", Store.str(user.getAsJsonObject("init"), "ygh"));
    }

    @Test
    public void aWrongSmsCodeStoresNothingAndShowsTheServersMessage() {
        StandInServer server = StandInServer.start(new File(SEED));
        RegistrationActivity reg = openFromLogIn();
        String code = requestCode(server, reg, "13700000029");
        LogIn.await(ShadowToast::getTextOfLatestToast);
        ShadowToast.reset();

        fillAndSubmit(reg, code.equals("000000") ? "111111" : "000000");

        assertEquals("验证码错误", LogIn.await(ShadowToast::getTextOfLatestToast));
        assertNull(server.store().find("users", "mobile", "13700000029"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAlreadyRegisteredNumberIsRefusedWithTheServersMessage() {
        StandInServer server = StandInServer.start(new File(SEED));
        RegistrationActivity reg = openFromLogIn();
        String code = requestCode(server, reg, "13700000021");
        LogIn.await(ShadowToast::getTextOfLatestToast);
        ShadowToast.reset();

        fillAndSubmit(reg, code);

        assertEquals("该手机号已注册", LogIn.await(ShadowToast::getTextOfLatestToast));
        assertEquals("冯老员工", Store.str(server.store().find("users", "mobile", "13700000021"), "name"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
