/*
 * Builds the personal "mine" page: initView binds the views and sets the red dots and role-based
 * entries from flags in the MMKV user store, initData wires the click handlers and
 * pull-to-refresh, and initListeners starts the profile, version and rights-status requests
 * through the presenter. The red-dot flags persist across view recreation and are cleared when the
 * matching page is opened. EventBus events, identified by their integer index, trigger reloads or
 * the repository dot. The myInfo field stays null until a profile loads, and the profile, discover
 * and expand-code actions depend on it. The static webViewOpened flag holds back the repository
 * dot while the repository page opened here is showing.
 */
package com.rensarix.octopus_mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.lib_bean.bean.VersionInfo;
import com.quaravel.lib_bean.bean.mine.MyInfo;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.BaseFragment;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.eventbus.EventBusUtils;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.support.CommonRespConsumer;
import com.quaravel.libs.common.support.ThrowableConsumer;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.quaravel.libs.common.utils.AmountUtils;
import com.quaravel.libs.common.utils.AppInfoUtils;
import com.quaravel.libs.common.utils.MmkvStore;
import com.quaravel.libs.common.utils.NetUtils;
import com.quaravel.libs.common.utils.RouterUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.rensarix.octopus_mine.R;
import com.rensarix.octopus_mine.bean.RightStatusInfo;
import com.rensarix.octopus_mine.presenter.MinePresenter;
import com.rensarix.octopus_mine.repository.MineModel;
import com.rensarix.octopus_mine.ui.activity.BBusinessActivity;
import com.rensarix.octopus_mine.ui.activity.EventCenterListHostActivity;
import com.rensarix.octopus_mine.ui.activity.ExpandCodeActivity;
import com.rensarix.octopus_mine.ui.activity.MerchantActivity;
import com.rensarix.octopus_mine.ui.activity.PackageCodeListActivity;
import com.rensarix.octopus_mine.ui.activity.QuestionCheckListActitvity;
import com.rensarix.octopus_mine.ui.activity.RightDistributeActivity;
import com.rensarix.octopus_mine.ui.activity.RightListActivity;
import com.rensarix.octopus_mine.ui.activity.SettingActivity;
import com.rensarix.octopus_mine.ui.activity.TcExpandCodeActivity;
import com.rensarix.octopus_mine.ui.activity.UserInfoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 我的 Fragment
 * </p>
 */
public class MineFragment extends BaseFragment<MinePresenter> {
    /**
     * Passed with the repository navigation and compared in onActivityResult to recognise that
     * page's result.
     */
    private final int requestCode = 1000;
    /**
     * Static, so the flag is shared by every MineFragment instance. It is set when the repository
     * page is opened from here, and cleared when this fragment resumes after that page closes.
     * While it is true, event 4012 does not show the repository red dot.
     */
    public static boolean webViewOpened = false;
    private TextView memoText;
    private LinearLayout moreLayout;
    private SmartRefreshLayout refreshLayout;
    private View headerLayout;
    private ImageView adminMarkImage;
    private ImageView avatarImage;
    private TextView identityText;
    private TextView nameText;
    private View findLine;
    private TextView findText;
    private View qrcodeLayout;
    private ImageView qrcodeRedPoint;
    private View repositoryLayout;
    private ImageView repositoryRedPoint;
    private View settingLayout;
    private ImageView settingRedPoint;
    private View rightLayout;
    private TextView rightTipText;
    private TextView rightIngText;
    private RelativeLayout backYwLayout;
    private LinearLayout vpEventLayout;
    private TextView eventRedCircleText;
    private TextView settingText;
    private TextView redPackageText;
    private TextView photoAddText;
    private View vpEventLine, redPackageLine, questionCheckLayout, questionLine;

    /**
     * Last result of refreshStatus, null until the first successful response; openRightList reads
     * it to pick which page to open.
     */
    private RightStatusInfo rightStatusInfo;
    /**
     * Created once on the first initStatusBar call and reused on later calls.
     */
    private ImmersionBar immersionBar;

    /**
     * Null until onMyInfoLoaded gets a non-null profile; a failed reload leaves the previous value
     * in place.
     */
    private MyInfo myInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered for the view's lifetime and unregistered in onDestroyView, because onEvent
        // updates views that exist only while the view does.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The status bar is set up before any view lookups.
        initStatusBar();
        moreLayout = rootView.findViewById(R.id.more_layout);
        memoText = rootView.findViewById(R.id.memroam_text);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        headerLayout = rootView.findViewById(R.id.header_layout);
        adminMarkImage = rootView.findViewById(R.id.adminMark);
        avatarImage = rootView.findViewById(R.id.image_icon);
        identityText = rootView.findViewById(R.id.identity_text);
        nameText = rootView.findViewById(R.id.name_text);
        findText = rootView.findViewById(R.id.find_text);
        findLine = rootView.findViewById(R.id.lineFind);
        repositoryLayout = rootView.findViewById(R.id.repository_layout);
        repositoryRedPoint = rootView.findViewById(R.id.repository_red_point);
        settingLayout = rootView.findViewById(R.id.setting_layout);
        settingRedPoint = rootView.findViewById(R.id.setting_red_point);
        qrcodeLayout = rootView.findViewById(R.id.qrcode_layout);
        qrcodeRedPoint = rootView.findViewById(R.id.qrcode_red_point);
        backYwLayout = rootView.findViewById(R.id.back_yw_layout);
        vpEventLayout = rootView.findViewById(R.id.vp_event);
        eventRedCircleText = rootView.findViewById(R.id.tv_event_red_circle);
        settingText = rootView.findViewById(R.id.setting_text);
        rightLayout = rootView.findViewById(R.id.right_layout);
        rightTipText = rootView.findViewById(R.id.right_tip);
        rightIngText = rootView.findViewById(R.id.right_ing);
        redPackageText = rootView.findViewById(R.id.redPackage);
        questionCheckLayout = rootView.findViewById(R.id.question_check_layout);
        questionLine = rootView.findViewById(R.id.lineQuestion);
        redPackageLine = rootView.findViewById(R.id.lineRedPackage);
        vpEventLine = rootView.findViewById(R.id.lineVpEvent);
        photoAddText = rootView.findViewById(R.id.photoAddText);

        //显示红点
        if (MmkvStore.getUserStore().decodeBool("repositoryRedCircle", false)) {
            repositoryRedPoint.setVisibility(View.VISIBLE);
        }
        // The admin badge depends only on the cached role, not on the loaded profile.
        adminMarkImage.setVisibility(UserInfoProvider.isAdmin() ? View.VISIBLE : View.GONE);
        //缓存中没有事件中心红点标识，则显示红点，反之不显示
        if (!MmkvStore.getUserStore().decodeBool("eventRedCircle", false)) {
            // This key works the other way from the other flags: true means the event center has
            // already been opened, so a missing key (default false) shows the dot.
            eventRedCircleText.setVisibility(View.VISIBLE);
        } else {
            eventRedCircleText.setVisibility(View.GONE);
        }
        // The event-center entry and its divider appear only for XiaoEr users who are not admins.
        if (UserInfoProvider.isXiaoEr() && !UserInfoProvider.isAdmin()) {
            vpEventLayout.setVisibility(View.VISIBLE);
            vpEventLine.setVisibility(View.VISIBLE);
        } else {
            vpEventLayout.setVisibility(View.GONE);
            vpEventLine.setVisibility(View.GONE);
        }

        // The default is true here, so the QR-code dot shows until openExpandCode writes false.
        // The settings and repository dots default to false and appear only after onVersionLoaded
        // or showRepositoryRedPoint stores true.
        if (MmkvStore.getUserStore().decodeBool("qrcodeRedCircle", true)) {
            qrcodeRedPoint.setVisibility(View.VISIBLE);
        }
        if (MmkvStore.getUserStore().decodeBool("settingRedCircle", false)) {
            settingRedPoint.setVisibility(View.VISIBLE);
        }
        // TaiCang users get the back-to-business entry and its divider and lose the discover,
        // question-check and red-packet entries; every other user gets the reverse. Each branch
        // sets all eight views explicitly.
        if (UserInfoProvider.isTaiCang()) {
            backYwLayout.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.line4).setVisibility(View.VISIBLE);
            findText.setVisibility(View.GONE);
            findLine.setVisibility(View.GONE);
            questionCheckLayout.setVisibility(View.GONE);
            questionLine.setVisibility(View.GONE);
            redPackageText.setVisibility(View.GONE);
            redPackageLine.setVisibility(View.GONE);
        } else {
            backYwLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.line4).setVisibility(View.GONE);
            findText.setVisibility(View.VISIBLE);
            findLine.setVisibility(View.VISIBLE);
            questionCheckLayout.setVisibility(View.VISIBLE);
            questionLine.setVisibility(View.VISIBLE);
            redPackageText.setVisibility(View.VISIBLE);
            redPackageLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // 头像、昵称
        ViewEvents.clicks(this.headerLayout, this, this::onHeaderClick);
        // 备忘录
        ViewEvents.clicks(this.memoText, this, MineFragment::openMemorandumList);
        ViewEvents.clicks(this.backYwLayout, this, this::openBusinessActivity);
        // 发现
        ViewEvents.clicks(this.findText, this, this::openDiscover);
        // 设置
        ViewEvents.clicks(this.settingLayout, this, this::openSettings);
        // 事件中心
        ViewEvents.clicks(this.vpEventLayout, this, this::openEventCenter);
        ViewEvents.clicks(this.qrcodeLayout, this, this::openExpandCode);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        // Only pull-to-refresh is used on this page, so load-more stays off.
        refreshLayout.setEnableLoadMore(false);
        // 权益
        ViewEvents.clicks(this.rightLayout, this, this::openRightList);
        // 资料仓库
        ViewEvents.clicks(this.repositoryLayout, this, this::openRepository);
        // The question-check entry is hidden for TaiCang users in initView, so this handler only
        // fires for other users.
        ViewEvents.clicks(this.questionCheckLayout, this, this::openQuestionCheckList);
        // 红包
        ViewEvents.clicks(this.redPackageText, this, this::openPackageCodeList);
        // 商户拍照上传
        ViewEvents.clicks(this.photoAddText, this, this::openMerchant);
    }

    /**
     * Passes the current myInfo, which may still be null; openUserInfo handles that case.
     */
    private void onHeaderClick() {
        openUserInfo(myInfo);
    }

    private static void openMemorandumList() {
        RouterUtils.navigate("/home/MemorandumListActivity");
    }

    private void openBusinessActivity() {
        Intent intent = new Intent(requireContext(), BBusinessActivity.class);
        // myInfo is null if no profile has loaded yet, and it is put into the extra as it is.
        intent.putExtra("myInfo", myInfo);
        startActivity(intent);
    }

    private void openDiscover() {
        // When offline, only a toast is shown and nothing else happens.
        if (NetUtils.isNetworkAvailable(getContext())) {
            // Until a profile has loaded, the discover page is not opened and refreshLayout.autoRefresh() is
            // called instead.
            if (myInfo == null) {
                refreshLayout.autoRefresh();
            } else {
                RouterUtils.navigate("/discovery/DiscoverActivity");
            }
        } else {
            ToastUtils.showToast("网络异常");
        }
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
        // The settings page is started first and the dot is cleared afterwards. With a default of
        // true, a missing key also counts as set and is written false.
        if (MmkvStore.getUserStore().decodeBool("settingRedCircle", true)) {
            MmkvStore.getUserStore().encode("settingRedCircle", false);
            settingRedPoint.setVisibility(View.GONE);
        }
    }

    private void openEventCenter() {
        //进入事件中心后记录标识，不再显示红点
        if (!MmkvStore.getUserStore().decodeBool("eventRedCircle", false)) {
            MmkvStore.getUserStore().encode("eventRedCircle", true);
            eventRedCircleText.setVisibility(View.GONE);
        }
        startActivity(new Intent(getActivity(), EventCenterListHostActivity.class));
    }

    private void openExpandCode() {
        // The dot is cleared even when myInfo is null and no page opens.
        if (MmkvStore.getUserStore().decodeBool("qrcodeRedCircle", true)) {
            MmkvStore.getUserStore().encode("qrcodeRedCircle", false);
            qrcodeRedPoint.setVisibility(View.GONE);
        }

        if (myInfo != null) {
            // TaiCang users get their own expand-code page; other users get the page fed with the
            // profile's avatar URL and gh value.
            if (UserInfoProvider.isTaiCang()) {
                TcExpandCodeActivity.Companion.start(requireActivity());
            } else {
                ExpandCodeActivity.Launcher.start(requireActivity(), myInfo.getTxurl(), myInfo.getGh());
            }
        }
    }

    /**
     * The refresh indicator is stopped by onMyInfoLoaded at the end of the profile request;
     * refreshStatus never touches it.
     */
    private void onPullRefresh(RefreshLayout refreshLayout) {
        requestMyInfo();
        refreshStatus();
    }

    private void refreshStatus() {
        // The subscription is bound to the presenter's lifecycle. Errors go to ThrowableConsumer,
        // which leaves rightStatusInfo and both labels as they were. A null result hides both
        // labels.
        MineModel.INSTANCE.getRightStatus().as(presenter.bindToLifecycle()).subscribe(new CommonRespConsumer<RightStatusInfo>() {
            @Override
            protected void onResult(RightStatusInfo info) {
                rightStatusInfo = info;
                rightTipText.setVisibility(info != null && info.showTip() ? View.VISIBLE : View.GONE);
                rightIngText.setVisibility(info != null && info.showIng() ? View.VISIBLE : View.GONE);
            }
        }, new ThrowableConsumer());
    }

    private void openRightList() {
        // An in-progress status opens the distribution page with its dpid and pcid. Any other
        // state, including no status loaded yet, opens the rights list.
        if (rightStatusInfo != null && rightStatusInfo.showIng()) {
            RightDistributeActivity.Launcher.start(getContext(),
                    rightStatusInfo.getDpid(), rightStatusInfo.getPcid(), null);
            return;
        }

        startActivity(new Intent(getContext(), RightListActivity.class));
    }

    /**
     * 打开资料仓库
     */
    private void openRepository() {
        // Set before navigating so that a 4012 event arriving while the page is showing does not
        // bring the dot back.
        webViewOpened = true;
        RouterUtils.buildPostcard("/business_common/CustomWebViewActivity")
                .withString("url", UrlBuilder.getKnowledgeHomeUrl(getContext()))
                .withBoolean("isSafePage", true)
                .withBoolean("key_intent_data", false)
                .navigation(getActivity(), requestCode);
        // The stored flag and the dot are cleared only when the flag was set.
        if (MmkvStore.getUserStore().decodeBool("repositoryRedCircle", false)) {
            MmkvStore.getUserStore().encode("repositoryRedCircle", false);
            repositoryRedPoint.setVisibility(View.GONE);
        }
    }

    private void openQuestionCheckList() {
        startActivity(new Intent(getContext(), QuestionCheckListActitvity.class));
    }

    private void openPackageCodeList() {
        startActivity(new Intent(getContext(), PackageCodeListActivity.class));
    }

    private void openMerchant() {
        startActivity(new Intent(getContext(), MerchantActivity.class));
    }

    @Override
    public void onAttached() {
        presenter = new MinePresenter();
    }

    @Override
    protected void initListeners() {
        // First load of the page: profile, then version check, then rights status. Each request
        // runs independently.
        requestMyInfo();
        requestVersionInfo();
        refreshStatus();
    }

    private void requestMyInfo() {
        // The callback runs whether or not a profile came back; null is handled inside
        // onMyInfoLoaded.
        presenter.fetchMyInfo(this::onMyInfoLoaded);
    }

    /**
     * Returns null because the presenter takes a Kotlin function returning Unit. myInfo is
     * replaced only on a non-null result, so a failed reload keeps the previous profile.
     * refreshLayout.finishRefresh() runs on both paths.
     */
    private Unit onMyInfoLoaded(MyInfo info) {
        if (info != null) {
            ImageLoader.loadSized(getHostActivity(),
                    UrlBuilder.getImageUrl(getActivity(), info.getTxurl()),
                    avatarImage, R.drawable.common_default_avatar);

            nameText.setText(info.getNc());
            String identityStr;
            // Admins always show the fixed label, whatever identity string the profile carries.
            if (UserInfoProvider.isAdmin()) {
                identityStr = "管理";
            } else {
                identityStr = info.getIdentityString();
            }
            // The jg and identity values are combined: jg "A" with identity "B" shows "A·B", one
            // empty value shows only the other, and both empty hides the text.
            if (TextUtils.isEmpty(info.getJg()) && TextUtils.isEmpty(identityStr)) {
                identityText.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(info.getJg())) {
                    //jg为空，则只有身份
                    identityText.setVisibility(View.VISIBLE);
                    identityText.setText(identityStr);
                } else if (TextUtils.isEmpty(identityStr)) {
                    //身份为空，则只有jg
                    identityText.setVisibility(View.VISIBLE);
                    identityText.setText(info.getJg());
                } else {
                    //两个都有，拼接起来
                    identityText.setVisibility(View.VISIBLE);
                    identityText.setText(info.getJg() + "·" + identityStr);
                }
            }
            // Assigned only after the views are filled, so actions that check myInfo see a profile
            // that is already on screen.
            myInfo = info;
        }

        refreshLayout.finishRefresh();
        return null;
    }

    private void requestVersionInfo() {
        presenter.checkVersion(false, this::onVersionLoaded);
    }

    private Unit onVersionLoaded(VersionInfo info) {
        // Example: a BBM of "25" against an installed version code of 24 shows the dot and stores
        // the flag, so initView restores the dot until settings is opened. An equal or lower value
        // changes nothing and does not hide a dot that is already shown.
        if (info != null && AmountUtils.parseInt(info.BBM) > AppInfoUtils.getVersionCode(getActivity())) {
            settingRedPoint.setVisibility(View.VISIBLE);
            MmkvStore.getUserStore().encode("settingRedCircle", true);
        }
        return null;
    }

    private void openUserInfo(MyInfo info) {
        // Same gating as openDiscover: offline shows a toast, and a missing profile starts a
        // refresh, which runs onPullRefresh and reloads the profile, instead of opening the page.
        if (NetUtils.isNetworkAvailable(getContext())) {
            if (info == null) {
                refreshLayout.autoRefresh();
            } else if (getActivity() != null) {
                UserInfoActivity.Launcher.start(getActivity(), info);
            }
        } else {
            ToastUtils.showToast("网络异常");
        }
    }

    /**
     * The base configuration is applied once; dark font and init run on every call, both from
     * initView and when the page is shown again. Any exception is printed and swallowed so that
     * status-bar setup cannot abort view setup.
     */
    private void initStatusBar() {
        try {
            if (immersionBar == null) {
                immersionBar = ImmersionBar.with(this);
                immersionBar
                        .keyboardEnable(true)
                        .keyboardEnable(false, 32)
                        .statusBarColor(R.color.transparent)
                        .fitsSystemWindows(false);
            }
            immersionBar.statusBarDarkFont(true, 0f)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Coming back into view reapplies the status bar and reloads the rights status; the
        // profile is not reloaded here.
        if (!hidden) {
            initStatusBar();
            refreshStatus();
        }
    }

    @Override
    protected void initImmersionBar() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The repository page opened from here covers the host, so once this resumes it has closed.
        webViewOpened = false;
    }


    /**
     * Delivered on the main thread so the handlers can touch views. The index alone picks the
     * action and the string value is unused. Indexes not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IndexedValue<String> event) {
        int messageType = event.index;
        switch (messageType) {
            case 3000:
            case 3001:
            case 3002:
            case 3003:
                requestMyInfo();
                break;
            case 4100:
            case 4102:
            case 4104:
                refreshStatus();
                break;
            case 4012:
                showRepositoryRedPoint();
                break;
        }
    }

    /**
     * 资料仓库红点显示
     */

    private void showRepositoryRedPoint() {
        // No dot and no stored flag while the repository page opened from here is still open.
        if (!webViewOpened) {
            repositoryRedPoint.setVisibility(View.VISIBLE);
            // Persisting the flag lets initView restore the dot after the view is recreated, until
            // openRepository clears it.
            MmkvStore.getUserStore().encode("repositoryRedCircle", true);
        }
    }

    @Override
    protected boolean isDarkStatusBar() {
        return true;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with this fragment's request code clears the flag here; onResume also clears
        // it once the repository page has closed.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            webViewOpened = false;
        }
    }

}
