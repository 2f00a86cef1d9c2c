package com.rensarix.octopus_discovery;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_discovery.ui.activity.DiscoveryEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.Store;

/** The discovery tab lists the seeded posts; a like and a delete change the feed; a post with an image reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class DiscoveryFeedJobTest {

    private static final String SEED = "../src/test/resources/seed/discovery-feed.json";

    private static MainActivity discoveryTab() {
        Intent next = LogIn.as("13900000021", "Find@1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Tap.on(main.findViewById(R.id.discoveryFragment));
        return main;
    }

    /** The row of the feed showing this text, once it is there. */
    private static View row(MainActivity main, String text) {
        RecyclerView list = main.findViewById(R.id.discoveryList);
        return await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findText(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    private static int rows(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.discoveryList)).getAdapter().getItemCount();
    }

    private static JsonObject post(StandInServer server, String fxid) {
        return server.store().find("discoveries", "fxid", fxid);
    }

    @Test
    public void feedListsTheSeededPostsAndALikeIsStored() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = discoveryTab();
        View other = row(main, "早市的豆浆铺开张了");
        row(main, "今天走访了三家面馆");
        assertEquals(2, rows(main));
        assertEquals("1", ((TextView) other.findViewById(R.id.likeText)).getText().toString());
        // only the user's own post can be deleted
        assertEquals(View.GONE, other.findViewById(R.id.tv_delete).getVisibility());

        Tap.on(other.findViewById(R.id.likeIcon));

        assertEquals("2", ((TextView) other.findViewById(R.id.likeText)).getText().toString());
        await(() -> post(server, "FX-A").getAsJsonArray("likes").size() == 2 ? true : null);
    }

    @Test
    public void deletingTheOwnPostRemovesItFromFeedAndServer() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = discoveryTab();
        View own = row(main, "今天走访了三家面馆");
        Tap.on(own.findViewById(R.id.tv_delete));
        TextView confirm = await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? findText(d.getWindow().getDecorView(), "删除") : null;
        });
        Tap.on(confirm);

        await(() -> post(server, "FX-B") == null ? true : null);
        await(() -> rows(main) == 1 ? true : null);
        assertNotNull(post(server, "FX-A"));
    }

    @Test
    public void aPostWithAnImageIsUploadedAndShowsInTheFeed() throws IOException {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = discoveryTab();
        row(main, "今天走访了三家面馆");
        Tap.on(main.findViewById(R.id.imageDiscovery));
        Intent open = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(DiscoveryEditActivity.class.getName(), open.getComponent().getClassName());
        DiscoveryEditActivity edit = Robolectric.buildActivity(DiscoveryEditActivity.class, open).setup().get();
        View submit = edit.findViewById(R.id.submitText);

        ((EditText) edit.findViewById(R.id.discoveryText)).setText("新开的水果店很热闹");
        // text alone is not enough: an image is needed too
        await(() -> submit.isEnabled() ? null : true);
        RecyclerView images = edit.findViewById(R.id.recycler_view);
        // the add tile, the only row before an image is picked
        View addTile = await(() -> images.getChildCount() > 0 ? images.getChildAt(images.getChildCount() - 1).findViewById(R.id.iv_img) : null);
        Tap.on((View) addTile.getParent());
        Intent pick = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(new MediaEntity(Photos.plain(edit, "discovery.jpg").getPath(), "image/jpeg"))));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);
        assertTrue(submit.isEnabled());
        Tap.on(submit);

        JsonObject stored = await(() -> server.store().find("discoveries", "fxnr", "新开的水果店很热闹"));
        assertEquals("31001", Store.str(stored, "zyId"));
        String url = Store.str(stored.getAsJsonArray("tplist").get(0).getAsJsonObject(), "tpurl");
        assertNotNull(server.store().find("files", "url", url));
        await(() -> edit.isFinishing() ? true : null);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
