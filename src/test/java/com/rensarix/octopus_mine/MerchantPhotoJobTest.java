package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.Rows.next;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_mine.ui.activity.MerchantActivity;
import com.rensarix.octopus_mine.ui.activity.MerchantPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import standin.server.StandInServer;
import standin.server.Store;

/** The application records list the user's seeded merchants; a shop photo uploaded for one is stored in review. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MerchantPhotoJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-merchants.json";

    private static MerchantActivity records() {
        MainActivity main = MineTab.open("13900000091", "Shop@1234");
        return MineTab.entry(main.findViewById(R.id.photoAddText), MerchantActivity.class);
    }

    private static MerchantPhotoActivity openPhoto(MerchantActivity records, String name) {
        View row = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return findText(records.getWindow().getDecorView(), name);
        });
        return MineTab.entry(Rows.item(row), MerchantPhotoActivity.class);
    }

    @Test
    public void recordsListTheSeedsMerchantsAndAPhotoUploadIsStored() throws IOException {
        StandInServer server = StandInServer.start(new File(SEED));
        MerchantActivity records = records();
        assertNotNull(await(() -> findText(records.getWindow().getDecorView(), "河边茶铺")));
        assertNull(findText(records.getWindow().getDecorView(), "别人的店"));

        MerchantPhotoActivity photo = openPhoto(records, "老街面馆");
        Tap.on(photo.findViewById(R.id.noLayout));
        Intent pick = next();
        assertEquals(MediaPickerActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(new MediaEntity(Photos.plain(photo, "shop.jpg").getPath(), "image/jpeg")))));
        Tap.on(photo.findViewById(R.id.confirmBtn));

        JsonObject stored = await(() -> server.store().find("merchantPhotos", "dpid", "D701"));
        assertEquals("1", Store.str(stored, "sqzt"));
        assertEquals("蒋门店", Store.str(stored, "ywrymc"));
        assertNotNull(server.store().find("files", "fjid", Store.str(stored, "zpid")));
        await(() -> photo.isFinishing() ? true : null);
    }

    @Test
    public void aPhotoInReviewShowsTheTipAndBlocksAnother() {
        StandInServer.start(new File(SEED));
        MerchantPhotoActivity photo = openPhoto(records(), "河边茶铺");
        TextView tip = photo.findViewById(R.id.tipText);
        await(() -> tip.getText().length() > 0 ? true : null);
        assertEquals("门头照审核中", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        Tap.on(photo.findViewById(R.id.noLayout));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
