package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Place;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus_mine.ui.activity.RightDistributeActivity;
import com.rensarix.octopus_mine.ui.activity.RightListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * The mine tab tells of open rights; its right entry lists them nearest first, a right is distributed to a seeded
 * merchant, and the entry then opens the right being given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Place.AnyGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RightDistributeJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-rights.json";

    private static JsonObject right(StandInServer server, String dpid) {
        return server.store().find("rights", "dpid", dpid);
    }

    private static String name(RecyclerView rows, int position) {
        return ((TextView) Rows.holder(rows, position).itemView.findViewById(R.id.nameText)).getText().toString();
    }

    @Test
    public void aRightIsDistributedToTheChosenMerchant() throws InterruptedException {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = MineTab.open("13900000031", "Right@1234");
        View tip = main.findViewById(R.id.right_tip);
        View ing = main.findViewById(R.id.right_ing);
        await(() -> tip.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, ing.getVisibility());

        Place.grant();
        // no right is being given: the entry opens the list
        RightListActivity list = MineTab.entry(main.findViewById(R.id.right_layout), RightListActivity.class);
        Place.fix(31.3001, 120.5901, "江苏省", "苏州市", "姑苏区", "示例路");

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // nearest first; the right given out already is not listed
        assertEquals("老街面馆", name(rows, 0));
        assertEquals("河边茶铺", name(rows, 1));
        assertNull(findText(rows, "已派完的店"));

        RightDistributeActivity screen = MineTab.entry(Rows.holder(rows, 1).itemView.findViewById(R.id.distributeText),
                RightDistributeActivity.class);
        assertEquals("D502", screen.getIntent().getStringExtra("dpid"));
        JsonObject given = right(server, "D502");
        assertEquals("1", Store.str(given, "zt"));
        assertEquals("32001", Store.str(given, "zyid"));
        assertEquals("0", Store.str(right(server, "D501"), "zt"));
        // the code on screen is whole and reads as the right's link with the giver and the task
        View qr = screen.findViewById(R.id.imageQrCode);
        assertEquals("https://rights.example/get?zyid=32001&ywryid=YW32001&dpid=D502&pcid=P1",
                await(() -> qr.getWidth() > 0 ? Photos.qrShown(qr) : null));

        // the mine tab now shows the right being given, and its entry opens it
        await(() -> ing.getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, tip.getVisibility());
        // the entry takes one tap a second (ViewEvents' throttle)
        Thread.sleep(1000);
        RightDistributeActivity again = MineTab.entry(main.findViewById(R.id.right_layout), RightDistributeActivity.class);
        assertEquals("D502", again.getIntent().getStringExtra("dpid"));
    }
}
