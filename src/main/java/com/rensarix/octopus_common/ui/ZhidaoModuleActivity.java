/*
 * Shows a ZhidaoFragment inside this activity's frame layout, passing true for its "title" and
 * "back" arguments, and asks the base activity for a transparent status bar.
 */
package com.rensarix.octopus_common.ui;

import android.os.Bundle;

import com.quaravel.libs.common.base.BaseActivity;
import com.rensarix.octopus_common.R;
import com.rensarix.zhidaoUi.fragment.ZhidaoFragment;

public class ZhidaoModuleActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lanzhi_zhidao;
    }

    @Override
    protected void initView() {
        ZhidaoFragment fragment = new ZhidaoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("title", true);
        bundle.putBoolean("back", true);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the fragment be added even if the activity's state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commitAllowingStateLoss();
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }
}
