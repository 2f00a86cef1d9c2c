package com.rensarix.octopus_common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.LogIn;
import com.quaravel.libs.common.json.JsonUtils;
import com.rensarix.octopus_common.bean.ScanMerchantInfo;
import com.rensarix.octopus_common.bean.ShanShanBean;
import com.rensarix.octopus_common.helper.ScanCodeRouter;
import com.rensarix.octopus_common.ui.DeviceActivationQRCodeActivity;
import com.rensarix.octopus_common.ui.ScanDeviceActivateActivity;
import com.rensarix.octopus_common.ui.ScanDeviceRouterActivity;
import com.rensarix.octopus_common.ui.ScanDeviceSuccessActivity;
import com.rensarix.octopus_common.ui.ScanMerchantCodeActivity;
import com.rensarix.octopus_common.ui.ScanMerchantInfoActivity;
import com.rensarix.scancode.ScanCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.server.StandInServer;
import standin.server.Store;

/** J21: a scanned cloud-printer code is activated and bound to the merchant whose collect code is scanned next. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationJobTest {

    private static final String SEED = "../src/test/resources/seed/common-device.json";

    @Test
    public void printerActivatedForTheScannedMerchantIsStoredAsBound() {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13920000001", "Device@123");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ScanCodeRouter.instance.routeScanResult(host, new Intent().putExtra("code", "https://service-one.example/ydyj/PR3201"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanDeviceRouterActivity.class.getName(), next.getComponent().getClassName());
        ScanDeviceRouterActivity router = Robolectric.buildActivity(ScanDeviceRouterActivity.class, next).setup().get();

        next = LogIn.await(() -> shadowOf(router).getNextStartedActivity());
        assertEquals(ScanDeviceActivateActivity.class.getName(), next.getComponent().getClassName());
        ScanDeviceActivateActivity activate = Robolectric.buildActivity(ScanDeviceActivateActivity.class, next).setup().get();
        assertNotNull(LogIn.findText(activate.getWindow().getDecorView(), "正在激活闪闪云打印机…"));
        activate.findViewById(R.id.activeBtn).performClick();

        next = LogIn.await(() -> shadowOf(activate).getNextStartedActivity());
        assertEquals(ScanMerchantCodeActivity.class.getName(), next.getComponent().getClassName());
        ScanMerchantCodeActivity merchantCode = Robolectric.buildActivity(ScanMerchantCodeActivity.class, next).setup().get();
        shadowOf(merchantCode).clearNextStartedActivities();
        merchantCode.findViewById(R.id.scanBtn).performClick();
        ShadowActivity.IntentForResult scan = LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivityForResult());
        shadowOf(merchantCode).clearNextStartedActivities();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(merchantCode).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "https://service-one.example/m/SKM3201"));

        next = LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivity());
        assertEquals(ScanMerchantInfoActivity.class.getName(), next.getComponent().getClassName());
        ScanMerchantInfoActivity info = Robolectric.buildActivity(ScanMerchantInfoActivity.class, next).setup().get();
        assertNotNull(LogIn.findText(info.getWindow().getDecorView(), "商户名称:北门茶馆\n设备即将为此商户激活"));
        info.findViewById(R.id.sureText).performClick();

        next = LogIn.await(() -> shadowOf(info).getNextStartedActivity());
        assertEquals(ScanDeviceSuccessActivity.class.getName(), next.getComponent().getClassName());
        Store store = server.store();
        JsonObject device = store.find("devices", "sbid", "PR3201");
        assertEquals("1", Store.str(device, "zt"));
        assertEquals("D3201", Store.str(device, "dpid"));
        JsonObject registration = store.find("registrations", "sbid", "PR3201");
        assertEquals("D3201", Store.str(registration, "dpid"));
        assertEquals("U3201", Store.str(registration, "userID"));
        assertEquals("32001", Store.str(registration, "zyid"));
    }

    @Test
    public void merchantThatAlreadyHasThatDeviceTypeIsRefusedWithoutRegistering() {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13920000001", "Device@123");
        server.store().find("devices", "sbid", "SSMH3202").addProperty("sblx", "PR");
        ShanShanBean printer = JsonUtils.fromJson(server.store().find("devices", "sbid", "PR3201").toString(), ShanShanBean.class);
        Activity host = host();
        ScanMerchantCodeActivity.Companion.start(host, printer, "https://service-one.example/ydyj/PR3201", "30");
        Intent start = shadowOf(host).getNextStartedActivity();
        ScanMerchantCodeActivity merchantCode = Robolectric.buildActivity(ScanMerchantCodeActivity.class, start).setup().get();
        shadowOf(merchantCode).clearNextStartedActivities();
        merchantCode.findViewById(R.id.scanBtn).performClick();
        ShadowActivity.IntentForResult scan = LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivityForResult());
        shadowOf(merchantCode).clearNextStartedActivities();
        shadowOf(merchantCode).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "https://service-one.example/m/SKM3202"));

        LogIn.await(() -> "已绑定另一台设备，请解绑已有设备后再试".equals(ShadowToast.getTextOfLatestToast()) ? Boolean.TRUE : null);
        assertNull(shadowOf(merchantCode).getNextStartedActivity());
        assertNull(server.store().find("registrations", "sbid", "PR3201"));
    }

    @Test
    public void failedDeviceLinkShowsTheBindFailureWithTheServersMessage() {
        StandInServer.start(new File(SEED));
        LogIn.as("13920000001", "Device@123");
        ScanMerchantInfo merchant = new ScanMerchantInfo("D3202", "ZT3202", "SJ3202", "南门烘焙", "PJ3202", "U3202", "ZZ3202", "13700003202");
        Intent start = new Intent(host(), DeviceActivationQRCodeActivity.class)
                .putExtra("wifi", "{\"name\":\"Shop-WiFi\",\"pass\":\"12345678\"}").putExtra("name", "闪闪魔盒").putExtra("merchant", merchant);
        DeviceActivationQRCodeActivity qr = Robolectric.buildActivity(DeviceActivationQRCodeActivity.class, start).setup().get();

        qr.findViewById(R.id.btnViewResult).performClick();

        Dialog dialog = LogIn.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && LogIn.findText(d.getWindow().getDecorView(), "设备联网失败，请检查Wi-Fi密码") != null ? d : null;
        });
        assertNotNull(LogIn.findText(dialog.getWindow().getDecorView(), "绑定失败"));
        assertTrue(!qr.isFinishing());
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
