/*
 * Shows an address under review and its status reason, read from the launching Intent. initView
 * prefers a serialized MineAddressResultInfo under "data" and otherwise falls back to plain
 * "address" and "reason" string extras. findCachedView memoises view lookups.
 */
package com.rensarix.octopus_mine.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;

import com.quaravel.libs.common.kotlin.base.BaseDataBindingCoroutineScopeActivity;
import com.rensarix.octopus_mine.binding.BaseReasonBinding;
import com.rensarix.octopus_mine.bean.MineAddressResultInfo;
import com.rensarix.octopus_mine.ui.viewmodel.AddressViewModel;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地址审核页
 */
@Route(path = "/mine/MineAddressReviewActivity")
public final class MineAddressReviewActivity
        extends BaseDataBindingCoroutineScopeActivity<AddressViewModel, BaseReasonBinding> {


    /**
     * 视图缓存
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void initView() {
        Serializable resultInfo = getIntent().getSerializableExtra("data");
        MineAddressResultInfo result=null;
        // instanceof is false for null and for any other Serializable type, so both cases take the
        // string-extra path.
        if (resultInfo instanceof MineAddressResultInfo) {
            result= (MineAddressResultInfo) resultInfo;
        }
        if (result != null) {
            getBindingView().addressText.setText(result.getXjzdz());
            getBindingView().reasonText.setText(result.getZtms());
        } else {
            // A missing extra gives null, which setText shows as empty text.
            getBindingView().addressText.setText(getIntent().getStringExtra("address"));
            getBindingView().reasonText.setText(getIntent().getStringExtra("reason"));
        }
    }

    @Override
    public int getLayoutId() {
        return com.rensarix.octopus_mine.R.layout.activity_mine_address_review;
    }

    /**
     * 通过View的id查View，若View缓存不存在则通过{@link #findViewById(int)}查找
     *
     * @param id XML布局文件中定义的控件ID
     * @return 对应的View
     */
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> viewMap = viewCache;
        View view = viewMap.get(id);
        // Only non-null results are cached, so an ID absent from the layout is looked up again on
        // every call instead of being stored as a miss.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewMap.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void initData() {

    }
}
