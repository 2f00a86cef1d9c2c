/*
 * Shows one merchant's header (image, name, industry, address) and embeds a
 * TransactionStatisticsFragment for that merchant. Launch extras feed a single loadMerchant call
 * in onAfterCreate while a loading dialog is shown, and the presenter answers through
 * showMerchantInfo or showMerchantLoadFailed. showMerchantInfo stores the result in merchantInfo,
 * which the navigation and phone click handlers read when tapped, so a tap before loading finishes
 * shows a toast instead. The other HomeDataView callbacks do nothing here.
 */
package com.rensarix.octopus_home.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravel.lib_bean.bean.home.HealthIndexInfo;
import com.quaravel.lib_bean.bean.home.MerchantInfo;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.binding.ClickHandler;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.ljctemp.url.UrlBuilder;
import com.quaravel.libs.common.utils.ToastUtils;
import com.rensarix.lib_widget.dialog.LoadingDialog;
import com.rensarix.lib_widget.dialog.SmartDialog;
import com.rensarix.lib_widget.view.RoundAngleImageView;
import com.rensarix.octopus_common.helper.NavigationHelper;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.bean.BigQuanInfo;
import com.rensarix.octopus_home.bean.HzywqkBean;
import com.rensarix.octopus_home.bean.MemorandunInfo;
import com.rensarix.octopus_home.presenter.MerchantAndStallDetailPresenter;
import com.rensarix.octopus_home.ui.fragment.TransactionStatisticsFragment;
import com.rensarix.octopus_home.view.HomeDataView;

public class BKMerchantAndStallDetailActivity extends BaseActivity<MerchantAndStallDetailPresenter> implements HomeDataView {

    private TransactionStatisticsFragment detailFragment;

    private RoundAngleImageView merchantImage;
    private TextView merchantNameText;
    private TextView industryText;
    private TextView addressText;
    private TextView navigationText;
    private TextView phoneText;
    /**
     * Null until showMerchantInfo runs; the click handlers depend on this field, not on the text
     * shown in the views.
     */
    private MerchantInfo merchantInfo;

    /**
     * Only sjid and ztid are put; onAfterCreate also reads dpid, which is null for activities
     * started this way.
     */
    public static void start(Context context, String sjid, String ztid) {
        Intent intent = new Intent(context, BKMerchantAndStallDetailActivity.class);
        intent.putExtra("sjid", sjid);
        intent.putExtra("ztid", ztid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bkmerchant_and_stall_detail;
    }

    private ImageView backImage;

    @Override
    protected void initView() {
        merchantImage = findViewById(R.id.merchantImage);
        merchantNameText = findViewById(R.id.merchantName);
        industryText = findViewById(R.id.tvIndustry);
        backImage = findViewById(R.id.backImg);
        addressText = findViewById(R.id.addressText);


        navigationText = findViewById(R.id.navigationText);
        phoneText = findViewById(R.id.phoneText);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The presenter is created here and onAfterCreate uses it to start the load, so this must
        // run before onAfterCreate.
        presenter = new MerchantAndStallDetailPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        ViewEvents.clicks(backImage, this, new ClickHandler() {
            @Override
            public void handleClick() {
                finish();
            }
        });

        ViewEvents.clicks(navigationText, this, new ClickHandler() {
            @Override
            public void handleClick() {
                // merchantInfo is read at tap time, so navigation works only after a successful
                // load; wd, jd and sjdz are passed as given.
                if (merchantInfo != null) {
                    NavigationHelper.Launcher.launchNavigation(BKMerchantAndStallDetailActivity.this, merchantInfo.wd, merchantInfo.jd, merchantInfo.sjdz);
                } else {
                    ToastUtils.showToast("未获取到商家信息");
                }
            }
        });
        ViewEvents.clicks(phoneText, this, new ClickHandler() {
            @Override
            public void handleClick() {
                // Both the merchant and its lxdh are required; the dialog asks for confirmation
                // before the dialer is opened.
                if (merchantInfo != null && merchantInfo.lxdh != null) {
                    SmartDialog.with(hostActivity)
                            .setTitle("提示")
                            .setTitleTextTypeface(Typeface.DEFAULT_BOLD)
                            .setMessage("确定拨打 " + merchantInfo.lxdh + " ？")
                            .setMessageTextSize(15)
                            .setNegative(R.string.octopus_home_cancel, new SmartDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositive(R.string.octopus_home_call, new SmartDialog.OnClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                    // ACTION_DIAL opens the dialer with the number filled in and
                                    // does not place the call itself, so no call permission is
                                    // needed.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse("tel:" + merchantInfo.lxdh));
                                    startActivity(intent);
                                }
                            }).show();
                } else {
                    ToastUtils.showToast("未获取到商家信息");
                }
            }
        });
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        String sjid = getIntent().getStringExtra("sjid");
        String ztid = getIntent().getStringExtra("ztid");
        String dpid = getIntent().getStringExtra("dpid");
        presenter.loadMerchant(sjid, ztid, dpid, false);
        // showMerchantInfo closes this dialog on success, and showMerchantLoadFailed closes it on
        // failure or an empty response.
        LoadingDialog.show(this);
    }

    private void bindMerchantInfo(MerchantInfo info) {
        // Guards direct calls; showMerchantInfo has already stored a null result in merchantInfo
        // before this returns.
        if (info == null) return;
        ImageLoader.loadSized(this, UrlBuilder.getImageUrl(this, info.txurl),
                merchantImage, R.drawable.merchant_store_bg);
        merchantNameText.setText(info.sjmc);
        if (info.wzhylbmc != null) {
            // Only the last slash-separated segment is shown: "A/B/C" gives "C". A value of only
            // slashes such as "//" splits into zero parts, so the industry view keeps its previous
            // visibility.
            String[] s = info.wzhylbmc.trim().split("/");
            if (s.length > 0) {
                industryText.setText(s[s.length - 1]);
                industryText.setVisibility(View.VISIBLE);
            }
        }
        addressText.setText(info.sjdz);
        // A new fragment is made for each bind, and replace swaps it in for the old one instead of
        // stacking them in frameLayout.
        detailFragment = TransactionStatisticsFragment.newInstance(info.sjid, info.ztid);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, detailFragment).commit();
    }

    @Override
    public void showMerchantInfo(MerchantInfo data, boolean isFull) {
        this.merchantInfo = data;
        bindMerchantInfo(data);
        LoadingDialog.close();
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    public void showHealthIndex(HealthIndexInfo data) {
    }

    @Override
    public void showBigQuan(BigQuanInfo data) {
    }

    @Override
    public void showHzywqk(HzywqkBean data) {
    }

    @Override
    public void showMemorandum(MemorandunInfo data) {
    }

    @Override
    public void showProgress(boolean result) {
    }

    @Override
    public void showMerchantLoadFailed() {
        LoadingDialog.close();
    }
}
