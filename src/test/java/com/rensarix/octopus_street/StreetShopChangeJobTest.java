package com.rensarix.octopus_street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.location.Address;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus_street.activity.LanzhiShopAuditActivity;
import com.rensarix.octopus_street.activity.LanzhiStreetShopChangeActivity;
import com.rensarix.octopus_street.activity.LanzhiStreetShopSercActivity;
import com.rensarix.octopus_street.data.bean.AllowChangeShopBean;
import com.rensarix.octopus_street.data.bean.ChangeMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;

import standin.server.Store;
import standin.server.StandInServer;

/** Adding a shop to a street: pick a shop of the city that is in no street, give the reason, see it listed. */
@RunWith(RobolectricTestRunner.class)
public class StreetShopChangeJobTest {

    private static final String SEED = "../src/test/resources/seed/street-shops.json";

    private static LanzhiStreetShopChangeActivity openAddShop() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Address suzhou = new Address(Locale.CHINA);
        suzhou.setLocality("苏州市");
        suzhou.setLatitude(31.3125);
        suzhou.setLongitude(120.6255);
        // as the street details screen's 添加店铺 opens it
        LanzhiStreetShopChangeActivity.Starter.start(host, true, "", "", "S1", "平江路蓝知街", suzhou, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        shadowOf(host).clearNextStartedActivities();
        return Robolectric.buildActivity(LanzhiStreetShopChangeActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aShopAddedToTheStreetIsStoredAndListedAsPending() throws InterruptedException {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13900000011", "Street@123");
        LanzhiStreetShopChangeActivity change = openAddShop();
        assertEquals("平江路蓝知街", ((TextView) change.findViewById(R.id.tv_street_name)).getText().toString());
        assertFalse(change.findViewById(R.id.button_submit).isEnabled());

        Tap.on(change.findViewById(R.id.layout_check_shop));
        ShadowActivity.IntentForResult request = LogIn.await(() -> shadowOf(change).getNextStartedActivityForResult());
        LanzhiStreetShopSercActivity search = Robolectric.buildActivity(LanzhiStreetShopSercActivity.class, request.intent)
                .setup().get();
        RecyclerView rows = search.findViewById(R.id.rc);
        BaseQuickAdapter<AllowChangeShopBean, ?> adapter = (BaseQuickAdapter<AllowChangeShopBean, ?>) rows.getAdapter();
        // shops of 苏州 that are in no street: 桂花酒坊 and 桂香糕点
        LogIn.await(() -> adapter.getData().size() == 2 ? adapter : null);

        // the screen skips the editor's first (debounced, 200 ms) text: let it pass before typing
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.et_input)).setText("桂花");
        LogIn.await(() -> adapter.getData().size() == 1 ? adapter : null);
        assertEquals("桂花酒坊", adapter.getData().get(0).getDpmc());
        Tap.on(Rows.holder(rows, 0).itemView);
        Tap.on(search.findViewById(R.id.top_right_btn));
        LogIn.await(() -> search.isFinishing() ? search : null);
        shadowOf(change).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("桂花酒坊", ((TextView) change.findViewById(R.id.tv_shop_name)).getText().toString());

        ((EditText) change.findViewById(R.id.et_msg)).setText("新开业的酒坊");
        View submit = change.findViewById(R.id.button_submit);
        Tap.on(LogIn.await(() -> submit.isEnabled() ? submit : null));

        List<JsonObject> applies = LogIn.await(() -> server.store().all("streetShopApplies").size() == 3
                ? server.store().all("streetShopApplies") : null);
        JsonObject added = applies.get(2);
        assertEquals("D5", Store.str(added, "dpid"));
        assertEquals("S1", Store.str(added, "lzjid"));
        assertEquals("新开业的酒坊", Store.str(added, "sqyy"));
        assertEquals("1", Store.str(added, "zt"));
        LogIn.await(() -> change.isFinishing() ? change : null);

        // the application list opens on the pending tab: only this user's pending application
        LanzhiShopAuditActivity.Companion.start(change);
        Intent listIntent = shadowOf(change).getNextStartedActivity();
        ActivityController<LanzhiShopAuditActivity> audit = Robolectric.buildActivity(LanzhiShopAuditActivity.class, listIntent).setup();
        // turned (the screen made again) and back, it still lists the application
        audit.recreate().pause().resume();
        RecyclerView pending = LogIn.await(() -> (RecyclerView) audit.get().findViewById(R.id.mRecyclerView));
        BaseQuickAdapter<ChangeMsgBean, ?> listed = (BaseQuickAdapter<ChangeMsgBean, ?>) pending.getAdapter();
        LogIn.await(() -> listed.getData().size() == 1 ? listed : null);
        assertEquals("桂花酒坊", listed.getData().get(0).getDpmc());
        assertEquals("平江路蓝知街", listed.getData().get(0).getLzjmc());
    }

    @Test
    public void theReasonIsCutAt25CharactersAndEmojiAreRefused() {
        StandInServer.start(new File(SEED));
        LogIn.as("13900000011", "Street@123");
        LanzhiStreetShopChangeActivity change = openAddShop();
        EditText reason = change.findViewById(R.id.et_msg);

        reason.setText("");
        reason.append("这家店开在街口，客流稳定，适合加入");
        reason.append("街区统一运营的活动和营销");
        assertEquals(25, reason.getText().length());
        TextView count = change.findViewById(R.id.tv_num);
        LogIn.await(() -> "25/25".contentEquals(count.getText()) ? count : null);

        reason.setText("");
        reason.append("好店\uD83D\uDE00");
        assertEquals("", reason.getText().toString());
        assertFalse(change.findViewById(R.id.button_submit).isEnabled());
    }
}
