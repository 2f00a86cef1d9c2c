/*
 * Lets the user pick a city and district, or take the device's current location, and hands the
 * choice back to the caller. onAfterCreate starts two independent flows: locating, which goes
 * through permission, LocationHelper and onAddressResolved, and loading the city data through the
 * presenter into showNation. A tap on a district or on a resolved location row calls
 * returnSelectedCity. That puts a SelectedCityInfo under "key_common_data" with RESULT_OK and
 * finishes the screen. locatedCity holds only the resolved location, while selectedCity is built
 * up by list taps plus the last resolved coordinates.
 */
package com.rensarix.octopus_home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quaravel.lib_bean.bean.SelectedCityInfo;
import com.quaravel.libs.common.base.BaseActivity;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.layer.HtStateView;
import com.quaravel.libs.common.utils.ListUtils;
import com.rensarix.octopus_common.bean.CityInfo;
import com.rensarix.octopus_common.bean.DistrictInfo;
import com.rensarix.octopus_common.bean.NationInfo;
import com.rensarix.octopus_common.helper.LocationHelper;
import com.rensarix.octopus_home.R;
import com.rensarix.octopus_home.adapter.CityListAdapter;
import com.rensarix.octopus_home.adapter.DistrictListAdapter;
import com.rensarix.octopus_home.presenter.CitySelectPresenter;
import com.rensarix.octopus_home.view.NationView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 城市选择
 */
public class CitySelectActivity extends BaseActivity<CitySelectPresenter> implements NationView {

    /**
     * Filled only by onAddressResolved and returned whole when the location row is tapped after a
     * successful fix.
     */
    private final SelectedCityInfo locatedCity = new SelectedCityInfo();
    /**
     * city is set by a city tap or the default first city, and district only by a district tap
     * right before returning. lat/lng come from the latest resolved address.
     */
    private final SelectedCityInfo selectedCity = new SelectedCityInfo();
    /**
     * Decides whether a tap on the location row returns locatedCity at once or starts another
     * locating attempt.
     */
    private boolean haveLocated = false;

    private View layoutContainer, layoutContent, layoutCurLocation;
    private RecyclerView cityRecyclerView, districtRecyclerView;
    private CityListAdapter cityAdapter;
    private DistrictListAdapter districtAdapter;
    private TextView tvCurCity;
    /**
     * One callback for every locating attempt, so a second tap does not add another; it is
     * dropped when the screen is destroyed.
     */
    private final LocationHelper.LocationCallback locationCallback = this::onAddressResolved;

    /**
     * The caller gets the chosen SelectedCityInfo back with this requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CitySelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The presenter must exist before onAfterCreate, which calls loadNations on it.
        presenter = new CitySelectPresenter(this);
    }

    @Override
    protected void initView() {
        setToolbarTitle(R.string.octopus_home_select_city);
        layoutContainer = findViewById(R.id.layout_container);
        layoutContent = findViewById(R.id.layout_content);
        cityRecyclerView = findViewById(R.id.city_recycler_view);
        districtRecyclerView = findViewById(R.id.district_recycler_view);
        layoutCurLocation = findViewById(R.id.layout_cur_location_city);
        tvCurCity = findViewById(R.id.tv_cur_city);
    }

    @Override
    protected void initStateView() {
        stateView = HtStateView.inject(layoutContainer);
        stateView.setRetryResource(R.layout.octopus_home_common_load_fail);
        stateView.setLoadingResource(R.layout.widget_base_loading);
        stateView.setEmptyResource(R.layout.octopus_home_empty_city_data_layout);
        stateView.setOnRetryClickListener(this::onStateRetry);
        // Loading stays visible until showNation or showNationLoadFailed switches the state.
        stateView.showLoading();
    }

    @Override
    public void initData() {
        super.initData();
        ViewEvents.clicks(layoutCurLocation, this, () -> onCurrentLocationClick());
    }

    private void onCurrentLocationClick() {
        // A tap while locating has not yet succeeded restarts locating, and the label shows the
        // locating text again.
        if (haveLocated) {//定位成功
            returnSelectedCity(locatedCity);
        } else {//定位不成功
            startLocating();
        }
    }

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        // 初始化城市列表
        cityAdapter = new CityListAdapter(null);
        cityRecyclerView.setAdapter(cityAdapter);

        // 初始化城区列表
        districtAdapter = new DistrictListAdapter(null);
        districtRecyclerView.setAdapter(districtAdapter);

        // 点击事件
        cityAdapter.setOnItemClickListener(this::onCityItemClick);
        districtAdapter.setOnItemClickListener(this::onDistrictItemClick);

        // Either flow may finish first: locating only touches the location row and the two
        // SelectedCityInfo objects, and loading only touches the lists and state view.
        startLocating();//初始化地址
        presenter.loadNations(this, false);
    }

    /**
     * 城市项单击
     */
    private void onCityItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The district list is rebuilt for the tapped city, but selectedCity.district is not
        // cleared here. It only matters once a district tap sets it.
        CityInfo entity = cityAdapter.getItem(position);
        selectedCity.city = entity.getMch();
        // 更新选中状态
        cityAdapter.setSelectedCity(entity.getMch());
        // 显示该城市下的城区列表
        showDistricts(entity.getQx());
    }

    /**
     * 城区项单击
     */
    private void onDistrictItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is the blank entry that showDistricts inserts ahead of the city's own
        // districts.
        String district = districtAdapter.getItem(position).getMch();
        selectedCity.district = district;
        // 返回选中城市
        returnSelectedCity(selectedCity);
    }

    @Override
    public void showNation(NationInfo nationInfo) {
        // A null response or an empty city list shows the empty layout with a message, and
        // layoutContent stays as it was.
        if (nationInfo == null || ListUtils.getSize(nationInfo.getCity()) <= 0) {
            TextView tvEmpty = stateView.showEmpty().findViewById(R.id.tvEmpty);
            if (tvEmpty != null) tvEmpty.setText("未获取到授权城市信息");
            return;
        }

        // 显示成功状态，更新列表
        stateView.showContent();
        layoutContent.setVisibility(View.VISIBLE);
        cityAdapter.setList(nationInfo.getCity());
        // 默认选中第一个城市并显示其城区列表
        CityInfo defaultCity = nationInfo.getCity().get(0);
        selectedCity.city = defaultCity.getMch();
        cityAdapter.setSelectedCity(defaultCity.getMch());
        showDistricts(defaultCity.getQx());
    }

    @Override
    public void showNationLoadFailed() {
        // The retry layout's click leads to onStateRetry.
        stateView.showRetry();
    }

    @Override
    protected void onStateRetry() {
        stateView.showLoading();
        presenter.loadNations(this, false);
    }

    /**
     * 开始定位当前城市
     */
    private void startLocating() {
        tvCurCity.setText(R.string.octopus_home_locating);
        // onLocateResult receives whether permission was granted and whether the denial is
        // persistent.
        requestLocationPermission(this::onLocateResult);
    }

    private void onLocateResult(boolean enable, boolean isPersistentDenied) {
        if (enable) {
            //获取到定位权限获取当前定位
            LocationHelper.INSTANCE.addCallback(locationCallback);
            // Results arrive in onAddressResolved through locationCallback.
            LocationHelper.INSTANCE.startUpdates();
        } else {
            //定位失败
            haveLocated = false;
            tvCurCity.setText(R.string.octopus_home_location_failure);
        }
    }

    private void onAddressResolved(Address address) {
        // A null address counts as a failed fix.
        haveLocated = address != null;
        if (address != null) {
            locatedCity.city = address.getLocality();
            locatedCity.district = address.getSubLocality();
            locatedCity.lat = String.valueOf(address.getLatitude());
            locatedCity.lng = String.valueOf(address.getLongitude());
            // Coordinates are copied into selectedCity too, so a city picked from the list is
            // returned with the device's position.
            selectedCity.lat = String.valueOf(address.getLatitude());
            selectedCity.lng = String.valueOf(address.getLongitude());
            String subLocality = address.getSubLocality() != null ? "-" + address.getSubLocality() : "";
            // Only the displayed name drops a trailing 市. For example, 深圳市 with sub-locality 南山区
            // shows as 深圳-南山区, while locatedCity.city keeps 深圳市.
            if (address.getLocality() != null && address.getLocality().endsWith("市")) {
                tvCurCity.setText(address.getLocality().substring(0, address.getLocality().length() - 1)
                        + subLocality);
            } else {
                tvCurCity.setText(address.getLocality() + subLocality);
            }
        } else {
            tvCurCity.setText(R.string.octopus_home_location_failure);
        }
    }

    /**
     * 显示指定城市的城区列表
     */
    private void showDistricts(List<DistrictInfo> districts) {
        // A fresh list holds the DistrictInfo built from an empty string as row 0, followed by the
        // city's districts. A null districts list makes addAll throw NullPointerException.
        List<DistrictInfo> list = new ArrayList<>();
        list.add(new DistrictInfo(""));
        list.addAll(districts);
        districtAdapter.setList(list);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a late location update cannot reach this finished
        // screen's views.
        LocationHelper.INSTANCE.removeCallback(locationCallback);
        super.onDestroy();
    }

    /**
     * 返回选中的城市信息
     */
    private void returnSelectedCity(SelectedCityInfo cityInfo) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("key_common_data", cityInfo);
        setResult(RESULT_OK, resultIntent);
        // Finishing right after setResult delivers the result to the caller's onActivityResult.
        finish();
    }
}
