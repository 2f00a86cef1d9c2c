/*
 * Hosts the activity-center list. After setting the title, it shows an EventCenterListFragment in
 * the shared content frame through showFragment. showFragment tracks the visible fragment and
 * swaps by hide and show rather than replace.
 */
package com.rensarix.octopus_mine.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quaravel.libs.common.base.BaseActivity;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.ui.fragment.EventCenterListFragment;

/**
 * 活动中心 - 列表入口页
 */
public class EventCenterListHostActivity extends BaseActivity {

    private FragmentTransaction fragmentTransaction;

    private Fragment currentFragment;

    private FragmentManager fragmentManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_module_event_center_list;
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.event_center_list_title);
        showFragment(new EventCenterListFragment());
    }

    public void showFragment(Fragment fragment) {
        // Fragments are compared by simple class name, so asking for another instance of the
        // current type does nothing.
        if (currentFragment != null && fragment.getClass().getSimpleName().equals(currentFragment.getClass().getSimpleName())) {
            return;
        }
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        String tag = fragment.getClass().getSimpleName();
        // The class name doubles as the tag, so a fragment is added only once; later requests only
        // change visibility.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentTransaction.add(com.quaravel.libs.common.R.id.content_frame, fragment, tag);
        }
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment)
            ;
        }
        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing. The
        // cost is that the change may be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }
}
