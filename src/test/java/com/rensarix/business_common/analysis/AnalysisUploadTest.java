package com.rensarix.business_common.analysis;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus_common.ui.CustomWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.server.StandInServer;
import standin.server.Store;

/** Analytics: an event a web page records is written to the user's log and the log upload reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisUploadTest {

    private static final String SEED = "../src/test/resources/seed/web-bridge.json";

    @Test
    public void eventRecordedByAPageIsUploadedInTheLogArchive() throws Exception {
        StandInServer server = StandInServer.start(new File(SEED));
        LogIn.as("13930000001", "Web@12345");
        File logDir = new File(LogFileNamer.getBasePath() + "/" + UserInfoProvider.getZyid());
        // the log-in's own record and log upload (LoginActivity) pack and delete the day's log on other threads
        awaitSettled(logDir);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class)
                .putExtra("url", "https://cdn.example/pjsvr-app-web/index.html");
        CustomWebViewActivity web = Robolectric.buildActivity(CustomWebViewActivity.class, start).setup().get();

        web.getBridgeWebView().handleMessageFromPage(
                "{\"handlerName\":\"recordDataReport\",\"data\":\"{\\\"module\\\":\\\"003\\\",\\\"action\\\":\\\"0007\\\"}\",\"callbackId\":\"cb_1\"}");
        LogIn.await(() -> contains(logDir, "LZE0030007") ? Boolean.TRUE : null);

        AnalysisReporter.upload();

        LogIn.await(() -> {
            for (JsonObject f : server.store().all("logFiles")) {
                if (zipHolds(server.store().blob(Store.str(f, "path")), "LZE0030007")) {
                    return Boolean.TRUE;
                }
            }
            return null;
        });
        assertTrue(server.store().find("logFiles", "zyid", "33001") != null);
    }

    /** Until the folder holds no archive and has not changed for half a second. */
    private static void awaitSettled(File dir) {
        String[] last = {""};
        long[] since = {System.currentTimeMillis()};
        LogIn.await(() -> {
            StringBuilder state = new StringBuilder();
            File[] files = dir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                state.append(f.getName()).append(':').append(f.length()).append(' ');
            }
            if (state.indexOf(".zip") >= 0 || !state.toString().equals(last[0])) {
                last[0] = state.toString();
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 500 ? Boolean.TRUE : null;
        });
    }

    private static boolean contains(File dir, String text) {
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        for (File f : files) {
            try {
                if (f.getName().endsWith(".txt") && new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(text)) {
                    return true;
                }
            } catch (Exception ignored) {
                // being written
            }
        }
        return false;
    }

    private static boolean zipHolds(byte[] zip, String text) {
        if (zip == null) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            // not a zip
        }
        return false;
    }
}
