package com.rensarix.octopus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaravel.push.jpush.JPushMsgDataEvent;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.utils.MmkvStore;
import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.ui.ZhidaoModuleActivity;
import com.rensarix.octopus_home.ui.activity.MemorandumListActivity;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.NotificationMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.server.StandInServer;

/** The main screen after log-in: the tab set by the user's rights, switching tabs, badges, the memo reminder. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    private static final String SEED = "../src/test/resources/seed/main-shell.json";

    private static MainActivity logInAndOpenMain(String mobile, String password) {
        Intent next = LogIn.as(mobile, password);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static List<Integer> tabIds(BottomNavigationView nav) {
        List<Integer> ids = new ArrayList<>();
        Menu menu = nav.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            ids.add(menu.getItem(i).getItemId());
        }
        return ids;
    }

    /** The tab fragment of the destination id, tagged with it by KeepStateFragmentNavigator (TcMainTest too). */
    static Fragment tab(MainActivity main, int id) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_host_fragment);
        return host.getChildFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    @Test
    public void adminWithStreetRightsGetsStreetAndTeamTabsAndSwitchesKeepingHome() {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000001", "Admin@123");
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);

        assertEquals(Arrays.asList(R.id.homeFragment, R.id.workSheetFragment, R.id.streetFragment, R.id.teamFragment,
                R.id.mineFragment), tabIds(nav));
        assertEquals(R.id.homeFragment, nav.getSelectedItemId());
        Fragment home = tab(main, R.id.homeFragment);
        assertTrue(home.isVisible());

        Tap.on(main.findViewById(R.id.mineFragment));

        assertEquals(R.id.mineFragment, nav.getSelectedItemId());
        assertTrue(tab(main, R.id.mineFragment).isVisible());
        // the home tab is kept (hidden), not destroyed
        assertTrue(home.isAdded() && home.isHidden());
        assertEquals(View.VISIBLE, main.findViewById(R.id.zhidao_layout).getVisibility());

        Tap.on(main.findViewById(R.id.zhidao_layout));
        assertEquals(ZhidaoModuleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plainUserGetsDiscoveryInsteadOfStreetAndTeam() {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000002", "User@1234");
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);

        assertEquals(Arrays.asList(R.id.homeFragment, R.id.workSheetFragment, R.id.discoveryFragment,
                R.id.mineFragment), tabIds(nav));
        assertNull(nav.getMenu().findItem(R.id.teamFragment));
    }

    @Test
    public void teamTabHidesTheZhidaoEntry() {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000001", "Admin@123");
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);

        Tap.on(main.findViewById(R.id.teamFragment));
        assertEquals(View.GONE, main.findViewById(R.id.zhidao_layout).getVisibility());

        Tap.on(main.findViewById(R.id.homeFragment));
        assertEquals(View.VISIBLE, main.findViewById(R.id.zhidao_layout).getVisibility());
    }

    @Test
    public void mineBadgeShowsUntilTheMineTabIsFirstVisited() {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000002", "User@1234");
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        assertTrue(nav.getBadge(R.id.mineFragment).isVisible());

        Tap.on(main.findViewById(R.id.mineFragment));

        assertNull(nav.getBadge(R.id.mineFragment));
        assertFalse(MmkvStore.getUserStore().decodeBool("mineRedCircle1.10.009", true));
    }

    @Test
    public void eachTabKeepsItsOwnBadge() {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000002", "User@1234");
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav_view);
        Tap.on(main.findViewById(R.id.mineFragment));
        Tap.on(main.findViewById(R.id.homeFragment));

        EventBus.getDefault().post(new IndexedValue<Object>(4002, null));
        assertTrue(nav.getBadge(R.id.homeFragment).isVisible());
        // with the home badge shown, the mine badge shows too
        EventBus.getDefault().post(new IndexedValue<Object>(4004, null));
        assertTrue(nav.getBadge(R.id.mineFragment).isVisible());

        EventBus.getDefault().post(new IndexedValue<Object>(4003, null));
        assertNull(nav.getBadge(R.id.homeFragment));
        assertTrue(nav.getBadge(R.id.mineFragment).isVisible());
    }

    @Test
    public void todaysMemosAreAnnouncedAndOpenTheMemoList() {
        StandInServer server = StandInServer.start(new File(SEED));
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        server.store().add("memos", memo("M2", today + " 08:00:00", "带宣传物料"));
        server.store().add("memos", memo("M3", today + " 15:30:00", "确认收款码"));

        MainActivity main = logInAndOpenMain("13900000002", "User@1234");
        Dialog dialog = LogIn.await(MainShellTest::memoReminder);

        assertTrue(dialog.isShowing());
        assertEquals("今天有2项备忘事件", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        Tap.on(dialog.findViewById(R.id.btn_positive));
        Intent next = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MemorandumListActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(main);
    }

    @Test
    public void noMemoTodayMeansNoReminder() throws Exception {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000002", "User@1234");
        // the reminder query has had time to come back
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(memoReminder());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushedNoticesAreCountedInTheZhidaoTipCappedAt99() {
        StandInServer.start(new File(SEED));
        MainActivity main = logInAndOpenMain("13900000002", "User@1234");
        TextView tip = main.findViewById(R.id.zhidao_tip);
        assertEquals(View.GONE, tip.getVisibility());

        JsonArray notices = new JsonArray();
        for (int i = 0; i < 120; i++) {
            JsonObject e = new JsonObject();
            e.addProperty("bt", "通知" + i);
            e.addProperty("nr", "请及时处理");
            notices.add(e);
        }
        JsonObject payload = new JsonObject();
        payload.add("E", notices);
        NotificationMessage message = new NotificationMessage();
        message.notificationId = 7;
        message.notificationExtras = payload.toString();
        EventBus.getDefault().post(new JPushMsgDataEvent("NotifyMessageArrived", message, false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("99+", tip.getText().toString());
    }

    /** The open dialog whose content names today's memos (the ConfirmDialog MainActivity builds), or null. */
    private static Dialog memoReminder() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(R.id.tv_content);
            if (d.isShowing() && content != null && content.getText().toString().startsWith("今天有")) {
                return d;
            }
        }
        return null;
    }

    private static JsonObject memo(String id, String txsj, String txnr) {
        JsonObject m = new JsonObject();
        m.addProperty("bwlid", id);
        m.addProperty("zyid", "20002");
        m.addProperty("dpid", "D1");
        m.addProperty("dpmc", "老街面馆");
        m.addProperty("txnr", txnr);
        m.addProperty("txsj", txsj);
        return m;
    }
}
