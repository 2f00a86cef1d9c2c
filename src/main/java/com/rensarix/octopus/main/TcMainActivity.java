package com.rensarix.octopus.main;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rensarix.octopus.R;

/**
 * 太仓（BK）人员的主页：首页（BkHomeFragment）、工单、我的三个页签，其余同 MainActivity
 */
@Route(path = "/app/TcMainActivity")
public class TcMainActivity extends MainActivity {

    @Override
    protected int tabMenu() {
        return R.menu.main_home_tc;
    }

    @Override
    protected int tabGraph() {
        return R.navigation.main_home_tc;
    }
}
