package com.rensarix.octopus_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_home.bean.MemorandunInfo;
import com.rensarix.octopus_home.ui.activity.MemorandumListActivity;
import com.rensarix.octopus_home.ui.activity.MemorandumMainActivity;
import com.rensarix.octopus_home.ui.activity.MerchantAndStallDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.Store;
import standin.server.StandInServer;

/** A memo set from a merchant's detail is stored with its calendar reminder and then listed; one is ticked and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MemorandumTest {

    private static final String SEED = "../src/test/resources/seed/home-memo.json";

    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView && v.getVisibility() == View.VISIBLE) {
            out.add((WheelView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void aMemoSetOnAMerchantIsStoredRemindedAndListed() {
        StandInServer server = StandInServer.start(new File(SEED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(java.util.Arrays.asList("_id"));
        calendars.setResults(new Object[][]{{7}});
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        resolver.setCursor(Uri.parse("content://com.android.calendar/calendars"), calendars);

        MerchantAndStallDetailActivity detail = MerchantDetailTest.openDetail("SJ1", "Z1");
        TextView title = detail.findViewById(R.id.titleText);
        LogIn.await(() -> "老街面馆".contentEquals(title.getText()) ? title : null);
        pause(300);
        Tap.on(detail.findViewById(R.id.to_memorandum));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(MemorandumMainActivity.class.getName(), open.getComponent().getClassName());
        MemorandumMainActivity memo = Robolectric.buildActivity(MemorandumMainActivity.class, open).setup().get();

        ((EditText) memo.findViewById(R.id.content_et)).setText("带宣传物料给老板");
        Tap.on(memo.findViewById(R.id.time_tv));
        List<WheelView> found = new ArrayList<>();
        wheels(memo.getWindow().getDecorView(), found);
        // year, month, day, hour, minute: a year ahead is in the future whatever the clock says
        found.get(0).setCurrentItem(1);
        Tap.on(memo.getWindow().getDecorView().findViewById(R.id.btn_ok));
        TextView time = memo.findViewById(R.id.time_tv);
        assertTrue(time.getText().length() > 0);
        View set = memo.findViewById(R.id.btnSet);
        LogIn.await(() -> set.isEnabled() ? set : null);
        Tap.on(set);

        JsonObject saved = LogIn.await(() -> server.store().find("memos", "txnr", "带宣传物料给老板"));
        assertEquals("D1", Store.str(saved, "dpid"));
        assertEquals("老街面馆", Store.str(saved, "dpmc"));
        assertEquals(time.getText() + ":00", Store.str(saved, "txsj"));
        // the reminder goes into the calendar once the server has answered
        ContentValues event = LogIn.await(() -> {
            for (ShadowContentResolver.InsertStatement s : resolver.getInsertStatements()) {
                if (s.getUri().toString().startsWith("content://com.android.calendar/events")) {
                    return s.getContentValues();
                }
            }
            return null;
        });
        assertEquals("带宣传物料给老板", event.getAsString("description"));
        assertEquals(Store.str(saved, "sbtxid"), event.getAsString("exrule"));

        MemorandumListActivity list = Robolectric.buildActivity(MemorandumListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc);
        List<String> texts = LogIn.await(() -> {
            List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
            if (data.size() < 2) {
                return null;
            }
            List<String> t = new ArrayList<>();
            for (Object d : data) {
                t.add(((MemorandunInfo.MemorandunBean) d).getTxnr());
            }
            return t;
        });
        assertEquals(2, texts.size());
        assertTrue(texts.contains("回访咖啡店老板"));
        assertTrue(texts.contains("带宣传物料给老板"));

        // managing the list: the old memo's tick box, then delete
        Tap.on(list.findViewById(R.id.btn_right));
        int old = texts.indexOf("回访咖啡店老板");
        Tap.on(Rows.holder(rows, old).itemView.findViewById(R.id.check_layout));
        Tap.on(list.findViewById(R.id.btn_delete));
        Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        LogIn.await(() -> server.store().find("memos", "txnr", "回访咖啡店老板") == null ? Boolean.TRUE : null);
        assertEquals(1, server.store().list("memos").size());
    }
}
