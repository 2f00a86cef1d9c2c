/*
 * Makes the user module's logout available to other modules through an ARouter route at
 * /user/UserModuleProvider. logout delegates to SessionManager.logout, and init does nothing.
 */
package com.rensarix.octopus_user.viewmodel;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quaravel.libs.common.ljctemp.UserModuleProvider;
import com.rensarix.octopus_user.helper.SessionManager;

/**
 * 用户模块实现.
 */
@Route(path = "/user/UserModuleProvider")
public class UserModuleProviderImpl implements UserModuleProvider {
    @Override
    public void logout(Context context) {
        SessionManager.logout(context);
    }

    @Override
    public void init(Context context) {

    }
}
