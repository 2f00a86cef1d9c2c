package com.rensarix.octopus.main;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.support.ActivityStack;
import com.rensarix.octopus.R;
import com.rensarix.octopus_home.ui.fragment.BkHomeFragment;

/**
 * 太仓（BK）人员的首页：只承载 BkHomeFragment
 */
@Route(path = "/app/TcMainActivity")
public class TcMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tc_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Like MainActivity, it becomes the only screen in the stack.
        ActivityStack.getInstance().finishAllExcept(this);
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.tc_main_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tc_main_container, new BkHomeFragment())
                    .commit();
        }
    }
}
