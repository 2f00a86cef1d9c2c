/*
 * Shows one merchant's detail screen: the merchant is loaded through the presenter from the intent
 * extras, a header and a fading title bar are filled in, and a ViewPager holds tabs chosen by the
 * merchant type and the user's flags. The presenter answers through the HomeDataView callbacks
 * below, which fill the header, health index, business data and memorandum state. The titles and
 * fragments lists are parallel and are rebuilt together in showMerchantInfo, after which the
 * adapter is notified and the tab indicator is rebuilt. The bottom service button's text is set
 * per selected tab, and onServiceClick branches on that text. Location fixes reach the header
 * through one callback that is removed in onDestroy.
 */
package com.rensarix.octopus_home.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.quaravel.lib_bean.bean.TypeBean;
import com.quaravel.lib_bean.bean.home.HealthIndexInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.api.user.room.UserInfoProvider;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.binding.ClickHandler;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.eventbus.IndexedValue;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.log.LogUtil;
import com.quaravel.libs.common.utils.ListUtils;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.quaravel.libs.common.utils.ToastUtils;
import com.rensarix.business_common.analysis.AnalysisReporter;
import com.rensarix.chat.ChatMessageActivity;
import com.rensarix.octopus_common.helper.LocationHelper;
import com.rensarix.octopus_common.helper.LocationPermissionChecker;
import com.rensarix.octopus_common.helper.WorkOrderUtil;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.bean.BigQuanInfo;
import com.rensarix.octopus_home.bean.HzywqkBean;
import com.rensarix.octopus_home.bean.MemorandunInfo;
import com.rensarix.octopus_home.bean.MerchantFilterDataInfo;
import com.rensarix.octopus_home.inter.OnTextChangeListener;
import com.rensarix.octopus_home.inter.PageActionListener;
import com.rensarix.octopus_home.presenter.MerchantAndStallDetailPresenter;
import com.rensarix.octopus_home.ui.fragment.ChainGroupBranchFragment;
import com.rensarix.octopus_home.ui.fragment.FinancialIndexFragment;
import com.rensarix.octopus_home.ui.fragment.MaintainHistoryFragment;
import com.rensarix.octopus_home.ui.fragment.QuanQuanMainFragment;
import com.rensarix.octopus_home.ui.fragment.StoreRunDataFragment;
import com.rensarix.octopus_home.ui.fragment.TransactionStatisticsFragment;
import com.rensarix.octopus_home.ui.view.MerchantHeaderView;
import com.rensarix.octopus_home.view.HomeDataView;
import com.rensarix.octopus_home.widget.MerchantFilterView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 商户详情页面Activity */
@Route(path = "/home/MerchantAndStallDetailActivity")
public class MerchantAndStallDetailActivity
    extends BaseActivity<MerchantAndStallDetailPresenter> implements HomeDataView, OnTextChangeListener, PageActionListener {

  private ImageView topBackground;
  private ImageView backImg;
  private TextView memorandumText;
  private TextView titleText;
  private View titleDivider;
  private View titleLayout;
  private RelativeLayout stateViewParent;
  private MerchantHeaderView merchantHeader;
  private MerchantFilterView filterView;
  private View filterLayout;
  private ImageView filterIcon;
  private DrawerLayout drawerLayout;
  private AppBarLayout appBarLayout;
  private ViewPager viewPager;
  private TextView serviceButton;
  private TextView contactText;
  private View dividerView;
  private CommonNavigator commonNavigator;

  /**
   * Parallel to titles: entry i of titles labels fragments entry i. The pager adapter holds this
   * same list object, so it sees every clear and add made in showMerchantInfo.
   */
  private final List<Fragment> fragments = new ArrayList<>();
  List<String> titles = new ArrayList<>();
  private FragmentListAdapter pagerAdapter;
  /**
   * Read from the intent. It decides whether the service button follows merchantInfo.canService()
   * or UserInfoProvider.canService().
   */
  private boolean fromStreet;
  /**
   * Null until the presenter delivers the first merchant to showMerchantInfo.
   */
  private MerchantInfo merchantInfo;
  /**
   * Created only when the plan tab is added, so it stays null for merchants without that tab.
   */
  private QuanQuanMainFragment planFragment;
  /**
   * Filled by showMemorandum and passed with the count when the memorandum screen is opened.
   */
  private MemorandunInfo.MemorandunBean memorandumBean = null;
  private int memorandumCount = 0;
  /**
   * One callback for the first run and every retry, so they do not pile up; it is dropped when the
   * screen is destroyed.
   */
  private final LocationHelper.LocationCallback locationCallback = this::onLocationReceived;

  /**
   * Puts only dpid and fromStreet into the intent, so onAfterCreate reads null for sjid and ztid.
   */
  public static void startByDpid(Context context, String dpid, boolean fromStreet) {
    Intent intent = new Intent(context, MerchantAndStallDetailActivity.class);
    intent.putExtra("dpid", dpid);
    intent.putExtra("fromStreet", fromStreet);
    context.startActivity(intent);
  }

  /**
   * fromStreet is not put here, so it defaults to false and the service button follows
   * UserInfoProvider.canService().
   */
  public static void startBySjid(Context context, String sjid, String ztid,
                                 boolean isFromChat) {
    Intent intent = new Intent(context, MerchantAndStallDetailActivity.class);
    intent.putExtra("sjid", sjid);
    intent.putExtra("ztid", ztid);
    intent.putExtra("isFromChat", isFromChat);
    context.startActivity(intent);
  }

  @Override
  public void initListeners() {
    super.initListeners();
    // Every presenter call in this class goes through this instance.
    presenter = new MerchantAndStallDetailPresenter(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_merchant_detail;
  }

  @Override
  protected void initView() {
    topBackground = findViewById(R.id.topBackground);
    backImg = findViewById(R.id.backImg);
    memorandumText = findViewById(R.id.to_memorandum);
    titleText = findViewById(R.id.titleText);
    titleDivider = findViewById(R.id.titleDivider);
    titleLayout = findViewById(R.id.titleLayout);
    stateViewParent = findViewById(R.id.stateViewParent2);
    setSwipeBackEnable(false);
    drawerLayout = findViewById(R.id.mDrawerLayout);
    // Locked closed, so the filter drawer cannot be swiped open; it opens only through openDrawer
    // when filterLayout is clicked.
    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    appBarLayout = findViewById(R.id.appbar);
    merchantHeader = findViewById(R.id.merchantHeader);
    merchantHeader.setActivity(this);
    filterView = findViewById(R.id.merchantFilterView);
    filterLayout = findViewById(R.id.layout_filter);
    filterIcon = findViewById(R.id.iv_filter);
    viewPager = findViewById(R.id.view_pager);
    // Keeps up to two pages on each side of the current one alive, so switching tabs does not
    // recreate them.
    viewPager.setOffscreenPageLimit(2);
    serviceButton = findViewById(R.id.btn_service_merchant);
    contactText = findViewById(R.id.contactText);
    dividerView = findViewById(R.id.view_divider);
    // Starts with an empty list; the pages appear only after showMerchantInfo fills fragments and
    // calls notifyDataSetChanged.
    pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
    viewPager.setAdapter(pagerAdapter);
    immersionBar.keyboardEnable(false, 32);
    View slideView = findViewById(R.id.layoutSlide);
    int width = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(this);
    // The side panel takes 84% of the screen width, e.g. 1080 px gives (int) 907.2 = 907 px.
    slideView.getLayoutParams().width = (int) (width * 0.84);
    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
    // The status bar is transparent (see isTransparentStatusBar), so the title is pushed down by
    // its height to stay clear of it.
    margin.topMargin = ScreenUtils.getStatusBarHeight(this);
    titleText.setLayoutParams(margin);
    RefreshLayout refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

    // Lets the header be dragged to twice its own height, which gives the stretch effect on the
    // top background.
    refreshLayout.setHeaderMaxDragRate(2.0f);
    refreshLayout.setOnMultiListener(new SimpleMultiListener() {
      // Empty, so a pull does not reload anything; the pull is only a visual effect.
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {

      }

      @Override
      public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight,
                    int maxDragHeight) {
        // 下拉时顶部背景以一半的速度跟随移动
        topBackground.setTranslationY(offset >> 1);
      }

      @Override
      public void onHeaderReleased(RefreshHeader refreshHeader, int newState, int oldState) {
        super.onHeaderReleased(refreshHeader, newState, oldState);
        // Ends the refresh as soon as the header is let go, so the layout snaps back. For example,
        // a drag offset of 120 px moved the background by 60 px.
        refreshLayout.finishRefresh();
      }
    });
  }

  @Override
  public void initData() {
    super.initData();
    ViewEvents.clicks(backImg, this, new ClickHandler() {
      @Override
      public void handleClick() {
        finish();
      }
    });
    ViewEvents.clicks(memorandumText, this, new ClickHandler() {
      @Override
      public void handleClick() {
        // merchantInfo.dpid is read at click time, when the merchant has already been loaded.
        MemorandumMainActivity.launch(MerchantAndStallDetailActivity.this,
                                      merchantInfo.dpid, memorandumCount, memorandumBean);
      }
    });
    // The click result depends on the button's current text; see onServiceClick.
    ViewEvents.clicks(serviceButton, this, () -> onServiceClick());
    ViewEvents.clicks(contactText, this, () -> openChat());
    appBarLayout.addOnOffsetChangedListener(
        (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Tabs are identified by their title text. planFragment is set whenever this title exists,
        // because both are added together in showMerchantInfo.
        if (TextUtils.equals(titles.get(position), getString(R.string.octopus_home_quanquan_plan))) {
          // 切换到劝劝计划页面
          AnalysisReporter.report("002", "0002");
          // The host button is updated each time its tab is selected, not when the page is
          // created.
          planFragment.updateHostButton();
          // This text must match the second check in onServiceClick, which opens the plan detail
          // dialog.
          serviceButton.setText(getString(R.string.octopus_home_to_open));
          contactText.setVisibility(View.GONE);
        } else {
          dividerView.setVisibility(View.GONE);
          // Same visibility rule as at the end of showMerchantInfo, applied again when leaving the
          // plan tab because that tab rewrites the button.
          if ((fromStreet && merchantInfo.canService()) || ((!fromStreet) && UserInfoProvider.canService())) {
            serviceButton.setVisibility(View.VISIBLE);
            // This literal must equal the one checked in onServiceClick for the maintenance flow
            // to start.
            serviceButton.setText("开始维护");
            serviceButton.setEnabled(true);
            contactText.setVisibility(View.VISIBLE);
          } else {
            serviceButton.setVisibility(View.GONE);
            contactText.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // The drawer's filter result is sent to onFilterApplied.
    filterView.setCallBack(info -> onFilterApplied(info));
    ViewEvents.clicks(filterLayout, this, () -> openFilterDrawer());

  }

  private void openChat(){
    Intent intent = new Intent(this, ChatMessageActivity.class);
    // The chat is keyed by the merchant's dpid under the extra "zdhid", with name and avatar for
    // its header.
    intent.putExtra("zdhid",merchantInfo.dpid);
    intent.putExtra("chatName",merchantInfo.sjmc);
    intent.putExtra("avatarUrl",merchantInfo.txurl);
    startActivity(intent);
  }

  private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    // Fades the title bar in over the first 400 px of collapse. For example, an offset of -200
    // gives alpha 0.5: the title and divider are half visible, the background is half faded and
    // the bar's white alpha is 127. Any offset of -400 or below caps at 1.
    float alpha = Math.abs(verticalOffset * 1.0f / 400);
    titleText.setAlpha(Math.min(1, alpha));
    titleDivider.setAlpha(Math.min(1, alpha));
    topBackground.setAlpha(1 - Math.min(1, alpha));
    LogUtil.debug("scroll","alpha = "+alpha);
    titleLayout.setBackgroundColor(Color.argb((int) (Math.min(1, alpha) * 255), 255, 255, 255));
    // Only when fully collapsed over a white bar does the status bar use dark icons and the back
    // icon get a black tint. Otherwise the white icon is restored untinted over the image.
    if (Math.min(1, alpha) == 1){
      immersionBar.statusBarDarkFont(true, 0.2f).init();
      backImg.setImageResource(R.mipmap.nav_icon_back_white);
      backImg.setColorFilter(Color.BLACK);

    }else {
      backImg.clearColorFilter();
      backImg.setImageResource(R.mipmap.nav_icon_back_white);
      immersionBar.statusBarDarkFont(false,0.2f).init();
    }
  }

  private void onFilterApplied(MerchantFilterDataInfo info) {
    // The drawer is closed first, then the filter goes to the first page, and only when that page
    // is a ChainGroupBranchFragment. The group and chain layouts put it at index 0.
    drawerLayout.closeDrawer(Gravity.RIGHT);
    Fragment fragment = fragments.get(0);
    if (fragment instanceof ChainGroupBranchFragment) {
      ((ChainGroupBranchFragment) fragment).applyFilter(info);
    }
    // The icon turns gray when all six filter fields are empty and blue when any one is set.
    if (TextUtils.isEmpty(info.getStartTime()) && TextUtils.isEmpty(info.getEndTime())
        && TextUtils.isEmpty(info.getJybsxx()) && TextUtils.isEmpty(info.getJybssx())
        && TextUtils.isEmpty(info.getJyjexx()) && TextUtils.isEmpty(info.getJyjesx())) {
      filterIcon.setImageResource(R.drawable.octopus_home_gray_filter_icon);
    } else {
      filterIcon.setImageResource(R.drawable.octopus_home_blue_filter_icon);
    }
  }

  private void openFilterDrawer() {
    drawerLayout.openDrawer(Gravity.RIGHT);
  }

  @Override
  protected void onAfterCreate() {
    super.onAfterCreate();
    // Reads all three id extras. Whichever launcher was used, the others arrive as null.
    fromStreet = getIntent().getBooleanExtra("fromStreet", false);
    String sjid = getIntent().getStringExtra("sjid");
    String ztid = getIntent().getStringExtra("ztid");
    String dpid = getIntent().getStringExtra("dpid");
    // The last argument is false here and true in onEvent.
    presenter.loadMerchant(sjid, ztid, dpid, false);
    // The loading state is shown and stateViewParent is hidden until showMerchantLoadFailed makes
    // it visible.
    stateView.showLoading();
    stateViewParent.setVisibility(View.GONE);
    // Runs on every start and every retry, because onStateRetry calls this whole method again.
    requestLocation();
  }

  @Override
  protected void onStateRetry() {
    // A retry repeats the full startup: the merchant load, the loading state and the location
    // request.
    onAfterCreate();
  }

  private void bindMerchantHeader() {
    titleText.setText(merchantInfo.sjmc);
    merchantHeader.setData(merchantInfo);
    // The health index is requested only when the merchant has a dpid, while the business data is
    // always requested by sjid.
    if (!TextUtils.isEmpty(merchantInfo.dpid)) {
      presenter.loadHealthIndex(merchantInfo.dpid);
    }
    presenter.loadHzywqk(merchantInfo.sjid);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloaded on each resume, so coming back from the memorandum screen refreshes the count and
    // the matching entry.
    presenter.loadMemorandum(this);
  }

  private void initIndicator() {
    MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
    // A new navigator is built on each call, so tabs rebuilt in showMerchantInfo get fresh title
    // views.
    commonNavigator = createNavigator(titles);
    magicIndicator.setNavigator(commonNavigator);

    LinearLayout titleContainer = commonNavigator.getTitleContainer();
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    // A transparent divider whose intrinsic width is 10 dp puts that gap between adjacent titles.
    titleContainer.setDividerDrawable(new ColorDrawable() {
      @Override
      public int getIntrinsicWidth() {
        return UIUtil.dip2px(MerchantAndStallDetailActivity.this, 10.0);
      }
    });

    // Links indicator and pager both ways, so scrolling moves the indicator and title clicks move
    // the pager.
    ViewPagerHelper.bind(magicIndicator, viewPager);
  }

  private CommonNavigator createNavigator(final List<String> titleList) {
    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode spreads the titles across the full width instead of letting them scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return ListUtils.size(titleList);
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(
            context);
        colorTransitionPagerTitleView.setTextSize(16);
        // 维护历史标签后面的数量用小一号的字显示
        if (titleList.get(index).startsWith(getString(R.string.octopus_home_maintain_history)) && titleList.get(index).length() > 4){
          SpannableString s = new SpannableString(titleList.get(index));
          s.setSpan(new RelativeSizeSpan(0.9f), 4, titleList.get(index).length(), 0);
          colorTransitionPagerTitleView.setText(s);
        }else {
          colorTransitionPagerTitleView.setText(titleList.get(index));
        }

        colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(hostActivity,
                                                                            R.color.common_txt_grey));
        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(hostActivity,
                                                                              R.color.color_0F1E34));
        // A title click only selects its page; the page-change listener then updates the bottom
        // button.
        colorTransitionPagerTitleView.setOnClickListener(v -> selectPage(index,v));
        return colorTransitionPagerTitleView;
      }

      private void selectPage(int currentIndex, View view) {
        viewPager.setCurrentItem(currentIndex);
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(ContextCompat.getColor(hostActivity, R.color.colorAccent));
        // MODE_WRAP_CONTENT makes the underline as wide as the title text, not the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
      }
    });
    return commonNavigator;
  }

  private void onServiceClick() {
    // In the maintenance branch, location permission is checked first. If granted, a work order is
    // started with the merchant's dpid, sjmc and mddz and an empty last argument; if refused,
    // location settings are opened.
    if (TextUtils.equals(serviceButton.getText(), "开始维护")) {
      LocationPermissionChecker.INSTANCE.checkLocationPermission(this, new LocationPermissionChecker.LocationPermissionListener() {
        @Override
        public void onPermissionResult(boolean success) {
          if (success) {
            WorkOrderUtil.INSTANCE.startService(MerchantAndStallDetailActivity.this,
                                                merchantInfo.dpid, merchantInfo.sjmc,
                                                merchantInfo.mddz, "");
          } else {
            LocationHelper.INSTANCE.openLocationSettings(MerchantAndStallDetailActivity.this);
          }
        }
      });
    } else if (TextUtils.equals(serviceButton.getText(), getString(R.string.octopus_home_to_open))) {
      // Guarded because the plan fragment exists only for merchants that got the plan tab.
      if (planFragment != null) {
        planFragment.showPlanDetailDialog();
      }
    }
  }

  /** 更新维护历史标签上显示的数量 */
  public void updateHistoryTitle(String num) {
    // The loop keeps the index of the last title that starts with the history label. That title is
    // then replaced with "label (num)", e.g. num "3" gives "label (3)", and the navigator is asked
    // to redraw its titles.
    int position = -1;
    for (String item : titles) {
      if (item.startsWith(getString(R.string.octopus_home_maintain_history))) {
        position = titles.indexOf(item);
      }
    }
    if (position != -1) {
      titles.set(position, getString(R.string.octopus_home_maintain_history) + " (" + num + ")");
    }
    commonNavigator.notifyDataSetChanged();
  }

  public void requestLocation() {
    // Only the first flag is used; the second is ignored.
    requestLocationPermission((granted, allGranted) -> onLocationPermissionResult(granted, allGranted));
  }

  private void onLocationPermissionResult(boolean granted, boolean allGranted) {
    if (granted) {
      // The callback is registered before updates start, so the first fix already reaches the
      // header.
      LocationHelper.INSTANCE.addCallback(locationCallback);
      LocationHelper.INSTANCE.startUpdates();
    }
  }

  @Override
  protected void onDestroy() {
    // The shared callback is unregistered before teardown, so later fixes stop reaching this
    // screen's views.
    LocationHelper.INSTANCE.removeCallback(locationCallback);
    super.onDestroy();
  }

  private void onLocationReceived(Address location) {
    merchantHeader.setLocation(location);
  }

  @Override
  public void onChanged(String time) {
    // Any non-empty time enables the button, and an empty one disables it. The only exception is
    // when the button shows the contact-merchant text, which leaves its state untouched.
    if (!TextUtils.equals(serviceButton.getText(),
                          getString(R.string.octopus_home_contact_merchant))) {
      serviceButton.setEnabled(!TextUtils.isEmpty(time));
    }
  }

  @Override
  public void showLoading() {
    // showLoading, hideLoading and showMessage act only while the plan tab is current; on other
    // tabs they do nothing.
    if (TextUtils.equals(titles.get(viewPager.getCurrentItem()),
                         getString(R.string.octopus_home_quanquan_plan))) {
      serviceButton.setVisibility(View.VISIBLE);
      dividerView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void hideLoading() {
    if (TextUtils.equals(titles.get(viewPager.getCurrentItem()),
                         getString(R.string.octopus_home_quanquan_plan))) {
      serviceButton.setVisibility(View.GONE);
      dividerView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showMessage(String message) {
    if (TextUtils.equals(titles.get(viewPager.getCurrentItem()),
                         getString(R.string.octopus_home_quanquan_plan))) {
      serviceButton.setVisibility(View.VISIBLE);
      serviceButton.setText(message);
    }
  }

  @Override
  public void showMerchantInfo(MerchantInfo merchantInfo, boolean isFromMemorandum) {
    // The content state is shown and the retry container is hidden before the new merchant is
    // stored and bound.
    stateView.showContent();
    stateViewParent.setVisibility(View.GONE);
    this.merchantInfo = merchantInfo;
    ImageLoader.loadWithPlaceholder(merchantInfo.dpmtzurl, topBackground, R.drawable.bg_store_top);
    bindMerchantHeader();
    // A reload with isFromMemorandum true refreshes only the background and header and leaves the
    // tabs as they are.
    if (isFromMemorandum) {
      return;
    }
    try {
      // Both lists are cleared and refilled in step. For example, a group merchant for a user who
      // is not TaiCang ends with the group branch list, maintenance history and plan tabs, at
      // indexes 0, 1 and 2 in both lists.
      titles.clear();
      fragments.clear();

      if (TypeBean.GROUP.getValue().equals(merchantInfo.sjlx)) {
        // 集团
        filterLayout.setVisibility(View.VISIBLE);
        // 集团数据
        fragments.add(ChainGroupBranchFragment.newInstance(merchantInfo));
        // 维护历史
        fragments.add(MaintainHistoryFragment.newInstance(merchantInfo.sjid, merchantInfo.ztid));
        titles.add(getString(R.string.octopus_home_group_branch_list));
        titles.add(getString(R.string.octopus_home_maintain_history));
      } else if (TypeBean.CHAIN.getValue().equals(merchantInfo.sjlx)) {
        // 连锁
        filterLayout.setVisibility(View.VISIBLE);
        // 连锁列表
        fragments.add(ChainGroupBranchFragment.newInstance(merchantInfo));
        titles.add(getString(R.string.octopus_home_chain_branch_list));
      } else {
        // 单商户及其他
        filterLayout.setVisibility(View.GONE);
        if (UserInfoProvider.isTaiCang()) {
          // 交易统计
          fragments.add(TransactionStatisticsFragment.newInstance(merchantInfo.sjid, merchantInfo.ztid));
          titles.add("交易统计");
        } else {
          // 运营数据
          fragments.add(
              StoreRunDataFragment.Factory.newInstance(
              merchantInfo.sjid,merchantInfo.ztid, merchantInfo.dpid));
          titles.add("运营数据");
        }
        // 维护历史
        titles.add(getString(R.string.octopus_home_maintain_history));
        fragments.add(MaintainHistoryFragment.newInstance(merchantInfo.sjid, merchantInfo.ztid));
      }

      // The plan tab is added for any type except a branch store, unless the user is TaiCang.
      if (!UserInfoProvider.isTaiCang() && !TypeBean.BRANCH_STORE.getValue().equals(merchantInfo.sjlx)) {
        // 劝劝计划
        planFragment = new QuanQuanMainFragment();
        Bundle planBundle = new Bundle();
        planBundle.putString("ztid", merchantInfo.ztid);
        planBundle.putString("sjid", merchantInfo.sjid);
        planBundle.putString("dpid", merchantInfo.dpid);
        planBundle.putString("tzjgid", merchantInfo.tzjgid);
        planFragment.setArguments(planBundle);
        fragments.add(planFragment);
        titles.add(getString(R.string.octopus_home_quanquan_plan));
      }
      // The financial tab is added only for TaiCang users with the financial index flag.
      if (UserInfoProvider.isTaiCang() && UserInfoProvider.showFinancialIndex()) {
        fragments.add(FinancialIndexFragment.newInstance(merchantInfo.dpid));
        titles.add("金融档位");
      }

    } catch (Exception e) {
      // An exception is only printed, so whatever tabs were added before it are still shown below.
      e.printStackTrace();
    }

    // The adapter is notified and the indicator rebuilt only after both lists are complete.
    pagerAdapter.notifyDataSetChanged();
    initIndicator();
    // The initial button visibility uses the same rule as the page-change listener.
    serviceButton.setVisibility(
        ((fromStreet && merchantInfo.canService()) || ((!fromStreet) && UserInfoProvider.canService()))
        ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showMerchantLoadFailed() {
    stateView.showRetry();
    stateViewParent.setVisibility(View.VISIBLE);
  }

  @Override
  public void showHealthIndex(HealthIndexInfo bean) {

    if (merchantHeader != null) {
      // The header is given the bean even when it is null; the feedback callback is set only when
      // wgjkzs is non-empty.
      merchantHeader.showHealthIndex(bean);
      if (bean != null && !TextUtils.isEmpty(bean.wgjkzs)) {
        merchantHeader.setHealthFeedBackCallBack(new Function2<String, String, Unit>() {

          @Override
          public Unit invoke(String content, String dpid) {
            presenter.submitHealthFeedback(MerchantAndStallDetailActivity.this,
                                       merchantInfo.dpid, content, dpid);
            // Returns null where Kotlin expects Unit; the value is not used.
            return null;
          }
        });
      }
    }
  }

  @Override
  public void showProgress(boolean isFinished) {
    // Only a finished submission shows the success toast and closes the header's bottom sheet.
    if (isFinished) {
      ToastUtils.showIconToast(this, "提交成功");
      if (merchantHeader != null) {
        merchantHeader.cancelBottomSheet();
      }
    }
  }

  @Override
  public void showBigQuan(BigQuanInfo bigQuanInfo) {
    merchantHeader.setDqqInfo(bigQuanInfo);
  }

  @Override
  public void showHzywqk(HzywqkBean hzywqkBean) {
    merchantHeader.setSJHZnfo(hzywqkBean);
  }

  @Override
  public void showMemorandum(MemorandunInfo memorandunInfo) {

    if (memorandunInfo != null && memorandunInfo.getDataList() != null) {
      try {
        // If getZsl does not parse as an integer, the previous count is kept.
        memorandumCount = Integer.parseInt(memorandunInfo.getZsl());
      } catch (Exception e) {
      }
      // memorandumBean becomes the first entry whose dpid equals the loaded merchant's dpid. It is
      // cleared when there is no match, no list or no merchant yet.
      for(MemorandunInfo.MemorandunBean bean:memorandunInfo.getDataList()) {
        if (bean.getDpid() !=null && merchantInfo != null
                && bean.getDpid().equals(merchantInfo.dpid)) {
          memorandumBean = bean;
          return;
        }
      }
      memorandumBean = null;
    }else{
      memorandumBean = null;
    }

  }

  @Override
  protected void initImmersionBarDefault() {
    try {
      immersionBar = ImmersionBar.with(this);
      // The status bar starts with light icons over the top image; onAppBarOffsetChanged switches
      // them as the bar collapses.
      immersionBar.statusBarDarkFont(false, 0.2f).init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    private FragmentListAdapter(FragmentManager manager, List<Fragment> list) {
      // With this behavior only the visible page reaches RESUMED, and neighbouring pages kept by
      // the offscreen limit stay STARTED.
      super(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
      this.fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public int getCount() {
      // The size comes from the shared list, so it follows each rebuild in showMerchantInfo.
      return ListUtils.size(fragments);
    }
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(IndexedValue<String> indexedValue) {
    super.onEvent(indexedValue);
    // Events with index 4200 or 4201 reload the merchant from the original intent extras with the
    // last argument true.
    if (indexedValue.index == 4200 || indexedValue.index == 4201) {
        String sjid = getIntent().getStringExtra("sjid");
        String ztid = getIntent().getStringExtra("ztid");
        String dpid = getIntent().getStringExtra("dpid");
        presenter.loadMerchant(sjid, ztid, dpid, true);
    }
  }

  @Override
  protected boolean isTransparentStatusBar() {
    // This transparent status bar is why titleText gets a top margin equal to the status bar
    // height in initView.
    return true;
  }
}
