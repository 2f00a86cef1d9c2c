/*
 * Forgotten-password screen that only inflates activity_forget_pwd through BaseActivity with a
 * plain BasePresenter. initView adds nothing, and onAfterCreate just defers to the base class.
 */
package com.rensarix.octopus_user.ui;

import android.view.View;

import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.base.BasePresenter;
import com.rensarix.octopus_user.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 忘记密码.
 */
public final class ForgetPwdActivity extends BaseActivity<BasePresenter> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public ForgetPwdActivity() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
    }
}
