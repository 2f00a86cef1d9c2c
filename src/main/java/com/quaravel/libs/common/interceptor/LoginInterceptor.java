/*
 * Gates ARouter navigation on login state. A logged-in user continues on every route. Otherwise
 * only "/mine/mineActivity" is redirected to "/user/LoginActivity", and the requested path is
 * passed along under "key_arouter_path". Every other route continues without a login.
 */
package com.quaravel.libs.common.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;

public class LoginInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        String path = postcard.getPath();
        if (UserInfoProvider.isLoggedIn()) {
            callback.onContinue(postcard);
        } else {
            switch (path) {

                case "/mine/mineActivity":
                    // The requested path goes with the login route, so the login screen has the
                    // target it was reached from.
                    Postcard card = ARouter.getInstance().build("/user/LoginActivity").withString("key_arouter_path", path);
                    card.navigation();
                    // The login page has already been started, so interrupting here stops the
                    // original target page from opening.
                    callback.onInterrupt(new RuntimeException("Login required"));
                    break;
                default:
                    callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {

    }
}
