package com.rensarix.octopus_mine;

import static com.rensarix.octopus.testing.Rows.await;
import static com.rensarix.octopus.testing.Rows.next;
import static com.rensarix.octopus.testing.LogIn.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_mine.binding.ExpandInfoBinding;
import com.rensarix.octopus_mine.ui.activity.ExpandCodeActivity;
import com.rensarix.octopus_mine.ui.activity.ExpandOrganActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** The expansion organ steps submit the organ picked, and the expansion code screen shows the user's code for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ExpandCodeJobTest {

    private static final String SEED = "../src/test/resources/seed/mine-expand.json";

    /** Taps the organ row showing this name in the picker's current level. */
    private static void pick(ExpandOrganActivity organ, String name) {
        View row = await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = organ.findViewById(R.id.recyclerView);
            return list == null ? null : findText(list, name);
        });
        Tap.on(Rows.item(row));
    }

    @Test
    public void theOrganPickedIsSubmittedAndItsCodeShows() {
        StandInServer server = StandInServer.start(new File(SEED));
        MainActivity main = MineTab.open("13900000041", "Code@1234");
        // the mine tab's QR entry opens it with the user's avatar and work number
        Tap.on(main.findViewById(R.id.qrcode_layout));
        Intent codeIntent = next();
        assertEquals(ExpandCodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        assertEquals("B3301", codeIntent.getStringExtra("ygh"));
        ActivityController<ExpandCodeActivity> screen = Robolectric.buildActivity(ExpandCodeActivity.class, codeIntent).setup();
        ExpandCodeActivity code = screen.get();
        ExpandInfoBinding binding = DataBindingUtil.findBinding(code.findViewById(R.id.back));
        assertNull("no organ picked yet", binding.getViewData().getCode().getValue());

        Tap.on(code.findViewById(R.id.chooseBtn));
        Intent organIntent = next();
        assertEquals(ExpandOrganActivity.class.getName(), organIntent.getComponent().getClassName());
        ExpandOrganActivity organ = Robolectric.buildActivity(ExpandOrganActivity.class, organIntent).setup().get();
        pick(organ, "城南支行");
        pick(organ, "城南营业部");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "你选择了城南支行-城南营业部，是否确认生成拓展码？"));
        Tap.on(findText(confirm.getWindow().getDecorView(), "确定"));
        assertEquals(Activity.RESULT_OK, shadowOf(organ).getResultCode());

        shadowOf(code).receiveResult(organIntent, Activity.RESULT_OK, shadowOf(organ).getResultIntent());

        JsonObject stored = await(() -> server.store().find("expandCodes", "tzjgid", "TZ110"));
        assertEquals("33001", Store.str(stored, "zyid"));
        assertEquals("城南支行-城南营业部", Store.str(stored, "tzjgmc"));
        assertEquals("B3301", Store.str(stored, "ygh"));
        await(() -> binding.getViewData().getCode().getValue());
        assertEquals(Store.str(stored, "tzmlj"), binding.getViewData().getCode().getValue().getTzmlj());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.qrCodeImage.getVisibility());
        // leaving the screen stops its 5 s code polling (a Timer thread), which would outlive the test
        screen.pause().stop().destroy();
    }
}
