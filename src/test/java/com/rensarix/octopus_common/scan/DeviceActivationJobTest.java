package com.rensarix.octopus_common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;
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
import com.rensarix.octopus_common.ui.ScanShanShanHsActivity;
import com.rensarix.octopus_common.ui.ShanShanBindActivity;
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

/** A scanned cloud-printer code is activated and bound to the merchant whose collect code is scanned next. */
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
        Tap.on(activate.findViewById(R.id.activeBtn));

        next = LogIn.await(() -> shadowOf(activate).getNextStartedActivity());
        assertEquals(ScanMerchantCodeActivity.class.getName(), next.getComponent().getClassName());
        ScanMerchantCodeActivity merchantCode = Robolectric.buildActivity(ScanMerchantCodeActivity.class, next).setup().get();
        shadowOf(merchantCode).clearNextStartedActivities();
        Tap.on(merchantCode.findViewById(R.id.scanBtn));
        ShadowActivity.IntentForResult scan = LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivityForResult());
        shadowOf(merchantCode).clearNextStartedActivities();
        assertEquals(ScanCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(merchantCode).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "https://service-one.example/m/SKM3201"));

        next = LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivity());
        assertEquals(ScanMerchantInfoActivity.class.getName(), next.getComponent().getClassName());
        ScanMerchantInfoActivity info = Robolectric.buildActivity(ScanMerchantInfoActivity.class, next).setup().get();
        assertNotNull(LogIn.findText(info.getWindow().getDecorView(), "商户名称:北门茶馆\n设备即将为此商户激活"));
        Tap.on(info.findViewById(R.id.sureText));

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
        Tap.on(merchantCode.findViewById(R.id.scanBtn));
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

        Tap.on(qr.findViewById(R.id.btnViewResult));

        Dialog dialog = LogIn.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && LogIn.findText(d.getWindow().getDecorView(), "设备联网失败，请检查Wi-Fi密码") != null ? d : null;
        });
        assertNotNull(LogIn.findText(dialog.getWindow().getDecorView(), "绑定失败"));
        assertTrue(!qr.isFinishing());
    }

    @Test
    public void shanShanTerminalIsBoundWithTheAnnouncedCodeAndShowsAsBoundWhenScannedAgain() {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13920000001", "Device@123");
        Activity host = host();
        String code = "https://service-one.example/r?to=merchant.example/m/SSZD3203";

        // the code names the ShanShan family ("SS"); the device is a terminal (SSZD)
        ScanCodeRouter.instance.routeScanResult(host, new Intent().putExtra("code", code));
        ScanDeviceRouterActivity router = Robolectric.buildActivity(ScanDeviceRouterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Intent next = LogIn.await(() -> shadowOf(router).getNextStartedActivity());
        assertEquals(ScanDeviceActivateActivity.class.getName(), next.getComponent().getClassName());
        ScanDeviceActivateActivity activate = Robolectric.buildActivity(ScanDeviceActivateActivity.class, next).setup().get();
        Tap.on(activate.findViewById(R.id.activeBtn));

        ScanMerchantCodeActivity merchantCode = Robolectric.buildActivity(ScanMerchantCodeActivity.class,
                LogIn.await(() -> shadowOf(activate).getNextStartedActivity())).setup().get();
        Tap.on(merchantCode.findViewById(R.id.scanBtn));
        ShadowActivity.IntentForResult scan = LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivityForResult());
        shadowOf(merchantCode).clearNextStartedActivities();
        shadowOf(merchantCode).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "https://service-one.example/m/SKM3201"));
        ScanMerchantInfoActivity info = Robolectric.buildActivity(ScanMerchantInfoActivity.class,
                LogIn.await(() -> shadowOf(merchantCode).getNextStartedActivity())).setup().get();
        Tap.on(info.findViewById(R.id.sureText));

        next = LogIn.await(() -> shadowOf(info).getNextStartedActivity());
        assertEquals(ShanShanBindActivity.class.getName(), next.getComponent().getClassName());
        ShanShanBindActivity bind = Robolectric.buildActivity(ShanShanBindActivity.class, next).setup().get();
        // the device announces the code the server issued
        JsonObject sent = LogIn.await(() -> server.store().find("ssCodes", "ssid", "SSZD3203"));
        ((EditText) bind.findViewById(R.id.edt_code)).setText(Store.str(sent, "code"));
        Tap.on(bind.findViewById(R.id.tv_bind));
        next = LogIn.await(() -> shadowOf(bind).getNextStartedActivity());
        assertEquals(ScanDeviceSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D3201", Store.str(server.store().find("devices", "sbid", "SSZD3203"), "dpid"));

        // scanned again, the bound device shows its details
        ScanCodeRouter.instance.routeScanResult(host, new Intent().putExtra("code", code));
        ScanDeviceRouterActivity again = Robolectric.buildActivity(ScanDeviceRouterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        next = LogIn.await(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(ScanShanShanHsActivity.class.getName(), next.getComponent().getClassName());
        ScanShanShanHsActivity bound = Robolectric.buildActivity(ScanShanShanHsActivity.class, next).setup().get();
        TextView number = bound.findViewById(R.id.tv_bh);
        assertTrue(number.isShown());
        assertEquals("SSZD3203", number.getText().toString());
        assertEquals("提交回收申请", ((TextView) bound.findViewById(R.id.btnSubmit)).getText().toString());
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
