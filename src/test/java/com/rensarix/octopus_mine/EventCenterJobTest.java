package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.Rows.next;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaravel.libs.common.utils.RouterUtils;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_mine.ui.activity.ApplyResultActivity;
import com.rensarix.octopus_mine.ui.activity.EventCenterListHostActivity;
import com.rensarix.octopus_mine.ui.activity.EventCenterSumitActivity;
import com.rensarix.octopus_mine.ui.activity.JigouSearchListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** An event applied for from the event center is stored, and the hyx:// link of it shows the server's state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EventCenterJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-events.json";

    private static ApplyResultActivity openLink(String url) {
        RouterUtils.handleLink(RuntimeEnvironment.getApplication(), url);
        Intent shown = next();
        assertEquals(ApplyResultActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(ApplyResultActivity.class, shown).setup().get();
    }

    private static String tip(ApplyResultActivity result) {
        TextView tip = result.findViewById(R.id.tv_tip);
        await(() -> tip.getText().length() > 0 ? true : null);
        return tip.getText().toString();
    }

    @Test
    public void anEventAppliedForIsStoredAndItsLinkShowsItInReview() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = MineTab.open("13900000061", "Event@1234");
        EventCenterListHostActivity host = MineTab.entry(main.findViewById(R.id.vp_event), EventCenterListHostActivity.class);
        assertNotNull(await(() -> findText(host.getWindow().getDecorView(), "春季促销")));

        EventCenterSumitActivity submit = MineTab.entry(host.findViewById(R.id.tv_create), EventCenterSumitActivity.class);
        ((EditText) submit.findViewById(R.id.edt_title)).setText("夏日饮品节");
        ((EditText) submit.findViewById(R.id.edt_time)).setText("2024-07-01至2024-07-31");
        ((EditText) submit.findViewById(R.id.edt_content)).setText("饮品满30减5");
        ((EditText) submit.findViewById(R.id.edt_yusuan)).setText("3000");

        Tap.on(submit.findViewById(R.id.edt_jigou));
        Intent orgIntent = next();
        assertEquals(JigouSearchListActivity.class.getName(), orgIntent.getComponent().getClassName());
        JigouSearchListActivity org = Robolectric.buildActivity(JigouSearchListActivity.class, orgIntent).setup().get();
        ((EditText) org.findViewById(R.id.edt_content)).setText("城南");
        View row = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return findText(org.findViewById(R.id.recycler_view), "城南支行");
        });
        Tap.on(Rows.item(row));
        shadowOf(submit).receiveResult(orgIntent, Activity.RESULT_OK, shadowOf(org).getResultIntent());
        assertEquals("城南支行", ((EditText) submit.findViewById(R.id.edt_jigou)).getText().toString());

        Tap.on(submit.findViewById(R.id.tv_commit));
        JsonObject stored = await(() -> server.store().find("eventApplies", "sqbt", "夏日饮品节"));
        assertEquals("TZ100", Store.str(stored, "tzjgid"));
        assertEquals("YH100", Store.str(stored, "yhzzdm"));
        assertEquals("3000", Store.str(stored, "sqys"));
        assertEquals("I", Store.str(stored, "zt"));

        ApplyResultActivity result = openLink("hyx://HYXBBPosterActivityDetailUncheckPage?sqid=" + Store.str(stored, "sqid"));
        assertEquals("活动申请已发送，请等待运营人员处理", tip(result));
    }

    @Test
    public void aRefusedApplicationShowsTheServersReason() {
        StandInServer.start(new File(SEED));
        LogIn.as("13900000061", "Event@1234");
        ApplyResultActivity result = openLink("hyx://lanzhi.com/HYXBBPosterActivityDetailUncheckPage?sqid=SQ0");
        assertEquals("预算超出上限，请调整", tip(result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_operation).getVisibility());
    }
}
