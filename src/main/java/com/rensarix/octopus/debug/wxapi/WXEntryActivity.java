/*
 * Receives the WeChat SDK's callback intent and turns a successful login authorization into user
 * info for the rest of the app. onCreate hands the intent to the shared API object, which calls
 * back onResp. A successful auth response's code goes to requestAccessToken, whose OkHttp callback
 * chains into requestUserInfo, and the parsed WXUserInfo is posted on EventBus. A denied or
 * cancelled auth posts an IndexedValue with index 301 instead. Both requests call finish on
 * failure and on their last step, so the activity lasts only as long as the callback chain.
 */
package com.rensarix.octopus.debug.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.quaravel.lib_bean.bean.WXUserInfo;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.login.HYXThirdLoginUtil;
import com.quaravel.login.bean.AccessToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised here, before the next line reads HYXThirdLoginUtil.api; handleIntent parses
        // the launch intent and calls onReq or onResp on this handler.
        HYXThirdLoginUtil.init(this);
        HYXThirdLoginUtil.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("WXEntryActivity", "onResp:------>");
        Log.e("WXEntryActivity", "error_code:---->" + baseResp.errCode);
        int resultType = baseResp.getType();
        // Denied and cancelled answers post the same event. Any other error code matches no case,
        // so no event is posted and the activity is not finished.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                EventBus.getDefault().post(new IndexedValue<>(301, "授权失败"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                EventBus.getDefault().post(new IndexedValue<>(301, "授权失败"));
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Type 1 is the auth response, as the cast to SendAuth.Resp shows, and its code is
                // exchanged for a token. Type 2 only closes the screen, and any other type with
                // ERR_OK leaves the activity open.
                if (resultType == 1) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    requestAccessToken(code);
                } else if (resultType == 2) {
                    //自己微信处理
                    finish();
                }
                break;
        }
    }

    /**
     * Exchanges the auth code for an access token and openid with a GET whose query carries app
     * id, secret and code. The call is asynchronous, so onResp returns before the reply arrives.
     */
    private void requestAccessToken(String code) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        Request request = new Request.Builder()
                .url(url)
                .build();
        // OkHttp runs both callbacks on its own worker thread, not the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStr = response.body().string();
                Gson gson = new Gson();
                AccessToken accessToken = gson.fromJson(responseStr, AccessToken.class);

                // A reply missing either field, such as an error JSON, ends the flow without any
                // event; the second request starts only when both are present.
                if (accessToken == null || accessToken.getAccess_token() == null
                        || accessToken.getOpenid() == null) {
                    finish();
                } else {
                    requestUserInfo(accessToken.getAccess_token(), accessToken.getOpenid());
                }
            }
        });
    }

    /**
     * Fetches the profile by POSTing token and openid as form fields, with a fresh OkHttpClient as
     * requestAccessToken also uses.
     */
    private void requestUserInfo(String accessToken, String openId) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", accessToken)
                .add("openid", openId)
                .build();

        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String user = response.body().string();
                Gson gson = new Gson();
                WXUserInfo userInfo = gson.fromJson(user, WXUserInfo.class);

                // Subscribers receive this by its WXUserInfo type, unlike the failure path that
                // posts an IndexedValue; finish follows the post.
                EventBus.getDefault().post(userInfo);
                finish();
            }
        });
    }
}
