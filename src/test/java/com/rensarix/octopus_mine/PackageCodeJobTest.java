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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.Place;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_mine.ui.activity.PackageCodeActiveActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeAddressActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeDetailActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeListActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeNameActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeResultActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeRouterActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeSearchActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeServiceActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * A scanned red-packet code waiting for activation is named, placed and activated, then routes to its detail; the
 * mine tab's list shows it, with its activation date, and its search finds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Place.AnyGeocoder.class)
public class PackageCodeJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-packagecode.json";

    /** The screen the route for a scanned code opens after its query. */
    private static Intent scan(String code) {
        ARouter.getInstance().build("/mine/PackageCodeRouterActivity").withString("code", code)
                .navigation(RuntimeEnvironment.getApplication());
        Intent router = next();
        assertEquals(PackageCodeRouterActivity.class.getName(), router.getComponent().getClassName());
        Robolectric.buildActivity(PackageCodeRouterActivity.class, router).setup();
        return next();
    }

    @Test
    public void aScannedCodeIsActivatedThenShowsAsUsed() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = MineTab.open("13900000051", "Code@5678");
        Place.grant();

        Intent activeIntent = scan("HB001");
        assertEquals(PackageCodeActiveActivity.class.getName(), activeIntent.getComponent().getClassName());
        PackageCodeActiveActivity active = Robolectric.buildActivity(PackageCodeActiveActivity.class, activeIntent).setup().get();
        TextView activeBtn = active.findViewById(R.id.activeBtn);

        Tap.on(active.findViewById(R.id.nameText));
        Intent nameIntent = next();
        assertEquals(PackageCodeNameActivity.class.getName(), nameIntent.getComponent().getClassName());
        PackageCodeNameActivity name = Robolectric.buildActivity(PackageCodeNameActivity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.nameEditor)).setText("老街面馆红包码");
        await(() -> name.findViewById(R.id.confirmBtn).isEnabled() ? true : null);
        Tap.on(name.findViewById(R.id.confirmBtn));
        await(() -> name.isFinishing() ? true : null);
        shadowOf(active).receiveResult(nameIntent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        // a name alone does not allow activation
        assertEquals(false, activeBtn.isEnabled());

        Tap.on(active.findViewById(R.id.addressText));
        Intent placeIntent = next();
        assertEquals(PackageCodeAddressActivity.class.getName(), placeIntent.getComponent().getClassName());
        PackageCodeAddressActivity place = Robolectric.buildActivity(PackageCodeAddressActivity.class, placeIntent).setup().get();
        Tap.on(place.findViewById(R.id.locationSelect));
        Place.fix(31.3001, 120.5901, "江苏省", "苏州市", "姑苏区", "示例路");
        Tap.on(place.findViewById(R.id.saveBtn));
        await(() -> place.isFinishing() ? true : null);
        shadowOf(active).receiveResult(placeIntent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        assertEquals("江苏省苏州市姑苏区示例路", ((TextView) active.findViewById(R.id.addressText)).getText().toString());

        assertEquals(true, activeBtn.isEnabled());
        Tap.on(activeBtn);
        Intent success = next();
        assertEquals(PackageCodeSuccessActivity.class.getName(), success.getComponent().getClassName());
        JsonObject code = server.store().find("packageCodes", "hbmId", "HB001");
        assertEquals("Y", Store.str(code, "zt"));
        assertEquals("老街面馆红包码", Store.str(code, "hbmName"));
        assertEquals("34001", Store.str(code, "zyid"));

        // scanned again it is in use: its detail opens
        Intent detail = scan("HB001");
        assertEquals(PackageCodeDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the mine tab's list shows it where the user is; its detail tells the day it was activated
        PackageCodeListActivity list = MineTab.entry(main.findViewById(R.id.redPackage), PackageCodeListActivity.class);
        Place.fix(31.3001, 120.5901, "江苏省", "苏州市", "姑苏区", "示例路");
        View row = await(() -> findText(list.findViewById(R.id.recyclerView), "老街面馆红包码"));
        PackageCodeDetailActivity shown = MineTab.entry(Rows.item(row), PackageCodeDetailActivity.class);
        TextView date = shown.findViewById(R.id.activeText);
        await(() -> "老街面馆红包码".contentEquals(((TextView) shown.findViewById(R.id.nameText)).getText()) ? true : null);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date()), date.getText().toString());

        // its service record takes photos: the picture grid opens on its camera tile
        PackageCodeServiceActivity service = MineTab.entry(shown.findViewById(R.id.serviceBtn), PackageCodeServiceActivity.class);
        RecyclerView grid = service.findViewById(R.id.imageCapture).findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());

        // the list opens the search with the place it located
        PackageCodeSearchActivity search = MineTab.entry(list.findViewById(R.id.searchText), PackageCodeSearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEditor)).setText("老街");
        assertNotNull(await(() -> findText(search.findViewById(R.id.recyclerView), "老街面馆红包码")));
    }

    @Test
    public void aVoidCodeRoutesToItsResult() {
        StandInServer.start(new File(SEED));
        LogIn.as("13900000051", "Code@5678");
        Intent result = scan("HB003");
        assertEquals(PackageCodeResultActivity.class.getName(), result.getComponent().getClassName());
    }
}
