/*
 * Lets the user pick a province, then a city, then a district on a three-page pager, and returns
 * the picks as the province, city and district extras with RESULT_OK. Only page 0 is filled from
 * the presenter's nation list. Each later page is filled from the item picked on the page before
 * it. The state view covers loading, empty and retry, and back walks one page toward the provinces
 * before leaving.
 */
package com.rensarix.octopus_common.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaravel.lib_bean.bean.address.AreaInfo
import com.quaravel.lib_bean.bean.address.CityInfo
import com.quaravel.lib_bean.bean.address.DistrictInfo
import com.quaravel.lib_bean.bean.address.NationListInfo
import com.quaravel.lib_bean.bean.address.ProvinceInfo
import com.quaravel.libs.common.base.BaseActivity
import com.quaravel.libs.common.layer.HtStateView
import com.quaravel.libs.common.utils.ListUtils
import com.rensarix.lib_widget.ViewPagerScroller
import com.rensarix.lib_widget.view.ScrollableViewPager
import com.rensarix.octopus_common.R
import com.rensarix.octopus_common.presenter.ChooseAreaPresenter
import com.rensarix.octopus_common.ui.area.ChooseAreaFragment

class ChooseAreaActivity : BaseActivity<ChooseAreaPresenter>() {

    /**
     * One page per level: index 0 provinces, 1 cities, 2 districts. onAreaSelected treats the last
     * index as the final level.
     */
    private val fragments = mutableListOf<ChooseAreaFragment>()

    // 选中行政区域
    private var selectedProvince: ProvinceInfo? = null
    private var selectedCity: CityInfo? = null
    private var selectedDistrict: DistrictInfo? = null

    override fun initListeners() {
        // The presenter must be set before loadAreaData uses it to load data.
        presenter = ChooseAreaPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_area_select
    }

    override fun initView() {
        setToolbarTitle(R.string.octopus_common_select_province)

        ViewPagerScroller(this).apply {
            setScrollDuration(1000)
            initViewPagerScroll(findCachedView<ScrollableViewPager>(R.id.viewPager))
            // ViewPager keeps this many pages alive on each side, so with three pages all stay
            // created and keep the data set on them while the user pages back and forth.
            findCachedView<ScrollableViewPager>(R.id.viewPager)!!.offscreenPageLimit = 2
        }
    }

    override fun initData() {
        findCachedView<ScrollableViewPager>(R.id.viewPager)!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        titleView.setText(R.string.octopus_common_select_province)
                    }
                    1 -> {
                        titleView.setText(R.string.octopus_common_select_city)
                    }
                    2 -> {
                        titleView.setText(R.string.octopus_common_select_district)
                    }
                }
            }
        })
    }

    override fun onAfterCreate() {
        fragments.add(ChooseAreaFragment.newInstance())
        fragments.add(ChooseAreaFragment.newInstance())
        fragments.add(ChooseAreaFragment.newInstance())

        // The adapter holds this same list, so fragments[i] is the page shown at position i.
        findCachedView<ScrollableViewPager>(R.id.viewPager)!!.adapter = AreaPagerAdapter(supportFragmentManager, fragments)

        //获取省市区数据
        loadAreaData()
    }

    override fun initStateView() {
        // The null check makes the setup run once, so a repeat call cannot inject a second state
        // view. It starts in the loading state until loadAreaData answers.
        if (stateView == null) {
            stateView = HtStateView.inject(findCachedView<ViewGroup>(R.id.layoutContainer))
            stateView.setRetryResource(R.layout.widget_net_error)
            stateView.setLoadingResource(R.layout.widget_base_loading)
            stateView.setEmptyResource(R.layout.widget_common_empty_view)
            stateView.setOnRetryClickListener {
                onStateRetry()
            }

            stateView.showLoading()
        }
    }

    override fun onStateRetry() {
        stateView.showLoading()
        loadAreaData()
    }

    /**
     * A failed request shows the retry view. A successful one whose sfList has size 0 shows the
     * empty view. Otherwise content is shown and the provinces go to page 0.
     */
    private fun loadAreaData() {
        presenter.loadNationList(this) { result, data ->
            if (result) {
                if (ListUtils.size(data?.sfList) > 0) {
                    stateView.showContent()
                    populateProvinceList(data)
                } else {
                    stateView.showEmpty()
                }
            } else {
                stateView.showRetry()
            }
        }
    }

    private fun populateProvinceList(data: NationListInfo?) {
        fragments[0].setAreaData(data?.sfList!!.toMutableList())
    }

    fun onAreaSelected(areaInfo: AreaInfo) {

        val currentItem = findCachedView<ScrollableViewPager>(R.id.viewPager)!!.currentItem

        //当前不是最后区域
        if (currentItem < ListUtils.size(fragments) - 1) {
            val fragment = fragments[currentItem + 1]
            if (areaInfo is ProvinceInfo) {
                selectedProvince = areaInfo
                fragment.setAreaData(areaInfo.cities.toMutableList())
            } else if (areaInfo is CityInfo) {
                selectedCity = areaInfo
                fragment.setAreaData(areaInfo.countries.toMutableList())
                // A city with no districts ends the flow early. A new DistrictInfo carrying only
                // the city's bm is returned as the district, and return skips the page advance
                // below.
                if (ListUtils.size(areaInfo.countries.toMutableList()) == 0) {
                    selectedDistrict = DistrictInfo().apply {
                        bm = selectedCity?.bm
                    }

                    intent.putExtra("province", selectedProvince)
                    intent.putExtra("city", selectedCity)
                    intent.putExtra("district", selectedDistrict)

                    setResult(RESULT_OK, intent)
                    finish()
                    return
                }
            }
            findCachedView<ScrollableViewPager>(R.id.viewPager)!!.currentItem = currentItem + 1
        } else {
            // On the last page a pick that is not a DistrictInfo leaves selectedDistrict as it
            // was, or null if none was stored.
            if (areaInfo is DistrictInfo) {
                selectedDistrict = areaInfo
            }
            intent.putExtra("province", selectedProvince)
            intent.putExtra("city", selectedCity)
            intent.putExtra("district", selectedDistrict)

            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // Back moves one page toward the provinces, for example from 2 to 1. Only on page 0 does
        // the default back handling run.
        val currentItem = findCachedView<ScrollableViewPager>(R.id.viewPager)!!.currentItem
        if (currentItem > 0) {
            findCachedView<ScrollableViewPager>(R.id.viewPager)!!.currentItem = currentItem - 1
        } else {
            super.onBackPressed()
        }
    }

    private class AreaPagerAdapter(fm: FragmentManager, private val mFragmentList: List<Fragment>) : FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return ListUtils.size(mFragmentList)
        }
    }

    companion object

    private val viewCache = mutableMapOf<Int, View>()

    // 按 id 缓存查找到的 View，找不到时返回 null
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }
}
