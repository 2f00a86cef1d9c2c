package com.rensarix.octopus_work_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaravel.lib_bean.bean.TagBean;
import com.rensarix.octopus.main.MainActivity;
import com.rensarix.octopus.testing.Locate;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Photos;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.ui.SignCameraActivity;
import com.rensarix.octopus_work_order.bean.SignMerchantInfo;
import com.rensarix.octopus_work_order.ui.activity.SignServiceActivity;
import com.rensarix.octopus_work_order.ui.activity.SignServiceDetailActivity;
import com.rensarix.octopus_work_order.ui.activity.WorkSheetDetailActivity;
import com.rensarix.octopus_work_order.widget.MaintainConfirmDialog;
import com.rensarix.octopus_common.view.ImageCaptureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/**
 * A service sign-in at the nearest merchant, then the maintenance with a photo; the server stores the sign
 * with its position and photo, and the sign's detail shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp", shadows = Locate.Geocoding.class)
public class SignServiceJobTest {

    static final String SEED = "../src/test/resources/seed/work-sign.json";

    /** Logs the seed's user in, taps the work sheet tab and the header's shown entry; the screen it starts. */
    static Intent fromHeader(String entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LogIn.as("13900000031", "User@1234")).setup().get();
        Tap.on(main.findViewById(com.rensarix.octopus.R.id.workSheetFragment));
        View header = main.findViewById(R.id.workHeaderView);
        Tap.on(LogIn.await(() -> shown(header, entry)));
        return Rows.next();
    }

    private static View shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void signAtMerchantWithPhotoIsStoredAndShownInTheDetail() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");

        SignServiceActivity sign = Robolectric.buildActivity(SignServiceActivity.class, fromHeader("维护")).setup().get();
        Locate.fix(31.2330, 121.4690);
        RecyclerView merchants = sign.findViewById(R.id.recyclerView);
        SignMerchantInfo nearest = LogIn.await(() -> {
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) merchants.getAdapter();
            return a.getData().size() == 2 ? (SignMerchantInfo) a.getData().get(0) : null;
        });
        assertEquals("老街面馆", nearest.getSjmc());

        Tap.on(sign.findViewById(R.id.confirmBtn));
        Intent detail = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SignServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        String qdid = detail.getStringExtra("qdid");
        JsonObject stored = server.store().find("signs", "qdid", qdid);
        assertEquals("100", Store.str(stored, "qdlx"));
        assertEquals("D1", Store.str(stored, "dpid"));
        assertEquals(121.480, Double.parseDouble(Store.str(stored, "jd")), 0.001);
        assertEquals(31.237, Double.parseDouble(Store.str(stored, "wd")), 0.001);

        SignServiceDetailActivity service = Robolectric.buildActivity(SignServiceDetailActivity.class, detail).setup().get();
        TextView tip = service.findViewById(R.id.tvOrderCount);
        LogIn.await(() -> tip.getText().toString().contains("1个维护工单") ? tip : null);
        takePhoto(service, Photos.plain(service, "service.jpg"));
        View confirm = service.findViewById(R.id.confirmBtn);
        assertTrue(confirm.isEnabled());
        Tap.on(confirm);
        Tap.on(dialog(MaintainConfirmDialog.class).findViewById(R.id.positive));
        Locate.fix(31.2330, 121.4690);
        LogIn.await(() -> "01".equals(Store.str(server.store().find("signs", "qdid", qdid), "zt")) ? qdid : null);
        assertTrue(Store.str(stored, "tp1").length() > 0);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WorkSheetDetailActivity.class)
                .putExtra("qdid", qdid).putExtra("qdlx", "100");
        WorkSheetDetailActivity shown = Robolectric.buildActivity(WorkSheetDetailActivity.class, open).setup().get();
        ImageCaptureView photos = shown.findViewById(R.id.imageCapture);
        LogIn.await(() -> photos.getImageList().size() == 1 ? photos : null);
        assertTrue(photos.getImageList().get(0).startsWith("https://static.example/files/"));
        assertTrue(LogIn.findText(shown.getWindow().getDecorView(), "老街面馆") != null);
    }

    @Test
    public void aMerchantBeyondTheServiceDistanceIsNotSignedAt() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        Locate.grantAndPlace("上海市", "上海市", "黄浦区", "南京东路");
        LogIn.as("13900000031", "User@1234");

        SignServiceActivity sign = Robolectric.buildActivity(SignServiceActivity.class).setup().get();
        Locate.fix(31.2330, 121.4690);
        RecyclerView merchants = sign.findViewById(R.id.recyclerView);
        LogIn.await(() -> ((BaseQuickAdapter<?, ?>) merchants.getAdapter()).getData().size() == 2 ? merchants : null);
        SignExpandJobTest.tapRow(merchants, 1);
        Tap.on(sign.findViewById(R.id.confirmBtn));
        LogIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && LogIn.findText(d.getWindow().getDecorView(),
                        "当前位置距离超出维护范围,请距离店铺500米范围之内维护") != null) {
                    return d;
                }
            }
            return null;
        });
        assertTrue(server.store().all("signs").isEmpty());
    }

    @Test
    public void aRequiredSubGroupKeepsTheSendOffUntilOneOfItsOptionsIsPicked() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        server.store().list("detailVisitTypes").get(0).getAsJsonObject().getAsJsonArray("zxList").add(JsonParser.parseString(
                "{\"bm\": \"WH0103\", \"mc\": \"门头检查\", \"sxw\": \"1\", \"btsx\": \"1\", \"kjlx\": \"1\", \"zxList\": "
                        + "[{\"bm\": \"WH010301\", \"mc\": \"招牌完好\", \"sxw\": \"2\", \"btsx\": \"0\", \"kjlx\": \"2\"}]}"));
        LogIn.as("13900000031", "User@1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignServiceDetailActivity.class).putExtra("qdid", "Q1");
        SignServiceDetailActivity service = Robolectric.buildActivity(SignServiceDetailActivity.class, open).setup().get();
        RecyclerView subGroups = Rows.holder(service.findViewById(R.id.typeRecyclerView), 0).itemView.findViewById(R.id.subList);
        RecyclerView options = Rows.holder(subGroups, 0).itemView.findViewById(R.id.optionList);
        takePhoto(service, Photos.plain(service, "service.jpg"));
        View confirm = service.findViewById(R.id.confirmBtn);
        assertFalse(confirm.isEnabled());
        Tap.on(Rows.holder(options, 0).itemView);
        assertTrue(confirm.isEnabled());
    }

    @Test
    public void pickedTimesStayWithTheirRowWhenTheListIsBoundAgain() {
        StandInServer server = StandInServer.start(new File(SEED));
        server.store().list("detailVisitTypes").get(0).getAsJsonObject().getAsJsonArray("zxList").add(JsonParser.parseString(
                "{\"bm\": \"WH0104\", \"mc\": \"活动时间\", \"sxw\": \"3\", \"btsx\": \"1\", \"kjlx\": \"3\"}"));
        LogIn.as("13900000031", "User@1234");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SignServiceDetailActivity.class).putExtra("qdid", "Q1");
        SignServiceDetailActivity service = Robolectric.buildActivity(SignServiceDetailActivity.class, open).setup().get();
        RecyclerView types = service.findViewById(R.id.typeRecyclerView);
        View row = Rows.holder((RecyclerView) Rows.holder(types, 0).itemView.findViewById(R.id.otherList), 0).itemView;
        Tap.on(row.findViewById(R.id.timeStart));
        Tap.on(service.getWindow().getDecorView().findViewById(R.id.btn_ok));
        String day = ((TextView) row.findViewById(R.id.timeStart)).getText().toString();

        // the merchant's state answer binds the groups again
        types.getAdapter().notifyDataSetChanged();
        RecyclerView inputs = Rows.holder(types, 0).itemView.findViewById(R.id.otherList);
        row = Rows.holder(inputs, 0).itemView;
        assertEquals(day, ((TextView) row.findViewById(R.id.timeStart)).getText().toString());
        Tap.on(row.findViewById(R.id.timeEnd));
        Tap.on(service.getWindow().getDecorView().findViewById(R.id.btn_ok));
        assertEquals(day + "-" + day, ((TagBean) ((BaseQuickAdapter<?, ?>) inputs.getAdapter()).getData().get(0)).getNr());
    }

    /** The shown dialog of this kind. */
    static Dialog dialog(Class<? extends Dialog> kind) {
        return LogIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (kind.isInstance(d) && d.isShowing()) {
                    return d;
                }
            }
            return null;
        });
    }

    /** Taps the capture cell; the camera stand-in answers with a plain picture. */
    static void takePhoto(Activity host, File picture) {
        ImageCaptureView capture = host.findViewById(R.id.imageCapture);
        RecyclerView cells = capture.findViewById(R.id.recyclerView);
        Tap.on(Rows.holder(cells, 0).itemView.findViewById(R.id.image));
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SignCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("imagePath", picture.getAbsolutePath()));
    }
}
