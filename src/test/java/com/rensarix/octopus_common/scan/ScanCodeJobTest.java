package com.rensarix.octopus_common.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rensarix.mediapicker.entity.MediaEntity;
import com.rensarix.mediapicker.picker.MediaPickerActivity;
import com.rensarix.octopus.R;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus.testing.Tap;
import com.rensarix.octopus_common.helper.ScanCodeRouter;
import com.rensarix.octopus_common.ui.CustomWebViewActivity;
import com.rensarix.octopus_common.ui.ScanCodeCollectResultActivity;
import com.rensarix.octopus_common.ui.ScanCodeExpandResultActivity;
import com.rensarix.octopus_common.ui.ScanCodeRightResultActivity;
import com.rensarix.octopus_common.ui.ScanCodeTextResultActivity;
import com.rensarix.octopus_common.ui.ScanDeviceRouterActivity;
import com.rensarix.octopus_common.viewmodel.ScanCodeCollectViewModel;
import com.rensarix.scancode.ScanCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/** A scanned code (from the camera, or from an album picture read by ZXing) is dispatched by its content. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeJobTest {

    private static final String SEED = "../src/test/resources/seed/common-scan.json";

    @Test
    public void qrPictureFromTheAlbumOpensTheMerchantOfItsCollectCode() throws Exception {
        StandInServer.start(new File(SEED));
        LogIn.as("13910000001", "Scan@1234");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((AudioManager) host.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);

        ScanCodeRouter.instance.startScan(host, 7);
        ShadowActivity.IntentForResult scanStart = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), scanStart.intent.getComponent().getClassName());
        ScanCodeActivity scan = Robolectric.buildActivity(ScanCodeActivity.class, scanStart.intent).setup().get();

        Tap.on(scan.findViewById(R.id.albumText));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picture = qrPicture("https://service-one.example/m/SKM3101");
        Intent picked = new Intent().putExtra(MediaPickerActivity.EXTRA_RESULT,
                new ArrayList<>(Collections.singletonList(new MediaEntity(picture.getPath(), "image/png"))));
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        ScanCodeRouter.instance.routeScanResult(host, shadowOf(scan).getResultIntent());

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ScanCodeCollectResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://service-one.example/m/SKM3101", next.getStringExtra("colletCode"));
        ScanCodeCollectResultActivity result = Robolectric.buildActivity(ScanCodeCollectResultActivity.class, next).setup().get();
        LogIn.await(() -> LogIn.findText(result.getWindow().getDecorView(), "东街鲜果铺"));
        assertFalse(result.findViewById(R.id.reLoad).isShown());

        // the user maintains the shop: its entry opens the shop
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Tap.on(result.findViewById(R.id.merchantLayout));
        Intent shop = Rows.next();
        assertTrue(shop.getComponent().getClassName().endsWith("MerchantAndStallDetailActivity"));
        assertEquals("D3101", shop.getStringExtra("dpid"));
    }

    @Test
    public void anUnknownCollectCodeShowsTheErrorViewAlone() {
        StandInServer.start(new File(SEED));
        LogIn.as("13910000001", "Scan@1234");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScanCodeCollectResultActivity.class)
                .putExtra("colletCode", "https://service-one.example/m/SKM0000");
        ScanCodeCollectResultActivity result = Robolectric.buildActivity(ScanCodeCollectResultActivity.class, start).setup().get();
        // the server refuses the code: the screen's answer is empty
        boolean[] answered = {false};
        new ViewModelProvider(result).get(ScanCodeCollectViewModel.class).getCollectInfo().observeForever(v -> answered[0] = true);
        LogIn.await(() -> answered[0] ? true : null);
        assertTrue(result.findViewById(R.id.reLoad).isShown());
        assertFalse(result.findViewById(R.id.merchantLayout).isShown());
        assertFalse(result.findViewById(R.id.unValidLayout).isShown());
    }

    @Test
    public void eachKindOfCodeOpensItsScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent i;

        i = route(host, "https://service-one.example/shanshanModule/activateAIO?ewmid=E1&appid=40", ScanDeviceRouterActivity.class);
        assertEquals("SY", i.getStringExtra("sblx"));
        i = route(host, "https://service-one.example/r?to=merchant.example/m/SS1", ScanDeviceRouterActivity.class);
        assertEquals("SS", i.getStringExtra("sblx"));
        i = route(host, "https://service-one.example/ydyj/PR1", ScanDeviceRouterActivity.class);
        assertEquals("PR", i.getStringExtra("sblx"));
        assertEquals("https://service-one.example/ydyj/PR1", i.getStringExtra("code"));

        i = route(host, "https://service-one.example/m/act?buscene=1&tzmid=T1&pcid=P1", ScanCodeExpandResultActivity.class);
        assertEquals("T1", i.getStringExtra("expandCode"));
        route(host, "https://service-one.example/m/right?pcid=P1", ScanCodeRightResultActivity.class);
        i = route(host, "https://service-one.example/m/SKM1", ScanCodeCollectResultActivity.class);
        assertEquals("https://service-one.example/m/SKM1", i.getStringExtra("colletCode"));

        i = route(host, "https://service-one.example/notice/1", CustomWebViewActivity.class);
        assertEquals("https://service-one.example/notice/1", i.getStringExtra("url"));
        i = route(host, "https://service-one.example/d/1", CustomWebViewActivity.class);
        assertEquals("file:///android_asset/netError/warn.html", i.getStringExtra("url"));
        i = route(host, "https://elsewhere.example/m/SKM1", CustomWebViewActivity.class);
        assertEquals("file:///android_asset/netError/warn.html", i.getStringExtra("url"));

        i = route(host, "货号 A-17", ScanCodeTextResultActivity.class);
        assertEquals("货号 A-17", i.getStringExtra("result"));
    }

    @Test
    public void redPacketCodeGoesToThePackageCodeRouteWithTheCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeRouter.instance.routeScanResult(host, new Intent().putExtra("code", "https://service-one.example/yx/RP1"));
        Intent next = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.rensarix.octopus_mine.ui.activity.PackageCodeRouterActivity", next.getComponent().getClassName());
        assertEquals("https://service-one.example/yx/RP1", next.getStringExtra("code"));
    }

    @Test
    public void emptyResultOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanCodeRouter.instance.routeScanResult(host, new Intent());
        ScanCodeRouter.instance.routeScanResult(host, null);
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    private static Intent route(Activity host, String code, Class<?> screen) {
        ScanCodeRouter.instance.routeScanResult(host, new Intent().putExtra("code", code));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(code + " opened nothing", next);
        assertEquals(code, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File f = File.createTempFile("scan-qr", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }
}
