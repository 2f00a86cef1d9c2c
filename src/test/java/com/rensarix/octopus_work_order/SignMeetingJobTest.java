package com.rensarix.octopus_work_order;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.view.ImageCaptureView;
import com.rensarix.octopus_work_order.ui.activity.SignMeetingActivity;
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

/** A meeting sign-in of a chosen type with a note and a photo; stored (the day turns to the meeting) and shown in the detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Locate.Geocoding.class)
public class SignMeetingJobTest {

    @Test
    public void meetingSignIsStoredAndShownInTheDetail() throws Exception {
        StandInServer server = StandInServer.start(new File(SignServiceJobTest.SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");

        Intent start = SignServiceJobTest.fromHeader("会议");
        SignMeetingActivity meeting = Robolectric.buildActivity(SignMeetingActivity.class, start).setup().get();
        SignExpandJobTest.tapRow(meeting.findViewById(R.id.recyclerView), 1);
        ((EditText) meeting.findViewById(R.id.extraEditor)).setText("季度培训");
        SignServiceJobTest.takePhoto(meeting, Photos.plain(meeting, "meeting.jpg"));
        assertTrue(meeting.findViewById(R.id.confirmBtn).isEnabled());
        Tap.on(meeting.findViewById(R.id.confirmBtn));
        shadowOf(Looper.getMainLooper()).idle();
        Locate.fix(31.2330, 121.4690);
        JsonObject stored = LogIn.await(() -> {
            for (JsonObject s : server.store().all("signs")) {
                if ("500".equals(Store.str(s, "qdlx"))) {
                    return s;
                }
            }
            return null;
        });
        assertEquals("培训", Store.str(stored, "rcqdlx"));
        assertEquals("季度培训", Store.str(stored, "qdnr"));
        assertTrue(Store.str(stored, "tp1").length() > 0);
        JsonObject head = server.store().find("homeStats", "zyid", "31001").getAsJsonObject("workSheetHead");
        assertEquals("H1", Store.str(head, "zt"));

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkSheetDetailActivity.class)
                .putExtra("qdid", Store.str(stored, "qdid")).putExtra("qdlx", "500");
        WorkSheetDetailActivity shown = Robolectric.buildActivity(WorkSheetDetailActivity.class, open).setup().get();
        ImageCaptureView photos = shown.findViewById(R.id.imageCapture);
        LogIn.await(() -> photos.getImageList().size() == 1 ? photos : null);
        assertNotNull(LogIn.findText(shown.getWindow().getDecorView(), "季度培训"));
    }
}
