/*
 * Lists the shops that can be chosen for the lzjId passed in, lets the user filter them by name
 * and pick one, and hands its dpid and dpmc back to the caller as the activity result. initView
 * reads the extras, builds the list adapter and listeners, and calls requestLocation, which fills
 * the view model's request coordinates and starts the first load. Every load goes through
 * loadShops to the view model, and the answer comes back through the allowChangeResult observer
 * set up in onPreInit, which then calls onShopListChanged. selectedIndex is the shared selection
 * state that the row binding, the confirm button and locateSelectedShop all read, and -1 means
 * nothing is selected.
 */
package com.rensarix.octopus_street.activity

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.quaravel.libs.common.binding.clicks
import com.quaravel.libs.common.binding.textChanges
import com.quaravel.libs.common.kotlin.adapter.KotlinAdapter
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeActivity
import com.rensarix.octopus_common.helper.FormatUtils
import com.rensarix.octopus_common.helper.LocationHelper
import com.rensarix.octopus_street.R
import com.rensarix.octopus_street.binding.ShopSercBinding
import com.rensarix.octopus_street.data.bean.AllowChangeShopBean
import com.rensarix.octopus_street.viewmodel.LanzhiStreetShopCSViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class LanzhiStreetShopSercActivity : BaseCoroutineScopeActivity<LanzhiStreetShopCSViewModel, ShopSercBinding>() {
    private var lzjId: String? = null
    private var location: Address? = null
    private var adapter: BaseQuickAdapter<AllowChangeShopBean, BaseViewHolder>? = null
    /**
     * Holds a position in the adapter's list, not a shop id, so it is reset to -1 whenever a first
     * page is reloaded.
     */
    var selectedIndex = -1
    var searchKeyword = ""
    /**
     * Starts as the dpid from the caller so that shop can be pre-selected once it shows up in a
     * loaded list, and is cleared as soon as the user taps a row.
     */
    var shopId: String = ""

    companion object{
        /**
         * Starts the screen for a result with request code 10, and on confirm the caller receives
         * the extras "dpid" and "dpmc".
         */
        fun start(context: Activity, lzjid: String, dpid: String, address: Address?){
            val intent = Intent(context, LanzhiStreetShopSercActivity::class.java)
            intent.putExtra("lzjid", lzjid)
            intent.putExtra("dpid", dpid)
            intent.putExtra("bdLocation", address)
            context.startActivityForResult(intent, 10)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_lanzhi_street_shop_serc
    }

    /**
     * Only sets a light status bar font, and any failure is printed instead of stopping the
     * screen.
     */
    override fun initImmersionBar(color: Int) {
        try {
            immersionBar = ImmersionBar.with(this)
            immersionBar
                .statusBarDarkFont(false, 0.2f)
                .init()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        val lp1 = bindingView.tvTopLeft.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the back button below the status bar, for example a 24 px status bar plus 8 dp at
        // density 2 gives a 40 px top margin.
        lp1.topMargin = ScreenUtils.getStatusBarHeight(this) + ScreenUtils.dpToPx(this, 8f)
        bindingView.tvTopLeft.layoutParams = lp1

        lzjId = intent.getStringExtra("lzjid")
        shopId = intent.getStringExtra("dpid") ?: ""
        // The cast gives null when the extra is missing or is not an Address, and requestLocation
        // then falls back to LocationHelper.
        location = intent.getParcelableExtra<Parcelable>("bdLocation") as? Address


        adapter = KotlinAdapter.Builder<AllowChangeShopBean>(R.layout.item_shop_sorc_layout)
            .bindItem { holder, bean ->
                holder.setText(R.id.tv_name, bean?.dpmc)
                holder.setText(R.id.tv_jl, FormatUtils.formatDistance(bean?.jl))
                holder.setText(R.id.tv_dz, bean?.dz)
                // Shows the check mark only on the row whose position matches selectedIndex and
                // hides it on all other rows.
                if (adapter?.getItemPosition(bean) == selectedIndex) holder.setGone(R.id.check_log, false)
                else holder.setGone(R.id.check_log, true)

                // The tag view is shown only when sjlx is non-empty, but its text comes from
                // lxName.
                with(bean?.sjlx){
                    if (isNullOrEmpty()) holder.setGone(R.id.tv_bq, true)
                    else {
                        holder.setGone(R.id.tv_bq, false)
                        holder.setText(R.id.tv_bq, bean?.lxName)
                    }
                }
            }
            .onItemPositionClick { _, position ->
                shopId = ""
                selectedIndex = position
                // Rebinds every row so the check mark on the previously selected row is removed.
                adapter?.notifyDataSetChanged()
                updateConfirmButton()
            }.build()

        bindingView.rc.layoutManager = LinearLayoutManager(this)
        bindingView.rc.adapter = adapter

        bindingView.smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-to-refresh reloads the first page, so the old position is dropped and the
                // button goes back to its unselected look.
                selectedIndex = -1
                updateConfirmButton()
                loadShops(true, searchKeyword);
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Loading more keeps selectedIndex and the current keyword.
                loadShops(false, searchKeyword);
            }
        });

        // Also triggers the first load, either at once or when the location callback arrives.
        requestLocation()

        bindingView.etInput.textChanges(this){
            onKeywordChanged(it)
        }

        bindingView.tvTopLeft.clicks(this){
            finish()
        }

        bindingView.topRightBtn.clicks(this){
            if (selectedIndex == -1) return@clicks
            val bean = adapter?.getItem(selectedIndex)
            val intent = Intent()
            intent.putExtra("dpid", bean?.dpid)
            intent.putExtra("dpmc", bean?.dpmc)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private var firstLoad = true

    /**
     * The first call is ignored, and only later keyword changes reload the list.
     */
    private fun onKeywordChanged(keyword: CharSequence?) {
        if (firstLoad) {
            firstLoad = false
            return
        }
        // Both branches clear the selection and reload from the first page, and an empty keyword
        // loads without a name filter.
        if (keyword.isNullOrEmpty()) {
            searchKeyword = ""
            selectedIndex = -1;
            loadShops(true, searchKeyword)
        } else {
            searchKeyword = keyword.toString();
            selectedIndex = -1;
            loadShops(true, searchKeyword)
        }
        updateConfirmButton()
    }

    /**
     * Pick the confirm button's background from selectedIndex, the first drawable for no selection
     * and the second once a row is picked.
     */
    fun updateConfirmButton(){
        if (selectedIndex == -1) bindingView.topRightBtn.setBackgroundResource(R.drawable.bg_blue_14dp_ffbad9fd)
        else bindingView.topRightBtn.setBackgroundResource(R.drawable.bg_blue_14dp_ff1882fb)
    }

    private fun requestLocation() {
        // The passed Address is used only if it has a locality; otherwise the list loads after
        // LocationHelper reports, without coordinates if it reports null.
        if (location == null || TextUtils.isEmpty(location!!.locality)) {
            LocationHelper.addCallback(object : LocationHelper.LocationCallback {
                override fun onResult(address: Address?) {
                    if (address != null) {
                        viewModel.requestBean.jd = address?.longitude.toString()
                        viewModel.requestBean.wd = address?.latitude.toString()
                        // A missing locality is sent as an empty city.
                        viewModel.requestBean.city = address.locality ?: ""
                        loadShops(true, "");
                    } else loadShops(true, "")
                }
            })
            LocationHelper.startUpdates()
        } else {
            viewModel.requestBean.jd = location!!.longitude.toString()
            viewModel.requestBean.wd = location!!.latitude.toString()
            viewModel.requestBean.city = location!!.locality ?: ""
            loadShops(true, "");
        }
    }

    /**
     * refresh is true for a first-page load and false for load-more. An empty name means no
     * keyword filter.
     */
    fun loadShops(refresh: Boolean, name: String) {
        viewModel.queryShopListAllowChange(refresh, lzjId, name)
    }

    override fun onPreInit() {
        viewModel.allowChangeResult.observe(this) {
            onShopListChanged(it)
        }
    }

    private fun onShopListChanged(hasMore: Boolean) {
        // Load-more stays enabled only while the result says there is more, and both finish calls
        // stop whichever indicator is running.
        bindingView.smartRefreshLayout.setEnableLoadMore(hasMore)
        bindingView.smartRefreshLayout.finishRefresh()
        bindingView.smartRefreshLayout.finishLoadMore()
        // The pre-selection is resolved before setList so the check mark is drawn when the rows
        // bind.
        if (viewModel.shopList.size > 0) {
            locateSelectedShop()
            bindingView.tvNodata.visibility= View.GONE
            bindingView.rc.visibility= View.VISIBLE
            adapter?.setList(viewModel.shopList);
        } else {
            bindingView.tvNodata.visibility= View.VISIBLE
            bindingView.rc.visibility= View.GONE
        }
    }

    fun locateSelectedShop(){
        // Runs only while a pre-selected shopId exists and nothing is picked, for example dpid "A"
        // at list index 3 sets selectedIndex to 3, and an id that is not found leaves it at -1.
        if (shopId.isNotEmpty() && selectedIndex == -1 ){
            viewModel.shopList.find {
                it?.dpid.equals(shopId)
            }?.also {
                selectedIndex = viewModel.shopList.indexOf(it)
            }
        }
    }

}
