package com.rensarix.octopus_street;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_street.activity.LanzhiStreetPullResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import standin.server.StandInServer;

/** A street's operation figures: the totals of its last 30 days, counted by the server from the daily records. */
@RunWith(RobolectricTestRunner.class)
public class StreetAnalysisJobTest {

    private static final String SEED = "../src/test/resources/seed/street-analysis.json";

    private static JsonObject day(int daysAgo, String jybs, String jyje, String yks, String lzrs) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        JsonObject d = new JsonObject();
        d.addProperty("rq", new SimpleDateFormat("yyyy/MM/dd").format(c.getTime()));
        d.addProperty("jybs", jybs);
        d.addProperty("jyje", jyje);
        d.addProperty("yks", yks);
        d.addProperty("lzrs", lzrs);
        return d;
    }

    @Test
    public void operationFiguresAreTheSumsOfTheLast30Days() {
        StandInServer server = StandInServer.start(new File(SEED));
        // two days inside the range beside the seed's day of 2020, which lies outside it
        JsonArray daily = server.store().find("streets", "lzjid", "S1").getAsJsonArray("daily");
        daily.add(day(1, "12", "345.50", "30", "7"));
        daily.add(day(29, "8", "100.25", "20", "3"));
        daily.add(day(31, "1000", "1.00", "1", "1"));
        LogIn.as("13900000011", "Street@123");

        // the route the street details screen takes from 经营数据
        ARouter.getInstance().build("/lanzhistreet/LanzhiStreetPullResultActivity")
                .withString("type_key", "1")
                .withString("lzjId", "S1")
                .navigation(RuntimeEnvironment.getApplication());
        Intent intent = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LanzhiStreetPullResultActivity figures = Robolectric.buildActivity(LanzhiStreetPullResultActivity.class, intent)
                .setup().get();

        TextView count = figures.findViewById(R.id.tb_b1_num1);
        LogIn.await(() -> "20".contentEquals(count.getText()) ? count : null);
        assertEquals("累计交易笔数", ((TextView) figures.findViewById(R.id.tb_b1_name1)).getText().toString());
        assertEquals("445.75", ((TextView) figures.findViewById(R.id.tb_b1_num2)).getText().toString());
        assertEquals("50", ((TextView) figures.findViewById(R.id.tb_b2_num3)).getText().toString());
        assertEquals("10", ((TextView) figures.findViewById(R.id.tb_b2_num4)).getText().toString());
    }
}
