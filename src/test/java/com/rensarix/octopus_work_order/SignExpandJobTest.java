package com.rensarix.octopus_work_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.view.ImageCaptureView;
import com.rensarix.octopus_work_order.ui.activity.SignExpandActivity;
import com.rensarix.octopus_work_order.ui.activity.SignExpandDetailActivity;
import com.rensarix.octopus_work_order.ui.activity.WorkSheetDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** An expansion sign-in at a new shop, its result and photo; stored by the server and shown in the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Locate.Geocoding.class)
public class SignExpandJobTest {

    /** Lays the list out and taps the row at position. */
    static void tapRow(RecyclerView list, int position) {
        Tap.on(Rows.holder(list, position).itemView);
    }

    @Test
    public void expansionWithResultAndPhotoIsStoredAndShownInTheDetail() throws Exception {
        StandInServer server = StandInServer.start(new File(SignServiceJobTest.SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");

        Intent start = SignServiceJobTest.fromHeader("拓展");
        SignExpandActivity expand = Robolectric.buildActivity(SignExpandActivity.class, start).setup().get();
        Locate.fix(31.2330, 121.4690);
        TextView place = expand.findViewById(R.id.addressText);
        LogIn.await(() -> place.getText().length() > 0 ? place : null);
        assertEquals("南京东路", place.getText().toString());
        ((EditText) expand.findViewById(R.id.nameEditor)).setText("新开面包店");
        LogIn.await(() -> expand.findViewById(R.id.confirmBtn).isEnabled() ? expand : null);
        Tap.on(expand.findViewById(R.id.confirmBtn));
        Intent detail = LogIn.await(() -> shadowOf(expand).getNextStartedActivity());
        assertEquals(SignExpandDetailActivity.class.getName(), detail.getComponent().getClassName());
        String qdid = detail.getStringExtra("qdid");
        JsonObject stored = server.store().find("signs", "qdid", qdid);
        assertEquals("200", Store.str(stored, "qdlx"));
        assertEquals("新开面包店", Store.str(stored, "sjmc"));
        assertEquals(31.237, Double.parseDouble(Store.str(stored, "wd")), 0.001);

        SignExpandDetailActivity result = Robolectric.buildActivity(SignExpandDetailActivity.class, detail).setup().get();
        tapRow(result.findViewById(R.id.recyclerViewResult), 0);
        SignServiceJobTest.takePhoto(result, Photos.plain(result, "expand.jpg"));
        assertTrue(result.findViewById(R.id.confirmBtn).isEnabled());
        Tap.on(result.findViewById(R.id.confirmBtn));
        shadowOf(Looper.getMainLooper()).idle();
        Locate.fix(31.2330, 121.4690);
        LogIn.await(() -> "01".equals(Store.str(server.store().find("signs", "qdid", qdid), "zt")) ? qdid : null);
        assertEquals("C01", Store.str(stored, "ytjg"));
        assertTrue(Store.str(stored, "tp1").length() > 0);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkSheetDetailActivity.class)
                .putExtra("qdid", qdid).putExtra("qdlx", "200");
        WorkSheetDetailActivity shown = Robolectric.buildActivity(WorkSheetDetailActivity.class, open).setup().get();
        ImageCaptureView photos = shown.findViewById(R.id.imageCapture);
        LogIn.await(() -> photos.getImageList().size() == 1 ? photos : null);
        assertNotNull(LogIn.findText(shown.getWindow().getDecorView(), "新开面包店"));
        assertNotNull(LogIn.findText(shown.getWindow().getDecorView(), "有意向"));
    }
}
