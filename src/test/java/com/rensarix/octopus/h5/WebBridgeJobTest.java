package com.rensarix.octopus.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.rensarix.octopus.testing.LogIn;
import com.rensarix.octopus.testing.Rows;
import com.rensarix.octopus_common.ui.CustomWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.server.StandInServer;

/** The H5 bridge of CustomWebViewActivity; the test plays the page, calling handlers as the page's JS would. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {

    private static final String SEED = "../src/test/resources/seed/web-bridge.json";

    private static CustomWebViewActivity openPage() {
        StandInServer.start(new File(SEED));
        LogIn.as("13930000001", "Web@12345");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class)
                .putExtra("url", "https://cdn.example/pjsvr-app-web/index.html");
        return Robolectric.buildActivity(CustomWebViewActivity.class, start).setup().get();
    }

    private static void pageCalls(CustomWebViewActivity web, String handler, String data) {
        web.getBridgeWebView().handleMessageFromPage(
                "{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"cb_1\"}");
    }

    private static Intent nextStarted() {
        return LogIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePageFillsTheScreenBelowItsTitle() {
        CustomWebViewActivity web = openPage();
        View area = web.findViewById(com.quaravel.libs.common.R.id.layout_webview);
        Rows.await(() -> area.getHeight() > 0 && web.getBridgeWebView().getParent() == area ? true : null);
    }

    @Test
    public void gotoHomeOpensTheMainScreen() {
        CustomWebViewActivity web = openPage();
        pageCalls(web, "gotoHome", "\"\"");
        assertEquals("com.rensarix.octopus.main.MainActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void jumpToANativePageRoutesTheLinkWithItsParameters() {
        CustomWebViewActivity web = openPage();
        pageCalls(web, "onJumpNativePage", "\"hyx://zybb.com/WorkOrderDetailPage?wtid=Q-17\"");
        Intent next = nextStarted();
        assertEquals("com.rensarix.octopus_mine.ui.activity.QuestionCheckDetailsActivity", next.getComponent().getClassName());
        assertEquals("Q-17", next.getStringExtra("wtid"));
    }

    @Test
    public void jumpToAWebLinkOpensItInANewWebPage() {
        CustomWebViewActivity web = openPage();
        pageCalls(web, "onJumpNativePage", "\"https://cdn.example/pjsvr-app-web/help.html\"");
        Intent next = nextStarted();
        assertEquals(CustomWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://cdn.example/pjsvr-app-web/help.html", next.getStringExtra("url"));
    }

    @Test
    public void closeWindowFinishesThePage() {
        CustomWebViewActivity web = openPage();
        pageCalls(web, "closeWindow", "\"\"");
        assertTrue(web.isFinishing());
    }

    @Test
    public void theUsersTokenGoesOnlyToTheAppsOwnPages() {
        CustomWebViewActivity own = openPage();
        assertTrue(shadowOf(own.getBridgeWebView()).getLastLoadedUrl().contains("&tk="));

        pageCalls(own, "openNewWeb", "{\"url\":\"https://www.example.org/help.html\"}");
        CustomWebViewActivity other = Robolectric.buildActivity(CustomWebViewActivity.class, nextStarted()).setup().get();
        assertEquals("https://www.example.org/help.html", shadowOf(other.getBridgeWebView()).getLastLoadedUrl());
    }
}
