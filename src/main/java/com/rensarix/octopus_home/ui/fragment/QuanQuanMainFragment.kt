/*
 * Shows the current status of one plan. onDataReady asks the view model to query the status with
 * dpid and tzjgid, and the observers on planStatus, loading and error then drive the page. When a
 * status arrives, both panels are reset and the code is stored in state. The page then shows
 * either the empty panel with a message or the has-data panel with a coloured mode tag, title,
 * content and opening time. Afterwards updateHostButton tells the host activity to show or hide
 * its loading from the stored code. Retry and an EventBus event with index 4013 both rerun the
 * same query, and showPlanDetailDialog passes the four argument ids on to QqPlanDialog.
 */
package com.rensarix.octopus_home.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quaravel.libs.common.eventbus.IndexedValue
import com.quaravel.libs.common.utils.ScreenUtils
import com.quaravel.libs.common.utils.DateUtils
import com.quaravel.libs.kotlin.base.BaseCoroutineScopeFragment
import com.rensarix.octopus_home.R
import com.rensarix.octopus_home.binding.CardListBaseBinding
import com.rensarix.octopus_home.inter.PageActionListener as OnChangeButtonListener
import com.rensarix.octopus_home.ui.viewmodel.QuanQuanMainNewViewModel
import com.noober.background.drawable.DrawableCreator
import kotlinx.android.synthetic.main.fragment_quan_quan_main_new.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 描述：圈圈计划首页
 */
class QuanQuanMainFragment : BaseCoroutineScopeFragment<QuanQuanMainNewViewModel, CardListBaseBinding>() {
    /**
     * These four ids are read from the fragment arguments on first access, and a missing key gives
     * null, which is passed on as is to the query and to the dialog.
     */
    private val dpid: String? by lazy { arguments?.getString("dpid") }
    private val ztid: String? by lazy { arguments?.getString("ztid") }
    private val sjid: String? by lazy { arguments?.getString("sjid") }
    private val tzjgid: String? by lazy { arguments?.getString("tzjgid") }
    /**
     * Holds the last status code received; it starts as "", so updateHostButton hides loading until a
     * status arrives.
     */
    private var state: String = ""
    override fun getLayoutId(): Int = R.layout.fragment_quan_quan_main_new
    override fun initView() {
    }
    /**
     * onRetry and onMessage both call this, so every reload goes through the same view model
     * query, and its results come back only through the observers set in onViewReady.
     */
    override fun onDataReady() {
        viewModel.queryQQPlanStatus(dpid, tzjgid)
    }

    override fun onViewReady() {
        // Loading ends before the null check, so a null status leaves the panels exactly as they
        // were last shown.
        viewModel.planStatus.observe(this) { info ->
            showLoadSuccess2()
            if (info!=null){
                // Both panels and the empty image are reset first, so each status branch only
                // turns on what it needs, and a code other than 1 to 5 leaves both panels hidden.
                layout_has_data.visibility = View.GONE
                layout_empty.visibility = View.GONE
                iv_empty.setImageResource(R.drawable.octopus_home_common_empty_data_bg)//空图
                // 8 dp converted to pixels is passed as the two middle radius arguments of the
                // mode tag background, while the outer two stay 0.
                val cornerRadius = ScreenUtils.dpToPx(context, 8f).toFloat()
                // Saved before the branch so that updateHostButton below reads the current code.
                state = info.zt
                // Codes 3 and 4 fill the same has-data views and differ only in the tag text and
                // its colour.
                when(info.zt){
                    "1"->{//没有匹配的圈圈计划1
                        layout_empty.visibility = View.VISIBLE
                        tv_empty.setText("暂无可开通的圈圈计划")
                    }
                    "2"->{//暂无进行中的圈圈计划2
                        layout_empty.visibility = View.VISIBLE
                        tv_empty.setText("无进行中的圈圈计划")
                    }
                    "3"->{//已开通，日日分发3
                        layout_has_data.visibility = View.VISIBLE
                        tv_qqms.setText("日日分发")
                        val drawable1 = DrawableCreator.Builder()
                            .setCornersRadius(0F, cornerRadius, cornerRadius, 0f)
                            .setSolidColor(Color.parseColor("#FF6933")).build()
                        tv_qqms.setBackground(drawable1)
                        tv_title.text=info.bt
                        tv_content.text=info.nr
                        tv_time.text="开通时间："+DateUtils.formatDateWithFallback(info.ktsj, DateUtils.slashDatePattern)
                    }
                    "4"->{//已开通，笔笔分发4
                        layout_has_data.visibility = View.VISIBLE
                        tv_qqms.setText("笔笔分发")
                        val drawable1 = DrawableCreator.Builder()
                            .setCornersRadius(0F, cornerRadius, cornerRadius, 0f)
                            .setSolidColor(Color.parseColor("#FFA733")).build()
                        tv_qqms.setBackground(drawable1)
                        tv_title.text=info.bt
                        tv_content.text=info.nr
                        tv_time.text="开通时间："+DateUtils.formatDateWithFallback(info.ktsj, DateUtils.slashDatePattern)
                    }
                    "5"->{//圈圈计划被关闭5
                        layout_empty.visibility = View.VISIBLE
                        tv_empty.setText("圈圈计划被关闭")
                        iv_empty.setImageResource(R.drawable.octopus_home_bg_quanquan_close)//关闭图
                    }
                }
                // This runs after the when for every status, so an empty or null nr hides the
                // content line whichever branch ran.
                val msgInfo=tv_content
                if (TextUtils.isEmpty(info.nr)){//为空
                    msgInfo.visibility=View.GONE
                }else{//不为空
                    msgInfo.visibility=View.VISIBLE
                }
                // A null qqjhffzt is treated like an empty one, so the distribution state line
                // shows only when the response carries non-empty text.
                val qqjhffzt = info.qqjhffzt ?: ""
                if (!TextUtils.isEmpty(qqjhffzt)) {
                    tvQQState.visibility = View.VISIBLE
                    tvQQState.text = "圈圈计划分发状态：${qqjhffzt}"
                } else {
                    tvQQState.visibility = View.GONE
                }
                // Called only after state has been set above, so the host button follows this
                // response.
                updateHostButton()

            }
        }
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
               showLoading2()
            } else {
                showLoadSuccess2()
            }
        }
        // On failure, updateHostButton reuses the code from the last successful response, or the
        // initial empty string, so a failed first load makes the host hide its loading.
        viewModel.error.observe(this) { isError ->
            if (isError) {
                showLoadFailed2()
                updateHostButton()
            }
        }
    }
    fun updateHostButton() {
        (activity as OnChangeButtonListener).apply {
            if (TextUtils.equals(state, "2")){
                showLoading()
            }else{
                hideLoading()
            }
        }
    }

    override fun initData() {
    }
    override fun getLoadingTarget(): View = ll_contnet
    override fun onRetry() {//重新加载
        onDataReady()
    }
    /**
     * 查看详情
     */
    fun showPlanDetailDialog() {
        // Each call builds a new dialog carrying the same four ids this fragment received.
        val dialog = QqPlanDialog()
        val bundle = Bundle().apply {
            putString("dpid", dpid)
            putString("ztid", ztid)
            putString("sjid", sjid)
            putString("tzjgid", tzjgid)
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "dialogFragment")
    }
    /**
     * 收到 4013 事件时重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: IndexedValue<*>) {
        // Other indexes are ignored, and ThreadMode.MAIN delivers the event on the main thread, so
        // the reload starts there.
        when (event.index) {
            4013 -> {
                onDataReady()
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }


}
