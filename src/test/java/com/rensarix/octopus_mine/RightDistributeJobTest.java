package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Place;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_mine.ui.activity.RightDistributeActivity;
import com.rensarix.octopus_mine.ui.activity.RightListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** J25: the right list shows the open rights nearest first, and a right is distributed to a seeded merchant. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Place.AnyGeocoder.class)
public class RightDistributeJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-rights.json";

    private static JsonObject right(StandInServer server, String dpid) {
        return server.store().find("rights", "dpid", dpid);
    }

    @Test
    public void aRightIsDistributedToTheChosenMerchant() {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13900000031", "Right@1234");
        Place.grant();
        // the mine tab's right entry opens this list while no right is being given
        RightListActivity list = Robolectric.buildActivity(RightListActivity.class).setup().get();
        Place.fix(31.3001, 120.5901, "江苏省", "苏州市", "姑苏区", "示例路");

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getChildCount() >= 2 ? true : null);
        // nearest first; the right given out already is not listed
        assertEquals("老街面馆", ((TextView) rows.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
        assertEquals("河边茶铺", ((TextView) rows.getChildAt(1).findViewById(R.id.nameText)).getText().toString());
        assertNull(findText(rows, "已派完的店"));

        rows.getChildAt(1).findViewById(R.id.distributeText).performClick();

        Intent shown = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(RightDistributeActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("D502", shown.getStringExtra("dpid"));
        JsonObject given = right(server, "D502");
        assertEquals("1", Store.str(given, "zt"));
        assertEquals("32001", Store.str(given, "zyid"));
        assertEquals("0", Store.str(right(server, "D501"), "zt"));

        RightDistributeActivity screen = Robolectric.buildActivity(RightDistributeActivity.class, shown).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imageQrCode).getVisibility());
    }
}
