package com.rensarix.octopus.debug.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.quaravel.lib_bean.bean.WXUserInfo;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.rensarix.octopus.testing.LogIn;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.StandInServer;

/**
 * The WeChat app answers the sign-in request by starting WXEntryActivity with its auth response; the
 * code is exchanged for a token and the user's WeChat profile (the sign-in service is the stand-in server).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {

    private static final String SEED = "../src/test/resources/seed/web-bridge.json";

    private final AtomicReference<WXUserInfo> profile = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    @Subscribe
    public void onProfile(WXUserInfo info) {
        profile.set(info);
    }

    @Subscribe
    public void onFailure(IndexedValue<String> event) {
        if (event.index == 301) {
            failure.set(event.value);
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** The intent the WeChat app sends back to the app's entry activity (WeChat SDK 6.8 message format). */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = "com.tencent.mm";
        int sdkVersion = 638058496;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdkVersion, pkg));
    }

    @Test
    public void grantedAuthFetchesTheWeChatProfile() {
        StandInServer server = StandInServer.start(new File(SEED));
        EventBus.getDefault().register(this);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "WXCODE-3301";
        resp.state = "none";

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();

        WXUserInfo info = LogIn.await(profile::get);
        assertEquals("o-3301", info.openid);
        assertEquals("小郑", info.nickname);
        assertEquals("u-3301", info.unionid);
        assertNotNull(server.store().find("wechatTokens", "openid", "o-3301"));
        LogIn.await(() -> entry.isFinishing() ? Boolean.TRUE : null);
    }

    @Test
    public void cancelledAuthReportsFailureAndCloses() {
        StandInServer.start(new File(SEED));
        EventBus.getDefault().register(this);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();

        assertEquals("授权失败", failure.get());
        assertTrue(entry.isFinishing());
    }
}
