package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_mine.ui.activity.ModifyPwdActivity;
import com.rensarix.octopus_mine.ui.activity.SettingActivity;
import com.rensarix.octopus_mine.ui.activity.UserInfoActivity;
import com.rensarix.octopus_mine.ui.activity.UserNameEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.Store;
import standin.server.StandInServer;

/** J23: the mine tab shows the seeded user; a new nickname and a new password are stored, and the new password logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MineProfileJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-profile.json";
    private static final String MOBILE = "13900000011";

    private static MainActivity mineTab(String password) {
        Intent next = LogIn.as(MOBILE, password);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.mineFragment);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent next = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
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

        main.findViewById(R.id.header_layout).performClick();
        UserInfoActivity info = open(UserInfoActivity.class);
        assertEquals("服务好每一位商户", ((TextView) info.findViewById(R.id.messageText)).getText().toString());
        info.findViewById(R.id.nameLayout).performClick();
        UserNameEditActivity edit = open(UserNameEditActivity.class);
        ((EditText) edit.findViewById(R.id.nameEditor)).setText("明哥");
        edit.findViewById(R.id.confirmBtn).performClick();

        await(() -> "明哥".equals(Store.str(user(server.store()).getAsJsonObject("profile"), "nc")) ? true : null);
    }

    @Test
    public void aNewPasswordIsStoredAndLogsIn() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = mineTab("Mine@1234");
        main.findViewById(R.id.setting_layout).performClick();
        SettingActivity setting = open(SettingActivity.class);
        setting.findViewById(R.id.modifyPwd).performClick();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("Mine@1234");
        ((EditText) modify.findViewById(R.id.newPwd)).setText("Next@5678");
        ((EditText) modify.findViewById(R.id.confirmPwd)).setText("Next@5678");
        modify.findViewById(R.id.confirmBtn).performClick();

        await(() -> user(server.store()).has("pass") ? true : null);
        await(() -> modify.isFinishing() ? true : null);
        assertEquals(MainActivity.class.getName(), LogIn.as(MOBILE, "Next@5678").getComponent().getClassName());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        StandInServer server = StandInServer.start(new File(SEED));
        mineTab("Mine@1234").findViewById(R.id.setting_layout).performClick();
        open(SettingActivity.class).findViewById(R.id.modifyPwd).performClick();
        ModifyPwdActivity modify = open(ModifyPwdActivity.class);
        ((EditText) modify.findViewById(R.id.oldPwd)).setText("Wrong@1234");
        ((EditText) modify.findViewById(R.id.newPwd)).setText("Next@5678");
        ((EditText) modify.findViewById(R.id.confirmPwd)).setText("Next@5678");
        modify.findViewById(R.id.confirmBtn).performClick();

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
