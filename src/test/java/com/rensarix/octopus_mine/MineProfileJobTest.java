package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_mine.ui.activity.ModifyPwdActivity;
import com.rensarix.octopus_mine.ui.activity.SettingActivity;
import com.rensarix.octopus_mine.ui.activity.UserInfoActivity;
import com.rensarix.octopus_mine.ui.activity.UserNameEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.server.Store;
import standin.server.StandInServer;

/** The mine tab shows the seeded user; a new nickname and a new password are stored, and the new password logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MineProfileJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-profile.json";
    private static final String MOBILE = "13900000011";

    private static MainActivity mineTab(String password) {
        return MineTab.open(MOBILE, password);
    }

    private static JsonObject user(Store store) {
        return store.find("users", "mobile", MOBILE);
    }

    @Test
    public void mineTabShowsTheUserAndANewNicknameIsStored() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = mineTab("Mine@1234");
        TextView name = main.findViewById(R.id.name_text);
        await(() -> "小明同学".contentEquals(name.getText()) ? name : null);
        assertEquals("城南支行·小二", ((TextView) main.findViewById(R.id.identity_text)).getText().toString());

        UserInfoActivity info = MineTab.entry(main.findViewById(R.id.header_layout), UserInfoActivity.class);
        assertEquals("服务好每一位商户", ((TextView) info.findViewById(R.id.messageText)).getText().toString());
        UserNameEditActivity edit = MineTab.entry(info.findViewById(R.id.nameLayout), UserNameEditActivity.class);
        ((EditText) edit.findViewById(R.id.nameEditor)).setText("明哥");
        Tap.on(edit.findViewById(R.id.confirmBtn));

        await(() -> "明哥".equals(Store.str(user(server.store()).getAsJsonObject("profile"), "nc")) ? true : null);
    }

    @Test
    public void aNewPasswordIsStoredAndLogsIn() {
        StandInServer server = StandInServer.start(new File(SEED));
        SettingActivity setting = MineTab.entry(mineTab("Mine@1234").findViewById(R.id.setting_layout), SettingActivity.class);
        ModifyPwdActivity modify = MineTab.entry(setting.findViewById(R.id.modifyPwd), ModifyPwdActivity.class);
        // the passwords are masked
        assertTrue(((EditText) modify.findViewById(R.id.newPwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("Mine@1234");
        ((EditText) modify.findViewById(R.id.newPwd)).setText("Next@5678");
        ((EditText) modify.findViewById(R.id.confirmPwd)).setText("Next@5678");
        Tap.on(modify.findViewById(R.id.confirmBtn));

        await(() -> user(server.store()).has("pass") ? true : null);
        await(() -> modify.isFinishing() ? true : null);
        assertEquals(MainActivity.class.getName(), LogIn.as(MOBILE, "Next@5678").getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        StandInServer server = StandInServer.start(new File(SEED));
        SettingActivity setting = MineTab.entry(mineTab("Mine@1234").findViewById(R.id.setting_layout), SettingActivity.class);
        ModifyPwdActivity modify = MineTab.entry(setting.findViewById(R.id.modifyPwd), ModifyPwdActivity.class);
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("Wrong@1234");
        ((EditText) modify.findViewById(R.id.newPwd)).setText("Next@5678");
        ((EditText) modify.findViewById(R.id.confirmPwd)).setText("Next@5678");
        Tap.on(modify.findViewById(R.id.confirmBtn));

        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertEquals("Mine@1234", Store.str(user(server.store()), "password"));
        assertEquals(false, modify.isFinishing());
    }
}
