/*
 * Hosts the main screen: a bottom navigation bar bound to a Navigation graph, a right-side drawer,
 * and a zhidao entry view with a pending-count tip. initView picks one menu and graph pair, from
 * the tabMenu hook or the admin and street flags, wires the navigation listeners and badges, and
 * starts the notifier and memorandum reminder; onAfterCreate then starts the view model and
 * follows any stored link. Sticky EventBus events keyed by IndexedValue.index toggle tab badges,
 * refresh the tip, upload push ids or open links. A partial wake lock is taken on each pause and
 * dropped on resume and destroy.
 */
package com.rensarix.octopus.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.base.app.BaseCleanApplication;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.support.ActivityStack;
import com.quaravel.libs.common.support.StoragePaths;
import com.quaravel.libs.common.utils.KeyboardUtils;
import com.quaravel.libs.common.utils.MmkvStore;
import com.quaravel.libs.common.utils.RouterUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.quaravel.libs.common.utils.UiUtils;
import com.quaravel.libs.common.utils.ValidateUtils;
import com.quaravel.libs.kotlin.callback.ViewCallback;
import com.quaravel.libs.kotlin.interfaces.DrawerManager;
import com.quaravel.push.ShanxunPush;
import com.rensarix.analytics.HyxAnalytics;
import com.rensarix.lib_widget.dialog.ConfirmDialog;
import com.rensarix.octopus.R;
import com.rensarix.octopus_common.resver.DialogManager;
import com.rensarix.octopus_common.helper.ZhiDaoNotifier;
import com.rensarix.octopus_common.ui.ZhidaoModuleActivity;
import com.rensarix.octopus_home.bean.MemorandunInfo;
import com.rensarix.octopus_mine.ui.fragment.MineFragment;
import com.rensarix.octopus_user.presenter.PushIdUploader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/MainActivity")
public class MainActivity extends BaseActivity implements ViewCallback, DrawerManager {
    private static final String TAG = MainActivity.class.getSimpleName();
    private MainViewModel viewModel;
    private NavController navController;
    private NavHostFragment navHostFragment;
    private BottomNavigationView bottomNav;
    private DrawerLayout drawerLayout;
    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press always shows it.
     */
    private long lastBackPressTime = 0;
    /**
     * Held from onPause until the next onResume or onDestroy; null when none is held.
     */
    private PowerManager.WakeLock wakeLock;
    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver connectivityReceiver;
    private FragmentActivity mainActivity;
    private View viewPager;
    private View zhidaoLayout;
    private TextView zhidaoTip;

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_octopus;
    }

    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view model must exist before super.onCreate, whose onAfterCreate uses it.
        initViewModel();
        super.onCreate(savedInstanceState);
        mainActivity = MainActivity.this;
        BaseCleanApplication.updateDebugFlag(true);
        getSwipeBackLayout().setEnableGesture(false);
        // Closes every other activity in ActivityStack, so this screen is left as the only one.
        ActivityStack.getInstance().finishAllExcept(this);
        // With the notify extra, the screen forwards to the welcome route and closes at once.
        if (getIntent().getBooleanExtra("notify", false)) {
            RouterUtils.navigate("/app/WelcomeActivity");
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, as the pending count may change while another screen is in
        // front.
        updateZhidaoTip();
        UiUtils.hideKeyboard(this);

        String zyId = UserInfoProvider.getZyid();
        // Uploads push ids only for a user with a zyId while the application reports its init as
        // not done; event 10 in onUnReadMessage uploads them too.
        if (!TextUtils.isEmpty(zyId) && !BaseCleanApplication.getInstance().isInitDone()) {
            PushIdUploader.uploadPushIds(lifecycleOwner, zyId);
        }

        // Logged and sent as the text true or false.
        String notification = String.valueOf(NotificationManagerCompat.from(this).areNotificationsEnabled());
        LogUtil.debug(TAG, "Notification enabled state: " + notification);
        HyxAnalytics.onEvent("NotificationEnabled", notification);
        //记录极光与个推的绑定信息
        LogUtil.debug(TAG, ValidateUtils.formatMessage("JPush connected: {0}, getui connected: {1}",
                BaseCleanApplication.getInstance().isLoggedIn(), BaseCleanApplication.getInstance().isPaused()).toString());
        releaseWakeLock();
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.vp_zhidao);
        zhidaoLayout = findViewById(R.id.zhidao_layout);
        zhidaoTip = findViewById(R.id.zhidao_tip);
        // Pads viewPager below the status bar, which isTransparentStatusBar makes transparent.
        com.gyf.immersionbar.ImmersionBar.setTitleBar(this, new View[]{viewPager});
        drawerLayout = findViewById(R.id.drawer_layout);
        // Locked closed: swipes never open it, and only openDrawer or onCancel open it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                KeyboardUtils.hideKeyboard(mainActivity);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        bottomNav = findViewById(R.id.bottom_nav_view);
        // A null tint list keeps each icon's own colours instead of tinting them by selection
        // state.
        bottomNav.setItemIconTintList(null);

        ColorStateList csl = getResources().getColorStateList(R.color.bnav_setting_btn_text_selector);
        bottomNav.setItemTextColor(csl);
        navController = Navigation.findNavController(this, R.id.main_host_fragment);
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_host_fragment);
        // Registered before setGraph below, since a graph is inflated against the navigators
        // already in the provider.
        KeepStateFragmentNavigator navigator =
                new KeepStateFragmentNavigator(this, navHostFragment.getChildFragmentManager(), R.id.main_host_fragment);
        navController.getNavigatorProvider().addNavigator(navigator);

        // Each menu is paired with a graph. Menu item ids must match destination ids for
        // setupWithNavController to link them. A subclass may name its own pair (tabMenu, tabGraph).
        if (tabMenu() != 0) {
            bottomNav.inflateMenu(tabMenu());
            navController.setGraph(tabGraph());
        } else if (UserInfoProvider.isAdmin()) {
            if (UserInfoProvider.couldShowStreet()) {
                bottomNav.inflateMenu(R.menu.main_home_admin_street);
                navController.setGraph(R.navigation.main_home_admin_street);
            } else {
                bottomNav.inflateMenu(R.menu.main_home_admin_normal);
                navController.setGraph(R.navigation.main_home_admin_normal);

            }
        } else {
            if (UserInfoProvider.couldShowStreet()) {
                bottomNav.inflateMenu(R.menu.main_home_xiaoer);
                navController.setGraph(R.navigation.main_home_xiaoer);
            } else {
                bottomNav.inflateMenu(R.menu.main_home_normal);
                navController.setGraph(R.navigation.main_home_normal);

            }
        }

        // Each tab view carries its menu item's id, so findViewById finds it; returning true
        // consumes the long press, so no tooltip or other long-click action runs.
        for (int index = 0; index < bottomNav.getMenu().size(); index++) {
            MenuItem menuItem = bottomNav.getMenu().getItem(index);
            if (menuItem != null) {
                View actionView = findViewById(menuItem.getItemId());
                if (actionView != null) {
                    actionView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return true;
                        }
                    });
                }
            }
        }

        // setupWithNavController installs its own item-selected listener and the next line
        // replaces it, which is why onNavItemSelected calls onNavDestinationSelected itself.
        // Swapping these two lines would lose the custom listener.
        navController.addOnDestinationChangedListener(this::onDestinationChanged);
        NavigationUI.setupWithNavController(bottomNav, navController);
        bottomNav.setOnNavigationItemSelectedListener(this::onNavItemSelected);

        // Defaults to true, so the mine badge shows until the mine tab is first opened;
        // onDestinationChanged then stores false.
        if (MmkvStore.getUserStore().decodeBool("mineRedCircle1.10.009", true)) {
            setBadgeVisible(R.id.mineFragment, true);
        }

        // When this stored flag is set, the mine badge is also shown, under the rules of
        // showMineBadgeIfNeeded.
        if (MmkvStore.getUserStore().decodeBool("repositoryRedCircle", false)) {
            showMineBadgeIfNeeded();
        }

        ZhiDaoNotifier.INSTANCE.start(this);
        showMemorandumReminder();
    }

    /** The menu of the tabs; 0 lets the admin and street flags choose it. */
    protected int tabMenu() {
        return 0;
    }

    /** The navigation graph paired with tabMenu. */
    protected int tabGraph() {
        return 0;
    }

    private void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        // Home shows the next dialog queued in DialogManager under this class name; opening mine
        // hides its badge and stores false for its flag.
        if (destination.getId() == R.id.homeFragment) {
            DialogManager.INSTANCE.showNextDialog(getClass().getName());
        } else if (destination.getId() == R.id.mineFragment) {
            setBadgeVisible(R.id.mineFragment, false);
            if (MmkvStore.getUserStore().decodeBool("mineRedCircle1.10.009", true)) {
                MmkvStore.getUserStore().encode("mineRedCircle1.10.009", false);
            }
        }

        // The zhidao entry is hidden on the team tab only and shown on every other destination.
        if (destination.getId() == R.id.teamFragment) {
            zhidaoLayout.setVisibility(View.GONE);
        } else {
            zhidaoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns whether navigation succeeded, so the tab is checked only then. Each child fragment
     * whose tag equals the item id as a string, e.g. id 5 and tag "5", gets a true user-visible
     * hint and the rest false; fragments without a tag are skipped.
     */
    private boolean onNavItemSelected(@NonNull MenuItem item) {
        boolean handled = NavigationUI.onNavDestinationSelected(item, navController);
        List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getTag() != null) {
                fragment.setUserVisibleHint(fragment.getTag().equals(String.valueOf(item.getItemId())));
            }
        }
        return handled;
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        viewModel.startImmediately(this);
        viewModel.startDelayed(this);

        // A link left in StoragePaths.userDataPath is followed once and then cleared, so a later
        // create does not follow it again.
        if (!TextUtils.isEmpty(StoragePaths.userDataPath)) {
            RouterUtils.handleLink(this, StoragePaths.userDataPath);
            StoragePaths.userDataPath = "";
        }
    }

    @Override
    public void initData() {
        ViewEvents.clicks(zhidaoLayout, lifecycleOwner, this::openZhidaoModule);
    }

    private void openZhidaoModule() {
        startActivity(new Intent(this, ZhidaoModuleActivity.class));
    }

    @Override
    protected void onPause() {
        // Acquires a partial wake lock on each pause. releaseWakeLock releases it in onResume and
        // onDestroy.
        acquireWakeLock();
        super.onPause();
    }

    /**
     * Creates a new partial wake lock tagged with TAG on each call and acquires it with no
     * timeout, so it stays held until releaseWakeLock runs.
     */
    private void acquireWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // If PowerManager is null, wakeLock stays null and releaseWakeLock has nothing to release.
        wakeLock = powerManager == null ? null : powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // The isHeld check keeps release from running on a lock that is not held, which WakeLock
        // rejects with an exception; the field is cleared either way.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    private void unregisterConnectivityListeners() {
        // Undoes one listener kind per call: the receiver if set, otherwise the network callback
        // on API 21 and up; each is nulled after unregistering.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the right drawer is open only closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }
            // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 is
            // 1500 ms later, not over 2000, so the activity finishes and the whole process exits;
            // a press at 12500 instead would show the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                // A failed toast is swallowed so the time is still stored and the next press can
                // exit.
                try {
                    ToastUtils.showToast("再按一次退出程序");
                } catch (Exception ex) {
                }
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
                return true;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only visible child fragments get the result; the view model gets it after them.
        if (navHostFragment != null) {
            List<Fragment> childFragments = navHostFragment.getChildFragmentManager().getFragments();
            for (Fragment childFragment : childFragments) {
                if (childFragment.isVisible()) {
                    childFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Listeners and the wake lock are released before super.onDestroy; the debug flag set to
        // true in onCreate is reset last.
        unregisterConnectivityListeners();
        releaseWakeLock();
        super.onDestroy();
        BaseCleanApplication.updateDebugFlag(false);
    }

    @Override
    public void openDrawer() {
        onCancel();
    }

    @Override
    public void onCancel() {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public void onComplete() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * 处理事件：在有未读消息的情况下，在底部菜单tab显示小红点
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressWarnings({"unused", "rawtypes"})
    public void onUnReadMessage(IndexedValue msg) {
        // Sticky, so an event posted before this subscriber registers is still delivered once it
        // does. Index 10 uploads push ids, 3 connects push, 200 refreshes the tip, 6000 opens the
        // link held in value, 4002 and 4003 show and hide the home badge, 4004 shows and 4005
        // hides the mine badge, 4012 shows it only when allowed. Other indexes do nothing.
        switch (msg.index) {
            case 10: {
                PushIdUploader.uploadPushIds(lifecycleOwner, UserInfoProvider.getZyid());
            }
            break;
            case 3: {
                ShanxunPush.connect(UserInfoProvider.getZyid());
            }
            break;
            case 200: {
                updateZhidaoTip();
            }
            break;
            case 6000: {
                // The value must be a String for this index; it is cast without a check.
                String data = (String) msg.value;
                RouterUtils.handleLink(this, data);
            }
            break;
            case 4002:
                setBadgeVisible(R.id.homeFragment, true);
                break;
            case 4005:
                // Hidden only when repositoryRedCircle is not set; while it is set the mine badge
                // stays.
                if (!MmkvStore.getUserStore().decodeBool("repositoryRedCircle", false)) {
                    setBadgeVisible(R.id.mineFragment, false);
                }
                break;
            case 4012:
                showMineBadgeIfNeeded();
                break;
            case 4003:
                setBadgeVisible(R.id.homeFragment, false);
                break;
            case 4004:
                setBadgeVisible(R.id.mineFragment, true);
                break;
        }
    }

    private void showMineBadgeIfNeeded() {
        // Shown only when mine is not the selected tab and MineFragment.webViewOpened is false.
        if (bottomNav.getSelectedItemId() != R.id.mineFragment) {
            if (!MineFragment.webViewOpened) {
                setBadgeVisible(R.id.mineFragment, true);
            }
        }
    }

    private void setBadgeVisible(int menuId, boolean visible) {
        // Ignores calls made before initView has set bottomNav.
        if (bottomNav == null) {
            return;
        }
        if (visible) {
            // Each tab keeps its own BadgeDrawable: getOrCreateBadge gives the one of this menuId.
            BadgeDrawable badgeDrawable = bottomNav.getOrCreateBadge(menuId);
            // clearNumber leaves a plain dot; colours and the 10 px offsets are set again on every
            // show.
            badgeDrawable.setMaxCharacterCount(3);
            badgeDrawable.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.badge_bg));
            badgeDrawable.setBadgeTextColor(Color.WHITE);
            badgeDrawable.clearNumber();
            badgeDrawable.setHorizontalOffset(10);
            badgeDrawable.setVerticalOffset(10);
            badgeDrawable.setVisible(true);
        } else {
            // Removes only this tab's badge; the other tabs keep theirs.
            bottomNav.removeBadge(menuId);
        }
    }

    public void updateZhidaoTip() {
        int pendingCount = ZhiDaoNotifier.INSTANCE.getPendingCount();
        // Over 99 shows 99+ at wrap size. From 1 to 9, the tip becomes a square sized to the digit
        // plus horizontal padding, e.g. a 14 px digit with 6 + 6 padding gives 26 by 26. From 10
        // to 99 it wraps, and 0 or less hides the tip.
        if (pendingCount > 99) {
            ViewGroup.LayoutParams layoutParams = zhidaoTip.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            zhidaoTip.setText("99+");
            zhidaoTip.setVisibility(View.VISIBLE);
        } else if (pendingCount > 0) {
            if (pendingCount < 10) {
                float textWidth = zhidaoTip.getPaint().measureText("" + pendingCount);
                float padding = zhidaoTip.getPaddingLeft() + zhidaoTip.getPaddingRight();
                float size = textWidth + padding;
                ViewGroup.LayoutParams layoutParams = zhidaoTip.getLayoutParams();
                layoutParams.height = layoutParams.width = (int) size;
            } else {
                ViewGroup.LayoutParams layoutParams = zhidaoTip.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            zhidaoTip.setText(String.valueOf(pendingCount));
            zhidaoTip.setVisibility(View.VISIBLE);
        } else {
            zhidaoTip.setVisibility(View.GONE);
        }
        // The launcher badge gets the raw count, e.g. 150 while the tip shows 99+.
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(this, pendingCount);
    }

    private void showMemorandumReminder() {
        // Shows a dialog only when the fetched list has at least one item; a null info or list
        // shows nothing. The message includes the item count, and the positive button opens the
        // memorandum list route.
        viewModel.fetchMemorandum(this, (MemorandunInfo info) -> {
            if (info != null && info.getDataList() != null && info.getDataList().size() > 0) {
                String content = "今天有" + info.getDataList().size() + "项备忘事件";
                // Neither back nor an outside touch cancels it, so one of the two buttons must
                // close it.
                new ConfirmDialog.Builder(MainActivity.this)
                        .setContent(content)
                        .setContentColor("#FF0F1E35")
                        .setContentTypeface("1")
                        .setNegativeButton("我知道了", () -> {
                        })
                        .setPositiveButton("去看看", () -> {
                            RouterUtils.navigate("/home/MemorandumListActivity");
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .build()
                        .show();
            }
            return null;
        });
    }
}
