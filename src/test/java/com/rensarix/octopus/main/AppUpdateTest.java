package com.rensarix.octopus.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.quaravel.libs.common.update.AppUpdateService;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Tap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.server.StandInServer;

/** A newer published version is offered on the main screen; accepting it downloads the APK in AppUpdateService. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final int NOTIFICATION_ID = 0x1000;

    /** Logs in, waits for the update dialog on the main screen, accepts it, and runs the service it starts. */
    private static void acceptUpdateOnMainScreen() {
        Intent next = LogIn.as("13900000011", "User@1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the version check waits one second after the screen is created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Dialog dialog = LogIn.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && LogIn.findText(d.getWindow().getDecorView(), "发现新版本 V1.1") != null ? d : null;
        });
        assertNotNull(LogIn.findText(dialog.getWindow().getDecorView(), "修复若干问题"));
        Tap.on(LogIn.findText(dialog.getWindow().getDecorView(), "确定"));

        // KeepService was started before, by the log-in
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (service != null && !AppUpdateService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(service);
        Robolectric.buildService(AppUpdateService.class, service).create().startCommand(0, 1);
        assertNotNull(main);
    }

    private static String notificationTitle() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(NOTIFICATION_ID);
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static File downloads() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    @Test
    public void acceptedUpdateIsDownloadedIntoTheDownloadsFolderAndOffersInstall() throws Exception {
        StandInServer server = StandInServer.start(new File("../src/test/resources/seed/main-update.json"));
        acceptUpdateOnMainScreen();

        String done = LogIn.await(() -> "应用下载完成，点击安装".equals(notificationTitle()) ? notificationTitle() : null);
        assertEquals("应用下载完成，点击安装", done);
        File apk = new File(downloads(), "ZYBB_V1.1_.apk");
        byte[] served = server.store().blob("/apk/octopus-1.1.apk");
        assertEquals(20480, served.length);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        Intent install = LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void downloadNotMatchingThePublishedMd5IsDeleted() {
        StandInServer server = StandInServer.start(new File("../src/test/resources/seed/main-update.json"));
        String md5 = "0123456789abcdef0123456789abcdef";
        server.store().all("versions").get(1).addProperty("MD5", md5);
        acceptUpdateOnMainScreen();

        String failed = LogIn.await(() -> "应用下载失败，点击重试！".equals(notificationTitle()) ? notificationTitle() : null);
        assertEquals("应用下载失败，点击重试！", failed);
        assertNotNull(server.store().blob("/apk/octopus-1.1.apk"));
        assertFalse(new File(downloads(), "ZYBB_V1.1_" + md5 + ".apk").exists());
    }
}
