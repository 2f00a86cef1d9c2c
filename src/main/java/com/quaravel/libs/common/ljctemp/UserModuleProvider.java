package com.quaravel.libs.common.ljctemp;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户模块服务，由用户模块实现，通过ARouter获取.
 */
public interface UserModuleProvider extends IProvider {
    /**
     * 退出登录并打开登录页面.
     */
    void logout(Context context);
}
